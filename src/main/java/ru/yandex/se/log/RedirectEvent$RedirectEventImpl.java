/*
 * Holds one redirect event as an immutable value with six fields set in the constructor. hashCode
 * hashes those six fields once and caches the result. equals compares the same six fields against
 * any RedirectEvent implementation through its accessors. type() is always REDIRECTEVENT, and the
 * deprecated getters delegate to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class RedirectEvent$RedirectEventImpl implements RedirectEvent {
    public RedirectEvent$RedirectEventImpl(ServerSource source, TimeContext timeContext, EventTagType tags, RequestId requestId, UserId userId, String redirectLink) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.requestId = requestId;
        this.userId = userId;
        this.redirectLink = redirectLink;
    }

    /**
     * 0 marks the hash as not yet computed, so an actual hash of 0 is recomputed on every call.
     */
    private int hashCode = 0;

    private final ServerSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final RequestId requestId;
    private final UserId userId;
    private final String redirectLink;

    @Override
    public final ServerSource source() { return source; }
    public final TimeContext timeContext() { return timeContext; }
    public final EventTagType tags() { return tags; }
    public final RequestId requestId() { return requestId; }
    public final UserId userId() { return userId; }
    public final String redirectLink() { return redirectLink; }
    public final EventTypeEnum type() { return EventTypeEnum.REDIRECTEVENT; }
    public final boolean undead() { return false ; }
    public final boolean solicited() { return false ; }


    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            // The order of these adds sets the result of Arrays.hashCode, and null fields
            // contribute 0.
            ArrayList list = new ArrayList();
            list.add(this.source());
            list.add(this.timeContext());
            list.add(this.tags());
            list.add(this.requestId());
            list.add(this.userId());
            list.add(this.redirectLink());
            hashCode = Arrays.hashCode(list.toArray(new Object[6]));
        };
        return hashCode;
    }


    /**
     * All six fields are compared, matching the fields that feed hashCode.
     */
    @Override
    public final boolean equals(final Object obj) {
        boolean result = false;
        if (obj != null) {
            // The check is against the interface rather than this class, so any RedirectEvent with
            // the same six values compares equal.
            if (obj instanceof RedirectEvent) {
                RedirectEvent other = (RedirectEvent) obj;
                result = true;
                ServerSource e0 = other.source();
                ServerSource v0 = this.source();

                // Each field passes only when both values are null, or when both are non-null and
                // equal. A null value on just one side makes result false.
                result = result && (v0 == null || e0 != null)
                        && (v0 != null || e0 == null)
                        && (v0 == null || e0 == null || v0.equals(e0));
                TimeContext e1 = other.timeContext();
                TimeContext v1 = this. timeContext();

                result = result && (v1 == null || e1 != null)
                        && (v1 != null || e1 == null)
                        && (v1 == null || e1 == null || v1.equals(e1));
                EventTagType e2 = other.tags();
                EventTagType v2 = this. tags();

                result = result && (v2 == null || e2 != null)
                        && (v2 != null || e2 == null)
                        && (v2 == null || e2 == null || v2.equals(e2));
                RequestId e3 = other.requestId();
                RequestId v3 = this. requestId();

                result = result && (v3 == null || e3 != null)
                        && (v3 != null || e3 == null)
                        && (v3 == null || e3 == null || v3.equals(e3));
                UserId e4 = other.userId();
                UserId v4 = this. userId();

                result = result && (v4 == null || e4 != null)
                        && (v4 != null || e4 == null)
                        && (v4 == null || e4 == null || v4.equals(e4));
                String e5 = other.redirectLink();
                String v5 = this. redirectLink();

                // redirectLink uses the same null-aware pattern as the object fields above.
                result = result && (v5 == null || e5 != null)
                        && (v5 != null || e5 == null)
                        && (v5 == null || e5 == null || v5.equals(e5));
            }
        }
        return result;
    }

    @Deprecated
    public final ServerSource getSource() { return source(); }
    @Deprecated
    public final TimeContext getTimeContext() { return timeContext(); }
    @Deprecated
    public final EventTagType getTags() { return tags(); }
    @Deprecated
    public final RequestId getRequestId() { return requestId(); }
    @Deprecated
    public final UserId getUserId() { return userId(); }
    @Deprecated
    public final String getRedirectLink() { return redirectLink(); }
    @Deprecated
    public final EventTypeEnum getType() { return type(); }
    @Deprecated
    public final boolean isUndead() { return undead(); }
    @Deprecated
    public final boolean isSolicited() { return solicited(); }
}
