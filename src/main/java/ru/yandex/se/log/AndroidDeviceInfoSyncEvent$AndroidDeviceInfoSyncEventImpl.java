package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Immutable value for one Android device-info sync event; every field is final and set once by the
 * constructor.
 */
public final class AndroidDeviceInfoSyncEvent$AndroidDeviceInfoSyncEventImpl implements AndroidDeviceInfoSyncEvent {

    private final DeviceSource source;


    private final TimeContext timeContext;


    private final EventTagType tags;


    private final long sequenceNumber;


    private final int screenWidth;


    private final int screenHeight;


    private final int dpi;


    private final String manufacturer;


    private final String model;


    private final int apiLevel;


    private final String platformVersion;


    private final Platform platform;

    /**
     * The full constructor, which requires init of every field.
     *
     * @param source - field
     * @param timeContext - field
     * @param tags - field
     * @param sequenceNumber - field
     * @param screenWidth - field
     * @param screenHeight - field
     * @param dpi - field
     * @param manufacturer - field
     * @param model - field
     * @param apiLevel - field
     * @param platformVersion - field
     * @param platform - field
     */
    public AndroidDeviceInfoSyncEvent$AndroidDeviceInfoSyncEventImpl(final DeviceSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final int screenWidth, final int screenHeight, final int dpi, final String manufacturer, final String model, final int apiLevel, final String platformVersion, final Platform platform) {
        // No argument is checked, so any reference field may be null and the getters then return
        // null.
        super();
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.dpi = dpi;
        this.manufacturer = manufacturer;
        this.model = model;
        this.apiLevel = apiLevel;
        this.platformVersion = platformVersion;
        this.platform = platform;
    }

    /**
     * Getter for this bean.
     * @return source
     */
    public final DeviceSource source() {
        return this.source;
    }

    /**
     * Getter for this bean.
     * @return timeContext
     */
    public final TimeContext timeContext() {
        return this.timeContext;
    }

    /**
     * Getter for this bean.
     * @return tags
     */
    public final EventTagType tags() {
        return this.tags;
    }

    /**
     * Getter for this bean.
     * @return sequenceNumber
     */
    public final long sequenceNumber() {
        return this.sequenceNumber;
    }

    /**
     * Getter for this bean.
     * @return screenWidth
     */
    public final int screenWidth() {
        return this.screenWidth;
    }

    /**
     * Getter for this bean.
     * @return screenHeight
     */
    public final int screenHeight() {
        return this.screenHeight;
    }

    /**
     * Getter for this bean.
     * @return dpi
     */
    public final int dpi() {
        return this.dpi;
    }

    /**
     * Getter for this bean.
     * @return manufacturer
     */
    public final String manufacturer() {
        return this.manufacturer;
    }

    /**
     * Getter for this bean.
     * @return model
     */
    public final String model() {
        return this.model;
    }

    /**
     * Getter for this bean.
     * @return apiLevel
     */
    public final int apiLevel() {
        return this.apiLevel;
    }

    /**
     * Getter for this bean.
     * @return platformVersion
     */
    public final String platformVersion() {
        return this.platformVersion;
    }

    /**
     * Getter for this bean.
     * @return platform
     */
    public final Platform platform() {
        return this.platform;
    }

    /**
     * Type of event.
     * Always ANDROIDDEVICEINFOSYNCEVENT.
     * @return type
     */
    public final EventTypeEnum type() {
        return EventTypeEnum.ANDROIDDEVICEINFOSYNCEVENT;
    }

    /**
     * Is event a kind of Undead.
     * Always False.
     * @return undead
     */
    public final boolean undead() {
        return false;
    }

    /**
     * Is event a kind of MustBeSolicited or CanBeSolicited.
     * Always False.
     * @return solicited
     */
    public final boolean solicited() {
        return false;
    }

    
    /**
     * Zero means not yet computed. If the real hash happens to be zero, it is recomputed on every
     * call, which gives the same result each time.
     */
    private int hashCode = 0;

    /**
     * Lazily caches a hash over all twelve fields. The cache is an unsynchronized int, so
     * concurrent callers may each compute it, but they all store the same value.
     */
    public final int hashCode() {
        if (hashCode == 0) {
            final ArrayList<Object> list = new ArrayList<Object>();
            list.add(this.source());
            list.add(this.timeContext());
            list.add(this.tags());
            // Primitives are boxed here, so sequenceNumber adds a Long and the int fields add
            // Integers to the hashed array.
            list.add(this.sequenceNumber());
            list.add(this.screenWidth());
            list.add(this.screenHeight());
            list.add(this.dpi());
            list.add(this.manufacturer());
            list.add(this.model());
            list.add(this.apiLevel());
            list.add(this.platformVersion());
            list.add(this.platform());
            // The array size matches the twelve fields added above; toArray returns this exact
            // array when the list fits it.
            hashCode = Arrays.hashCode(list.toArray(new Object[12]));
        }
        return hashCode;
    }

