/*
 * Immutable value object behind MergedViewportUsedIdsTechEvent, built by its builder with five
 * base server-event fields plus three strings: cellIds, elementIds and delimiter. Every field has
 * a current accessor and a deprecated getX returning the same reference. The type is fixed to
 * MERGEDVIEWPORTUSEDIDSTECHEVENT, and undead and solicited both report false. equals and hashCode
 * cover the same eight fields, and the hash is cached after its first computation.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MergedViewportUsedIdsTechEvent$MergedViewportUsedIdsTechEventImpl implements MergedViewportUsedIdsTechEvent {

    /**
     * Assigns the eight arguments in order; references are stored as given, null included.
     */
    public MergedViewportUsedIdsTechEvent$MergedViewportUsedIdsTechEventImpl (ServerSource source, TimeContext timeContext, EventTagType tags, RequestId requestId, UserId userId, String cellIds, String elementIds, String delimiter) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.requestId = requestId;
        this.userId = userId;
        this.cellIds = cellIds;
        this.elementIds = elementIds;
        this.delimiter = delimiter;

    }

    private final ServerSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final RequestId requestId;
    private final UserId userId;
    /**
     * Plain strings; nothing in this class splits them by delimiter or relates them to each other.
     */
    private final String cellIds;
    private final String elementIds;
    private final String delimiter;


    @Override
    @Deprecated
    public ServerSource getSource() {
        return source;
    }
    
    @Override
    public ServerSource source() {
        return source;
    }

    @Override
    @Deprecated
    public TimeContext getTimeContext() {
        return timeContext;
    }
    
    @Override
    public TimeContext timeContext() {
        return timeContext;
    }

    @Override
    @Deprecated
    public EventTagType getTags() {
        return tags;
    }
    
    @Override
    public EventTagType tags() {
        return tags;
    }

    @Override
    @Deprecated
    public RequestId getRequestId() {
        return requestId;
    }
    
    @Override
    public RequestId requestId() {
        return requestId;
    }

    @Override
    @Deprecated
    public UserId getUserId() {
        return userId;
    }
    
    @Override
    public UserId userId() {
        return userId;
    }

    @Override
    @Deprecated
    public String getCellIds() {
        return cellIds;
    }
    
    @Override
    public String cellIds() {
        return cellIds;
    }

    @Override
    @Deprecated
    public String getElementIds() {
        return elementIds;
    }
    
    @Override
    public String elementIds() {
        return elementIds;
    }

    @Override
    @Deprecated
    public String getDelimiter() {
        return delimiter;
    }
    
    @Override
    public String delimiter() {
        return delimiter;
    }


    @Override
    @Deprecated
    public EventTypeEnum getType() {
        return EventTypeEnum.MERGEDVIEWPORTUSEDIDSTECHEVENT;
    }
    
    @Override
    public EventTypeEnum type() {
        return EventTypeEnum.MERGEDVIEWPORTUSEDIDSTECHEVENT;
    }


    @Override
    @Deprecated
    public boolean isUndead() {
        return false;
    }
    
    @Override
    public boolean undead() {
        return false;
    }


    @Override
    @Deprecated
    public boolean isSolicited() {
        return false;
    }
    
    @Override
    public boolean solicited() {
        return false;
    }
    
    /**
     * Cached hash where 0 means not yet computed, so a true hash of 0 is recomputed on each call,
     * giving the same value.
     */
    private int hashCode = 0;
        
    @Override
    public int hashCode() {
        
        if (hashCode == 0) {
            // Elements go in field order, and Arrays.hashCode weighs position. Two events with
            // cellIds and elementIds swapped therefore generally hash differently.
            final List<Object> hashableList = new ArrayList<Object>();
            hashableList.add(source());
            hashableList.add(timeContext());
            hashableList.add(tags());
            hashableList.add(requestId());
            hashableList.add(userId());
            hashableList.add(cellIds());
            hashableList.add(elementIds());
            hashableList.add(delimiter());

            // Arrays.hashCode hashes null elements as 0, so any of the eight fields may be unset.
            hashCode = Arrays.hashCode(hashableList.toArray(new Object[hashableList.size()]));
        }
        return hashCode;
    }

    /**
     * Compares source, timeContext, tags, requestId, userId, cellIds, elementIds and delimiter,
     * the same fields that hashCode uses.
     */
    @Override
    public boolean equals(Object object) {
        boolean equals = false;

        // The other side is read only through interface accessors, so another
        // MergedViewportUsedIdsTechEvent implementation can equal this one. Any mismatch leaves
        // equals false.
        if ((object != null) && (object instanceof MergedViewportUsedIdsTechEvent)) {
            final MergedViewportUsedIdsTechEvent otherEvent = (MergedViewportUsedIdsTechEvent) object;
                ServerSource source1 = otherEvent.source();
                ServerSource source2 = source();

                // Both-null or both-set gate: with source2 set and source1 null the first clause
                // fails, and with source2 null and source1 set the second does.
                if ((source2 == null || source1  != null) && (source2 != null || source1 == null)) {
                    // Only two set but unequal values fail here; both null counts as a match.
                    if (!(source2 != null && source1 != null && !source2.equals(source1))) {
                        TimeContext timeContext1 = otherEvent.timeContext();
                        TimeContext timeContext2 = timeContext();

                        if ((timeContext2 == null || timeContext1  != null) && (timeContext2 != null || timeContext1 == null)) {
                            if (!(timeContext2 != null && timeContext1 != null && !timeContext2.equals(timeContext1))) {
                                EventTagType tags1 = otherEvent.tags();
                                EventTagType tags2 = tags();

                                if ((tags2 == null || tags1  != null) && (tags2 != null || tags1 == null)) {
                                    if (!(tags2 != null && tags1 != null && !tags2.equals(tags1))) {
                                        RequestId requestId1 = otherEvent.requestId();
                                        RequestId requestId2 = requestId();

                                        // requestId and then userId repeat the same two-step null
                                        // check used for source, timeContext and tags.
                                        if ((requestId2 == null || requestId1  != null) && (requestId2 != null || requestId1 == null)) {
                                            if (!(requestId2 != null && requestId1 != null && !requestId2.equals(requestId1))) {
                                                UserId userId1 = otherEvent.userId();
                                                UserId userId2 = userId();

                                                if ((userId2 == null || userId1  != null) && (userId2 != null || userId1 == null)) {
                                                    if (!(userId2 != null && userId1 != null && !userId2.equals(userId1))) {
                                                        // The three strings use a compact null-tolerant
                                                        // comparison. For example, a null cellIds matches
                                                        // only a null cellIds, while "a" matches "a" through
                                                        // String.equals, and && stops at the first string
                                                        // mismatch.
                                                        equals = (cellIds() == null ? otherEvent.cellIds() == null : cellIds().equals(otherEvent.cellIds()))
                                                                && (elementIds() == null ? otherEvent.elementIds() == null : elementIds().equals(otherEvent.elementIds()))
                                                                && (delimiter() == null ? otherEvent.delimiter() == null : delimiter().equals(otherEvent.delimiter()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            
        }

        return equals;
    }
}
