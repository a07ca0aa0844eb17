/*
 * Holds one server request as an immutable value: eight fields set once by the constructor and
 * read back through accessors. Equality and hashing both cover all eight fields, so two instances
 * built from equal parts are interchangeable as map keys. The event kind is fixed to
 * DEBUGSERVERREQUEST and both flags are constant false. The deprecated get and is methods only
 * delegate to the newer accessors, so either naming returns the same values.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Request received by server.
 */
public final class DebugServerRequest$DebugServerRequestImpl implements DebugServerRequest {
    
    private final ServerSource source;
    
    private final TimeContext timeContext;
    
    private final EventTagType tags;
    
    private final RequestId requestId;
    
    private final UserId userId;
    
    private final ServiceKey serviceKey;
    
    private final AccessEntry accessEntry;
    
    private final ZippedString rawAccessEntry;
    
    /**
     * Cached hash; 0 means not yet computed, so an object whose real hash is 0 recomputes it on
     * every call.
     */
    private int hashCode = 0;
    
    /**
     * Creates new instance of {@link ru.yandex.se.log.DebugServerRequest$DebugServerRequestImpl} with required fields.
     */
    public DebugServerRequest$DebugServerRequestImpl(ServerSource source,TimeContext timeContext,EventTagType tags,RequestId requestId,UserId userId,ServiceKey serviceKey,AccessEntry accessEntry,ZippedString rawAccessEntry) {
        // Arguments are stored without checks, so any of them may be null; equals and hashCode
        // treat a null field as a value of its own.
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.requestId = requestId;
        this.userId = userId;
        this.serviceKey = serviceKey;
        this.accessEntry = accessEntry;
        this.rawAccessEntry = rawAccessEntry;
    }

    @Override
    public final ServerSource source() {
        return this.source;
    }
    
    @Override
    public final TimeContext timeContext() {
        return this.timeContext;
    }
    
    @Override
    public final EventTagType tags() {
        return this.tags;
    }
    
    @Override
    public final RequestId requestId() {
        return this.requestId;
    }
    
    @Override
    public final UserId userId() {
        return this.userId;
    }
    
    @Override
    public final ServiceKey serviceKey() {
        return this.serviceKey;
    }
    
    @Override
    public final AccessEntry accessEntry() {
        return this.accessEntry;
    }
    
    @Override
    public final ZippedString rawAccessEntry() {
        return this.rawAccessEntry;
    }
    
    @Override
    public final EventTypeEnum type() {
        // Fixed for this class, independent of the field values.
        return EventTypeEnum.DEBUGSERVERREQUEST;
    }

    @Override
    public final boolean undead() {
        // Both this flag and solicited are constants for this event kind, not stored fields.
        return false;
    }

    @Override
    public final boolean solicited() {
        return false;
    }

    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            // Field values go into the list in the same order equals checks them, so both methods
            // cover exactly the same eight fields.
            ArrayList<Object> hco = new ArrayList<Object>();
            hco.add(source());
            hco.add(timeContext());
            hco.add(tags());
            hco.add(requestId());
            hco.add(userId());
            hco.add(serviceKey());
            hco.add(accessEntry());
            hco.add(rawAccessEntry());
            // The array passed in has exactly eight slots, matching the list size, so toArray
            // fills it; Arrays.hashCode then folds the elements as 31 * h + element hash, with a
            // null element adding 0.
            hashCode = Arrays.hashCode(hco.toArray(new Object[8]));
        }
        return hashCode;
    }
    
    /**
     * Checks for equality.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        
        // Any DebugServerRequest is accepted, not only this class, and the other side is read
        // through its accessors, so a different implementation with equal fields compares equal.
        if (obj != null && obj instanceof DebugServerRequest) {
            DebugServerRequest other = (DebugServerRequest)obj;
            ServerSource o1 = other.source();
            ServerSource o2 = this.source();
            // The three clauses together mean both null, or both non-null and equal; for example
            // this source null and the other non-null fails the first clause, while both null
            // passes all three without calling equals.
            if ((o2 != null || o1 == null) && (o2 == null || o1 != null) && (o2 == null || o1 == null || o2.equals(o1))) {
                TimeContext o12 = other.timeContext();
                TimeContext o22 = this.timeContext();
                if ((o22 != null || o12 == null) && (o22 == null || o12 != null) && (o22 == null || o12 == null || o22.equals(o12))) {
                    EventTagType o13 = other.tags();
                    EventTagType o23 = this.tags();
                    if ((o23 != null || o13 == null) && (o23 == null || o13 != null) && (o23 == null || o13 == null || o23.equals(o13))) {
                        RequestId o14 = other.requestId();
                        RequestId o24 = this.requestId();
                        if ((o24 != null || o14 == null) && (o24 == null || o14 != null) && (o24 == null || o14 == null || o24.equals(o14))) {
                            UserId o15 = other.userId();
                            UserId o25 = this.userId();
                            if ((o25 != null || o15 == null) && (o25 == null || o15 != null) && (o25 == null || o15 == null || o25.equals(o15))) {
                                ServiceKey o16 = other.serviceKey();
                                ServiceKey o26 = this.serviceKey();
                                if ((o26 != null || o16 == null) && (o26 == null || o16 != null) && (o26 == null || o16 == null || o26.equals(o16))) {
                                    AccessEntry o17 = other.accessEntry();
                                    AccessEntry o27 = this.accessEntry();
                                    if ((o27 != null || o17 == null) && (o27 == null || o17 != null) && (o27 == null || o17 == null || o27.equals(o17))) {
                                        ZippedString o18 = other.rawAccessEntry();
                                        ZippedString o28 = this.rawAccessEntry();
                                        // Only when the last of the eight fields matches does
                                        // result become true; a mismatch at any earlier level
                                        // leaves it false.
                                        if ((o28 != null || o18 == null) && (o28 == null || o18 != null) && (o28 == null || o18 == null || o28.equals(o18))) {
                                            result = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        
        return result;
    }

    @Deprecated
    @Override
    public final ServerSource getSource() {
        // Deprecated getters just call the new-style accessors, and all of them are final, so the
        // two names never return different values.
        return source();
    }
    
    @Deprecated
    @Override
    public final TimeContext getTimeContext() {
        return timeContext();
    }
    
    @Deprecated
    @Override
    public final EventTagType getTags() {
        return tags();
    }
    
    @Deprecated
    @Override
    public final RequestId getRequestId() {
        return requestId();
    }
    
    @Deprecated
    @Override
    public final UserId getUserId() {
        return userId();
    }
    
    @Deprecated
    @Override
    public final ServiceKey getServiceKey() {
        return serviceKey();
    }
    
    @Deprecated
    @Override
    public final AccessEntry getAccessEntry() {
        return accessEntry();
    }
    
    @Deprecated
    @Override
    public final ZippedString getRawAccessEntry() {
        return rawAccessEntry();
    }
    
    @Deprecated
    @Override
    public final EventTypeEnum getType() {
        return type();
    }

    @Deprecated
    @Override
    public final boolean isUndead() {
        return undead();
    }

    @Deprecated
    @Override
    public final boolean isSolicited() {
        return solicited();
    }
}
