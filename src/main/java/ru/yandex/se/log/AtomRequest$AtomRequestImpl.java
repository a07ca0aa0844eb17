/*
 * Immutable request event that combines the base request fields (server source, time context,
 * tags, request id, user id, service key, access entry) with client identifiers, debug and test
 * strings, feature flags, boost settings and formula settings. All 23 values are fixed by the
 * constructor and exposed through plain accessors and deprecated get-prefixed aliases. The event
 * type is constant, and undead and solicited are always false. hashCode and equals both cover all
 * 23 values; the hash is computed lazily and cached, and equals accepts any AtomRequest
 * implementation.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class AtomRequest$AtomRequestImpl implements AtomRequest {
    private final ServerSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final RequestId requestId;
    private final UserId userId;
    private final ServiceKey serviceKey;
    private final AccessEntry accessEntry;
    /**
     * client, clientReqid, testId, dbg, urlsId, positionBoost and fml are plain Strings held as
     * given; in equals, null matches only null and is never equal to an empty string.
     */
    private final String client;
    private final String clientReqid;
    /**
     * clientBucket, the use flags, positionBoostWeight, boostPriorPower and useSeparateWLFormula
     * are primitives, so they are never null; a value never set on the builder arrives as 0, false
     * or 0.0.
     */
    private final int clientBucket;
    private final String testId;
    private final String dbg;
    private final String urlsId;
    private final boolean useRt;
    private final boolean useSpylog;
    private final boolean useGeneric;
    /**
     * Equality and hashing of boost and fmlBoost rely on JsonedString's own equals and hashCode.
     */
    private final JsonedString boost;
    private final String positionBoost;
    private final double positionBoostWeight;
    private final int boostPriorPower;
    private final String fml;
    private final JsonedString fmlBoost;
    private final boolean useSeparateWLFormula;

    /**
     * Parameters are positional, and several neighbours share a type, such as client and
     * clientReqid or useRt, useSpylog and useGeneric, so swapped arguments still compile. The
     * builder's build call passes them in this exact order, and no argument is checked here.
     */
    public AtomRequest$AtomRequestImpl(ServerSource source, TimeContext timeContext, EventTagType tags, RequestId requestId, UserId userId, ServiceKey serviceKey, AccessEntry accessEntry, String client, String clientReqid, int clientBucket, String testId, String dbg, String urlsId, boolean useRt, boolean useSpylog, boolean useGeneric, JsonedString boost, String positionBoost, double positionBoostWeight, int boostPriorPower, String fml, JsonedString fmlBoost, boolean useSeparateWLFormula) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.requestId = requestId;
        this.userId = userId;
        this.serviceKey = serviceKey;
        this.accessEntry = accessEntry;
        this.client = client;
        this.clientReqid = clientReqid;
        this.clientBucket = clientBucket;
        this.testId = testId;
        this.dbg = dbg;
        this.urlsId = urlsId;
        this.useRt = useRt;
        this.useSpylog = useSpylog;
        this.useGeneric = useGeneric;
        this.boost = boost;
        this.positionBoost = positionBoost;
        this.positionBoostWeight = positionBoostWeight;
        this.boostPriorPower = boostPriorPower;
        this.fml = fml;
        this.fmlBoost = fmlBoost;
        this.useSeparateWLFormula = useSeparateWLFormula;
    }

    public final ServerSource source() {
        return source;
    }
    public final TimeContext timeContext() {
        return timeContext;
    }
    public final EventTagType tags() {
        return tags;
    }
    public final RequestId requestId() {
        return requestId;
    }
    public final UserId userId() {
        return userId;
    }
    public final ServiceKey serviceKey() {
        return serviceKey;
    }
    public final AccessEntry accessEntry() {
        return accessEntry;
    }
    public final String client() {
        return client;
    }
    public final String clientReqid() {
        return clientReqid;
    }
    public final int clientBucket() {
        return clientBucket;
    }
    public final String testId() {
        return testId;
    }
    public final String dbg() {
        return dbg;
    }
    public final String urlsId() {
        return urlsId;
    }
    public final boolean useRt() {
        return useRt;
    }
    public final boolean useSpylog() {
        return useSpylog;
    }
    public final boolean useGeneric() {
        return useGeneric;
    }
    public final JsonedString boost() {
        return boost;
    }
    public final String positionBoost() {
        return positionBoost;
    }
    public final double positionBoostWeight() {
        return positionBoostWeight;
    }
    public final int boostPriorPower() {
        return boostPriorPower;
    }
    public final String fml() {
        return fml;
    }
    public final JsonedString fmlBoost() {
        return fmlBoost;
    }
    public final boolean useSeparateWLFormula() {
        return useSeparateWLFormula;
    }

    /**
     * The type tag does not depend on any field value.
     */
    @Override public final EventTypeEnum type() {
        return EventTypeEnum.ATOMREQUEST;
    }
    /**
     * Both flags are constants for this event type and never come from the builder.
     */
    @Override public final boolean undead() {
        return false;
    }
    @Override public final boolean solicited() {
        return false;
    }

    /**
     * Zero marks the hash as not yet computed, so a real hash of 0 is simply recomputed on each
     * call; the cached value never goes stale because every field is final.
     */
    private int hashCode = 0;

    @Override public final int hashCode() {
        if (hashCode == 0) {
            final ArrayList fields = new ArrayList();
            fields.add(source());
            fields.add(timeContext());
            fields.add(tags());
            fields.add(requestId());
            fields.add(userId());
            fields.add(serviceKey());
            fields.add(accessEntry());
            fields.add(client());
            fields.add(clientReqid());
            // The int is boxed to Integer, whose hash is the value itself, so a clientBucket of 5
            // contributes 5.
            fields.add(clientBucket());
            fields.add(testId());
            fields.add(dbg());
            fields.add(urlsId());
            // Each boolean is boxed to Boolean, which hashes to 1231 when true and 1237 when
            // false.
            fields.add(useRt());
            fields.add(useSpylog());
            fields.add(useGeneric());
            fields.add(boost());
            fields.add(positionBoost());
            // The double is boxed to Double, whose hash comes from its bit pattern (bits XOR bits
            // >>> 32). This agrees with Double.compare in equals: 0.0 and -0.0 differ, and NaN
            // equals NaN, under both.
            fields.add(positionBoostWeight());
            fields.add(boostPriorPower());
            fields.add(fml());
            fields.add(fmlBoost());
            fields.add(useSeparateWLFormula());
            // Arrays.hashCode starts at 1 and folds in each element as 31*h plus that element's
            // hash, with null counting as 0, so reordering these adds changes every hash; a field
            // added here needs a matching clause in equals.
            hashCode = Arrays.hashCode(fields.toArray());
        }
        return hashCode;
    }

    // every field that the hash covers takes part in equality
    @Override public final boolean equals(final Object o) {
        // Reads the other object through AtomRequest accessors, so any implementation with equal
        // values matches. A reference field matches null only to null and otherwise by equals;
        // ints and booleans use ==. positionBoostWeight uses Double.compare, so NaN equals NaN
        // while 0.0 and -0.0 differ, which keeps the hashes of equal objects equal.
        return o != null && o instanceof AtomRequest
                && (source() == null ? ((AtomRequest) o).source() == null : ((AtomRequest) o).source() != null && source().equals(((AtomRequest) o).source()))
                && (timeContext() == null ? ((AtomRequest) o).timeContext() == null : ((AtomRequest) o).timeContext() != null && timeContext().equals(((AtomRequest) o).timeContext()))
                && (tags() == null ? ((AtomRequest) o).tags() == null : ((AtomRequest) o).tags() != null && tags().equals(((AtomRequest) o).tags()))
                && (requestId() == null ? ((AtomRequest) o).requestId() == null : ((AtomRequest) o).requestId() != null && requestId().equals(((AtomRequest) o).requestId()))
                && (userId() == null ? ((AtomRequest) o).userId() == null : ((AtomRequest) o).userId() != null && userId().equals(((AtomRequest) o).userId()))
                && (serviceKey() == null ? ((AtomRequest) o).serviceKey() == null : ((AtomRequest) o).serviceKey() != null && serviceKey().equals(((AtomRequest) o).serviceKey()))
                && (accessEntry() == null ? ((AtomRequest) o).accessEntry() == null : ((AtomRequest) o).accessEntry() != null && accessEntry().equals(((AtomRequest) o).accessEntry()))
                && (client() == null ? ((AtomRequest) o).client() == null : ((AtomRequest) o).client() != null && client().equals(((AtomRequest) o).client()))
                && (clientReqid() == null ? ((AtomRequest) o).clientReqid() == null : ((AtomRequest) o).clientReqid() != null && clientReqid().equals(((AtomRequest) o).clientReqid()))
                && clientBucket() == ((AtomRequest) o).clientBucket()
                && (testId() == null ? ((AtomRequest) o).testId() == null : ((AtomRequest) o).testId() != null && testId().equals(((AtomRequest) o).testId()))
                && (dbg() == null ? ((AtomRequest) o).dbg() == null : ((AtomRequest) o).dbg() != null && dbg().equals(((AtomRequest) o).dbg()))
                && (urlsId() == null ? ((AtomRequest) o).urlsId() == null : ((AtomRequest) o).urlsId() != null && urlsId().equals(((AtomRequest) o).urlsId()))
                && useRt() == ((AtomRequest) o).useRt()
                && useSpylog() == ((AtomRequest) o).useSpylog()
                && useGeneric() == ((AtomRequest) o).useGeneric()
                && (boost() == null ? ((AtomRequest) o).boost() == null : ((AtomRequest) o).boost() != null && boost().equals(((AtomRequest) o).boost()))
                && (positionBoost() == null ? ((AtomRequest) o).positionBoost() == null : ((AtomRequest) o).positionBoost() != null && positionBoost().equals(((AtomRequest) o).positionBoost()))
                && Double.compare(positionBoostWeight(), ((AtomRequest) o).positionBoostWeight()) == 0
                && boostPriorPower() == ((AtomRequest) o).boostPriorPower()
                && (fml() == null ? ((AtomRequest) o).fml() == null : ((AtomRequest) o).fml() != null && fml().equals(((AtomRequest) o).fml()))
                && (fmlBoost() == null ? ((AtomRequest) o).fmlBoost() == null : ((AtomRequest) o).fmlBoost() != null && fmlBoost().equals(((AtomRequest) o).fmlBoost()))
                && useSeparateWLFormula() == ((AtomRequest) o).useSeparateWLFormula();
    }

    /**
     * These aliases return exactly what the plain accessors return, and because they are final
     * they cannot diverge from them.
     */
    @Deprecated public final ServerSource getSource() {
        return source();
    }
    @Deprecated public final TimeContext getTimeContext() {
        return timeContext();
    }
    @Deprecated public final EventTagType getTags() {
        return tags();
    }
    @Deprecated public final RequestId getRequestId() {
        return requestId();
    }
    @Deprecated public final UserId getUserId() {
        return userId();
    }
    @Deprecated public final ServiceKey getServiceKey() {
        return serviceKey();
    }
    @Deprecated public final AccessEntry getAccessEntry() {
        return accessEntry();
    }
    @Deprecated public final String getClient() {
        return client();
    }
    @Deprecated public final String getClientReqid() {
        return clientReqid();
    }
    @Deprecated public final int getClientBucket() {
        return clientBucket();
    }
    @Deprecated public final String getTestId() {
        return testId();
    }
    @Deprecated public final String getDbg() {
        return dbg();
    }
    @Deprecated public final String getUrlsId() {
        return urlsId();
    }
    @Deprecated public final boolean getUseRt() {
        return useRt();
    }
    @Deprecated public final boolean getUseSpylog() {
        return useSpylog();
    }
    @Deprecated public final boolean getUseGeneric() {
        return useGeneric();
    }
    @Deprecated public final JsonedString getBoost() {
        return boost();
    }
    @Deprecated public final String getPositionBoost() {
        return positionBoost();
    }
    @Deprecated public final double getPositionBoostWeight() {
        return positionBoostWeight();
    }
    @Deprecated public final int getBoostPriorPower() {
        return boostPriorPower();
    }
    @Deprecated public final String getFml() {
        return fml();
    }
    @Deprecated public final JsonedString getFmlBoost() {
        return fmlBoost();
    }
    @Deprecated public final boolean getUseSeparateWLFormula() {
        return useSeparateWLFormula();
    }

    @Deprecated @Override public final EventTypeEnum getType() {
        return type();
    }
    @Deprecated @Override public final boolean isUndead() {
        return undead();
    }
    @Deprecated @Override public final boolean isSolicited() {
        return solicited();
    }
}
