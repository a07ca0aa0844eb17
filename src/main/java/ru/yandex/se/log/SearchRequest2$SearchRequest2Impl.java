/*
 * Holds one SearchRequest2 event as nineteen final values, set only by the constructor that
 * SearchRequest2$Builder.build() calls. Each value has a short accessor and a deprecated
 * get-prefixed twin that returns the same field. type(), undead() and solicited() return constants
 * rather than stored data. Equality compares the same nineteen values through accessors, so any
 * SearchRequest2 implementation can be equal to this one. The hash combines those values in the
 * same order and is cached after the first call, which the immutable fields keep valid.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SearchRequest2$SearchRequest2Impl implements SearchRequest2 {
    /**
     * Zero means "not yet computed". If the combined hash really is 0, it is recomputed on every
     * call, which gives the same result each time because the fields never change.
     */
    private int hashCode = 0;

    private final ServerSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final RequestId requestId;
    private final UserId userId;
    private final ServiceKey serviceKey;
    private final AccessEntry accessEntry;
    private final RequestId parentRequestId;
    private final Location location;
    private final Experiment experiment;
    private final Version appVersion;
    private final Platform platform;
    private final TimeZone timezone;
    private final Locale locale;
    private final int regionId;
    private final boolean internal;
    private final String referer;
    private final String text;
    private final String domain;


    /**
     * Stores every argument as given, with no null checks and no copies. Null is allowed for any
     * reference field, and equals and hashCode both handle it.
     */
    public SearchRequest2$SearchRequest2Impl(final ServerSource source,final TimeContext timeContext,final EventTagType tags,final RequestId requestId,final UserId userId,final ServiceKey serviceKey,final AccessEntry accessEntry,final RequestId parentRequestId,final Location location,final Experiment experiment,final Version appVersion,final Platform platform,final TimeZone timezone,final Locale locale,final int regionId,final boolean internal,final String referer,final String text,final String domain) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.requestId = requestId;
        this.userId = userId;
        this.serviceKey = serviceKey;
        this.accessEntry = accessEntry;
        this.parentRequestId = parentRequestId;
        this.location = location;
        this.experiment = experiment;
        this.appVersion = appVersion;
        this.platform = platform;
        this.timezone = timezone;
        this.locale = locale;
        this.regionId = regionId;
        this.internal = internal;
        this.referer = referer;
        this.text = text;
        this.domain = domain;
    }



    /**
     * Each deprecated getX() returns the same field as its short x() accessor, so callers of
     * either form see identical values.
     */
    @Deprecated
    public final ServerSource getSource() {
        return source;
    }

    public final ServerSource source() {
        return source;
    }
    @Deprecated
    public final TimeContext getTimeContext() {
        return timeContext;
    }

    public final TimeContext timeContext() {
        return timeContext;
    }
    @Deprecated
    public final EventTagType getTags() {
        return tags;
    }

    public final EventTagType tags() {
        return tags;
    }
    @Deprecated
    public final RequestId getRequestId() {
        return requestId;
    }

    public final RequestId requestId() {
        return requestId;
    }
    @Deprecated
    public final UserId getUserId() {
        return userId;
    }

    public final UserId userId() {
        return userId;
    }
    @Deprecated
    public final ServiceKey getServiceKey() {
        return serviceKey;
    }

    public final ServiceKey serviceKey() {
        return serviceKey;
    }
    @Deprecated
    public final AccessEntry getAccessEntry() {
        return accessEntry;
    }

    public final AccessEntry accessEntry() {
        return accessEntry;
    }
    @Deprecated
    public final RequestId getParentRequestId() {
        return parentRequestId;
    }

    public final RequestId parentRequestId() {
        return parentRequestId;
    }
    @Deprecated
    public final Location getLocation() {
        return location;
    }

    public final Location location() {
        return location;
    }
    @Deprecated
    public final Experiment getExperiment() {
        return experiment;
    }

    public final Experiment experiment() {
        return experiment;
    }
    @Deprecated
    public final Version getAppVersion() {
        return appVersion;
    }

    public final Version appVersion() {
        return appVersion;
    }
    @Deprecated
    public final Platform getPlatform() {
        return platform;
    }

    public final Platform platform() {
        return platform;
    }
    @Deprecated
    public final TimeZone getTimezone() {
        return timezone;
    }

    public final TimeZone timezone() {
        return timezone;
    }
    @Deprecated
    public final Locale getLocale() {
        return locale;
    }

    public final Locale locale() {
        return locale;
    }
    @Deprecated
    public final int getRegionId() {
        return regionId;
    }

    public final int regionId() {
        return regionId;
    }
    @Deprecated
    public final boolean getInternal() {
        return internal;
    }

    public final boolean internal() {
        return internal;
    }
    @Deprecated
    public final String getReferer() {
        return referer;
    }

    public final String referer() {
        return referer;
    }
    @Deprecated
    public final String getText() {
        return text;
    }

    public final String text() {
        return text;
    }
    @Deprecated
    public final String getDomain() {
        return domain;
    }

    public final String domain() {
        return domain;
    }

    /**
     * The event type is fixed for this class and is not taken from the builder or any field.
     */
    @Deprecated
    public final EventTypeEnum getType() {
        return EventTypeEnum.SEARCHREQUEST2;
    }

    public final EventTypeEnum type() {
        return EventTypeEnum.SEARCHREQUEST2;
    }

    /**
     * undead and solicited are always false for this event type, in both the deprecated and the
     * short form.
     */
    @Deprecated
    public final boolean isUndead() {
        return false;
    }

    public final boolean undead() {
        return false;
    }

    @Deprecated
    public final boolean isSolicited() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    @Override
    public final int hashCode() {
        // The computation runs on the first call only; later calls return the cached field.
        if (hashCode == 0) {
            List list = new ArrayList();
            list.add(this.source());
            list.add(this.timeContext());
            list.add(this.tags());
            list.add(this.requestId());
            list.add(this.userId());
            list.add(this.serviceKey());
            list.add(this.accessEntry());
            list.add(this.parentRequestId());
            list.add(this.location());
            list.add(this.experiment());
            list.add(this.appVersion());
            list.add(this.platform());
            list.add(this.timezone());
            list.add(this.locale());
            // regionId and internal are boxed to Integer and Boolean here so that all nineteen
            // values can sit in one Object array.
            list.add(this.regionId());
            list.add(this.internal());
            list.add(this.referer());
            list.add(this.text());
            list.add(this.domain());

            // Arrays.hashCode walks the values in insertion order and counts a null element as 0.
            // For example, an event with only regionId 5 set still gets a stable hash from
            // eighteen zeros plus Integer 5's hash in its slot. The array has exactly nineteen
            // slots, so toArray fills it without allocating a new one.
            hashCode =  Arrays.hashCode(list.toArray(new Object[19]));
        }

        return hashCode;
    }

    /**
     * Accepts any SearchRequest2 implementation, not only this class, and compares through the
     * other object's accessors. Each reference field must be null on both sides or equal by
     * equals(). The fields checked are source through domain, in declaration order.
     */
    @Override
    public final boolean equals(final Object o) {
        if(o == null)
            return false;

        if(!(o instanceof SearchRequest2))
            return false;
       
        SearchRequest2 other;
        other = (SearchRequest2)o;

        // Every reference field follows the same two steps: return false if exactly one side is
        // null, then call equals only when both sides are non-null, so a null on one side never
        // reaches equals.
        ServerSource source;
        source = other.source();
        if(((this.source() != null && source == null) || (this.source() == null && source != null)))
            return false;
        if(this.source() != null && source != null) {
            if(!this.source().equals(source))
                return false;
        }

        TimeContext timeContext;
        timeContext = other.timeContext();
        if(((this.timeContext() != null && timeContext == null) || (this.timeContext() == null && timeContext != null)))
            return false;
        if(this.timeContext() != null && timeContext != null) {
            if(!this.timeContext().equals(timeContext))
                return false;
        }

        EventTagType tags;
        tags = other.tags();
        if(((this.tags() != null && tags == null) || (this.tags() == null && tags != null)))
            return false;
        if(this.tags() != null && tags != null) {
            if(!this.tags().equals(tags))
                return false;
        }

        RequestId requestId;
        requestId = other.requestId();
        if(((this.requestId() != null && requestId == null) || (this.requestId() == null && requestId != null)))
            return false;
        if(this.requestId() != null && requestId != null) {
            if(!this.requestId().equals(requestId))
                return false;
        }

        UserId userId;
        userId = other.userId();
        if(((this.userId() != null && userId == null) || (this.userId() == null && userId != null)))
            return false;
        if(this.userId() != null && userId != null) {
            if(!this.userId().equals(userId))
                return false;
        }

        ServiceKey serviceKey;
        serviceKey = other.serviceKey();
        if(((this.serviceKey() != null && serviceKey == null) || (this.serviceKey() == null && serviceKey != null)))
            return false;
        if(this.serviceKey() != null && serviceKey != null) {
            if(!this.serviceKey().equals(serviceKey))
                return false;
        }

        AccessEntry accessEntry;
        accessEntry = other.accessEntry();
        if(((this.accessEntry() != null && accessEntry == null) || (this.accessEntry() == null && accessEntry != null)))
            return false;
        if(this.accessEntry() != null && accessEntry != null) {
            if(!this.accessEntry().equals(accessEntry))
                return false;
        }

        RequestId parentRequestId;
        parentRequestId = other.parentRequestId();
        if(((this.parentRequestId() != null && parentRequestId == null) || (this.parentRequestId() == null && parentRequestId != null)))
            return false;
        if(this.parentRequestId() != null && parentRequestId != null) {
            if(!this.parentRequestId().equals(parentRequestId))
                return false;
        }

        Location location;
        location = other.location();
        if(((this.location() != null && location == null) || (this.location() == null && location != null)))
            return false;
        if(this.location() != null && location != null) {
            if(!this.location().equals(location))
                return false;
        }

        Experiment experiment;
        experiment = other.experiment();
        if(((this.experiment() != null && experiment == null) || (this.experiment() == null && experiment != null)))
            return false;
        if(this.experiment() != null && experiment != null) {
            if(!this.experiment().equals(experiment))
                return false;
        }

        Version appVersion;
        appVersion = other.appVersion();
        if(((this.appVersion() != null && appVersion == null) || (this.appVersion() == null && appVersion != null)))
            return false;
        if(this.appVersion() != null && appVersion != null) {
            if(!this.appVersion().equals(appVersion))
                return false;
        }

        Platform platform;
        platform = other.platform();
        if(((this.platform() != null && platform == null) || (this.platform() == null && platform != null)))
            return false;
        if(this.platform() != null && platform != null) {
            if(!this.platform().equals(platform))
                return false;
        }

        TimeZone timezone;
        timezone = other.timezone();
        if(((this.timezone() != null && timezone == null) || (this.timezone() == null && timezone != null)))
            return false;
        if(this.timezone() != null && timezone != null) {
            if(!this.timezone().equals(timezone))
                return false;
        }

        Locale locale;
        locale = other.locale();
        if(((this.locale() != null && locale == null) || (this.locale() == null && locale != null)))
            return false;
        if(this.locale() != null && locale != null) {
            if(!this.locale().equals(locale))
                return false;
        }

        // The primitive fields are compared with != directly, because they cannot be null.
        if(this.regionId() != other.regionId())
            return false;
        if(this.internal() != other.internal())
            return false;
        // The String fields use a shorter form with the same null rule: if this side is null, the
        // other must be null too; otherwise String.equals decides, and it returns false for a null
        // argument.
        if(this.referer() == null ? other.referer() != null : !this.referer().equals(other.referer()))
            return false;
        if(this.text() == null ? other.text() != null : !this.text().equals(other.text()))
            return false;
        if(this.domain() == null ? other.domain() != null : !this.domain().equals(other.domain()))
            return false;

        // Reached only when all nineteen values match, in the same order that hashCode combines
        // them.
        return true;
    }

}
