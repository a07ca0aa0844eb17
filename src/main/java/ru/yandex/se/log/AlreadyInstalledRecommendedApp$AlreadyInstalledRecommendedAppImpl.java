/*
 * Holds one immutable event recording an already installed recommended app, with an application
 * source, time context, tags, sequence number and package name, all fixed by the constructor.
 * Accessors return the stored values, type() gives a fixed enum constant, and undead() and
 * solicited() are both always false. hashCode() is computed once from the five values and cached,
 * and equals() compares the same five against any implementation of the interface. The deprecated
 * get/is methods forward to the plain accessors.
 */
package ru.yandex.se.log;

public final class AlreadyInstalledRecommendedApp$AlreadyInstalledRecommendedAppImpl implements AlreadyInstalledRecommendedApp {
    private final ApplicationSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final String packageName;
    public AlreadyInstalledRecommendedApp$AlreadyInstalledRecommendedAppImpl(final ApplicationSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final String packageName) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.packageName = packageName;
    }
    public final ApplicationSource source() {
        return source;
    }
    public final TimeContext timeContext() {
        return timeContext;
    }
    public final EventTagType tags() {
        return tags;
    }
    public final long sequenceNumber() {
        return sequenceNumber;
    }
    public final String packageName() {
        return packageName;
    }
    public final EventTypeEnum type() {
        return EventTypeEnum.ALREADYINSTALLEDRECOMMENDEDAPP;
    }
    public final boolean undead() {
        return false;
    }
    public final boolean solicited() {
        return false;
    }
    /**
     * The cache uses 0 as its empty marker, so a hash of exactly 0 is simply recomputed on later
     * calls. Racing threads compute and store the same value, since every field is final.
     */
    private int hashCode = 0;
    public final int hashCode() {
        if (hashCode == 0) {
            java.util.ArrayList array = new java.util.ArrayList<Object>();
            array.add(source());
            array.add(timeContext());
            array.add(tags());
            // sequenceNumber is boxed to Long, whose hash folds the high and low 32 bits together,
            // so 5 hashes to 5.
            array.add(sequenceNumber());
            array.add(packageName());
            // With every reference null and sequenceNumber 0, each element hashes to 0, and
            // Arrays.hashCode gives 31^5 = 28629151.
            hashCode = java.util.Arrays.hashCode(array.toArray(new Object[5]));
        }
        return hashCode;
    }
    /**
     * packageName, like the other references, matches only when both are null, or both are
     * non-null and equal by String.equals.
     */
    public final boolean equals(final Object obj) {
        // Compares the five fields that hashCode() covers.
        return (obj != null && obj instanceof AlreadyInstalledRecommendedApp) && (((AlreadyInstalledRecommendedApp) obj).source() == null ? source() == null : (source() == null || ((AlreadyInstalledRecommendedApp) obj).source() == null) ? false : source().equals(((AlreadyInstalledRecommendedApp) obj).source())) && (((AlreadyInstalledRecommendedApp) obj).timeContext() == null ? timeContext() == null : (timeContext() == null || ((AlreadyInstalledRecommendedApp) obj).timeContext() == null) ? false : timeContext().equals(((AlreadyInstalledRecommendedApp) obj).timeContext())) && (((AlreadyInstalledRecommendedApp) obj).tags() == null ? tags() == null : (tags() == null || ((AlreadyInstalledRecommendedApp) obj).tags() == null) ? false : tags().equals(((AlreadyInstalledRecommendedApp) obj).tags())) && sequenceNumber() == ((AlreadyInstalledRecommendedApp) obj).sequenceNumber() && (((AlreadyInstalledRecommendedApp) obj).packageName() == null ? packageName() == null : (packageName() == null || ((AlreadyInstalledRecommendedApp) obj).packageName() == null) ? false : packageName().equals(((AlreadyInstalledRecommendedApp) obj).packageName()));
    }
    @Deprecated
    public final ApplicationSource getSource() {
        return source();
    }
    @Deprecated
    public final TimeContext getTimeContext() {
        return timeContext();
    }
    @Deprecated
    public final EventTagType getTags() {
        return tags();
    }
    @Deprecated
    public final long getSequenceNumber() {
        return sequenceNumber();
    }
    @Deprecated
    public final String getPackageName() {
        return packageName();
    }
    @Deprecated
    public final EventTypeEnum getType() {
        return type();
    }
    @Deprecated
    public final boolean isUndead() {
        return undead();
    }
    @Deprecated
    public final boolean isSolicited() {
        return solicited();
    }
}