    /**
     * Compares all twelve fields, the same ones that hashCode covers, so equal events have equal
     * hash codes.
     */
    public final boolean equals(final Object object) {
        boolean result = false;
        // Accepts any AndroidDeviceInfoSyncEvent implementation, not just this class, and reads
        // its values through the interface accessors.
        if (object != null && object instanceof AndroidDeviceInfoSyncEvent) {
            final AndroidDeviceInfoSyncEvent thatEvent = (AndroidDeviceInfoSyncEvent) object;
            {
                final DeviceSource thatSource = thatEvent.source();
                final DeviceSource thisSource = this.source();
                // Null-safe match: both null counts as equal, exactly one null does not, and
                // otherwise equals decides. The later checks use the same pattern.
                if ((thisSource == null || thatSource != null) && (thisSource != null || thatSource == null) && (thisSource == null || thatSource == null || thisSource.equals(thatSource))) {
                    final TimeContext thatTimeContext = thatEvent.timeContext();
                    final TimeContext thisTimeContext = this.timeContext();
                    if ((thisTimeContext == null || thatTimeContext != null) && (thisTimeContext != null || thatTimeContext == null) && (thisTimeContext == null || thatTimeContext == null || thisTimeContext.equals(thatTimeContext))) {
                        final EventTagType thatTags = thatEvent.tags();
                        final EventTagType thisTags = this.tags();
                        if ((thisTags == null || thatTags != null) && (thisTags != null || thatTags == null) && (thisTags == null || thatTags == null || thisTags.equals(thatTags))) {
                            final Platform thatPlatform = thatEvent.platform();
                            final Platform thisPlatform = this.platform();
                            if ((thisPlatform == null || thatPlatform != null) && (thisPlatform != null || thatPlatform == null) && (thisPlatform == null || thatPlatform == null || thisPlatform.equals(thatPlatform))) {
                                final String thatManufacturer = thatEvent.manufacturer();
                                final String thisManufacturer = this.manufacturer();
                                final String thatModel = thatEvent.model();
                                final String thisModel = this.model();
                                final String thatPlatformVersion = thatEvent.platformVersion();
                                final String thisPlatformVersion = this.platformVersion();
                                if (this.sequenceNumber() == thatEvent.sequenceNumber() && this.screenWidth() == thatEvent.screenWidth() && this.screenHeight() == thatEvent.screenHeight() && this.dpi() == thatEvent.dpi() && this.apiLevel() == thatEvent.apiLevel()
                                        && (thisManufacturer == null ? thatManufacturer == null : thisManufacturer.equals(thatManufacturer))
                                        && (thisModel == null ? thatModel == null : thisModel.equals(thatModel))
                                        && (thisPlatformVersion == null ? thatPlatformVersion == null : thisPlatformVersion.equals(thatPlatformVersion))) {
                                    result = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Deprecated
     * Use {@link source()} instead.
     */
    @Deprecated
    public final DeviceSource getSource() {
        return this.source();
    }
    /**
     * Deprecated
     * Use {@link timeContext()} instead.
     */
    @Deprecated
    public final TimeContext getTimeContext() {
        return this.timeContext();
    }
    /**
     * Deprecated
     * Use {@link tags()} instead.
     */
    @Deprecated
    public final EventTagType getTags() {
        return this.tags();
    }
    /**
     * Deprecated
     * Use {@link sequenceNumber()} instead.
     */
    @Deprecated
    public final long getSequenceNumber() {
        return this.sequenceNumber();
    }
    /**
     * Deprecated
     * Use {@link screenWidth()} instead.
     */
    @Deprecated
    public final int getScreenWidth() {
        return this.screenWidth();
    }
    /**
     * Deprecated
     * Use {@link screenHeight()} instead.
     */
    @Deprecated
    public final int getScreenHeight() {
        return this.screenHeight();
    }
    /**
     * Deprecated
     * Use {@link dpi()} instead.
     */
    @Deprecated
    public final int getDpi() {
        return this.dpi();
    }
    /**
     * Deprecated
     * Use {@link manufacturer()} instead.
     */
    @Deprecated
    public final String getManufacturer() {
        return this.manufacturer();
    }
    /**
     * Deprecated
     * Use {@link model()} instead.
     */
    @Deprecated
    public final String getModel() {
        return this.model();
    }
    /**
     * Deprecated
     * Use {@link apiLevel()} instead.
     */
    @Deprecated
    public final int getApiLevel() {
        return this.apiLevel();
    }
    /**
     * Deprecated
     * Use {@link platformVersion()} instead.
     */
    @Deprecated
    public final String getPlatformVersion() {
        return this.platformVersion();
    }
    /**
     * Deprecated
     * Use {@link platform()} instead.
     */
    @Deprecated
    public final Platform getPlatform() {
        return this.platform();
    }
    /**
     * Deprecated
     * Use {@link type()} instead.
     */
    @Deprecated
    public final EventTypeEnum getType() {
        return this.type();
    }
    /**
     * Deprecated
     * Use {@link undead()} instead.
     */
    @Deprecated
    public final boolean isUndead() {
        return this.undead();
    }
    /**
     * Deprecated
     * Use {@link solicited()} instead.
     */
    @Deprecated
    public final boolean isSolicited() {
        return this.solicited();
    }
}
