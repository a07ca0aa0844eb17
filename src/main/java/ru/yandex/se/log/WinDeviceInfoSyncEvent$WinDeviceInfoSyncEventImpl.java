/*
 * Holds one WinDeviceInfoSyncEvent as final fields: source, time context, tags, sequence number,
 * screen size, dpi, manufacturer, model, apiLevel, platformVersion and platform. Each field has an
 * accessor and a deprecated get-prefixed twin that forwards to it, and type, undead and solicited
 * return constants. hashCode lazily caches a hash of all twelve fields. equals compares those same
 * twelve fields through the WinDeviceInfoSyncEvent interface, so it works against any
 * implementation of it.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WinDeviceInfoSyncEvent$WinDeviceInfoSyncEventImpl implements WinDeviceInfoSyncEvent {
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
     * Zero marks the hash as not yet computed, so a real hash of 0 is recomputed on each call.
     */
    private int hashCode = 0;

    public WinDeviceInfoSyncEvent$WinDeviceInfoSyncEventImpl(
        DeviceSource source,
        TimeContext timeContext,
        EventTagType tags,
        long sequenceNumber,
        int screenWidth,
        int screenHeight,
        int dpi,
        String manufacturer,
        String model,
        int apiLevel,
        String platformVersion,
        Platform platform) {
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

    public final DeviceSource source() {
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

    public final int screenWidth() {
        return screenWidth;
    }

    public final int screenHeight() {
        return screenHeight;
    }

    public final int dpi() {
        return dpi;
    }

    public final String manufacturer() {
        return manufacturer;
    }

    public final String model() {
        return model;
    }

    public final int apiLevel() {
        return apiLevel;
    }

    public final String platformVersion() {
        return platformVersion;
    }

    public final Platform platform() {
        return platform;
    }

    /**
     * The deprecated getters forward to the plain accessors and add no behaviour.
     */
    @Deprecated public final DeviceSource getSource() {
        return source();
    }

    @Deprecated public final TimeContext getTimeContext() {
        return timeContext();
    }

    @Deprecated public final EventTagType getTags() {
        return tags();
    }

    @Deprecated public final long getSequenceNumber() {
        return sequenceNumber();
    }

    @Deprecated public final int getScreenWidth() {
        return screenWidth();
    }

    @Deprecated public final int getScreenHeight() {
        return screenHeight();
    }

    @Deprecated public final int getDpi() {
        return dpi();
    }

    @Deprecated public final String getManufacturer() {
        return manufacturer();
    }

    @Deprecated public final String getModel() {
        return model();
    }

    @Deprecated public final int getApiLevel() {
        return apiLevel();
    }

    @Deprecated public final String getPlatformVersion() {
        return platformVersion();
    }

    @Deprecated public final Platform getPlatform() {
        return platform();
    }

    @Deprecated public final EventTypeEnum getType() {
        return type();
    }

    @Deprecated public final boolean isUndead() {
        return undead();
    }

    @Deprecated public final boolean isSolicited() {
        return solicited();
    }

    /**
     * Constant per class: every instance reports WINDEVICEINFOSYNCEVENT whatever its fields hold.
     */
    public final EventTypeEnum type() {
        return EventTypeEnum.WINDEVICEINFOSYNCEVENT;
    }

    /**
     * Both undead and solicited are fixed false for this event type.
     */
    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    /**
     * Hashes all twelve fields in a fixed order, the same fields compared in equals.
     */
    @Override public final int hashCode() {
        if (hashCode == 0) {
            final List<Object> fields = new ArrayList<Object>();
            fields.add(this.source());
            fields.add(this.timeContext());
            fields.add(this.tags());
            fields.add(Long.valueOf(this.sequenceNumber()));
            fields.add(Integer.valueOf(this.screenWidth()));
            fields.add(Integer.valueOf(this.screenHeight()));
            fields.add(Integer.valueOf(this.dpi()));
            fields.add(this.manufacturer());
            fields.add(this.model());
            fields.add(Integer.valueOf(this.apiLevel()));
            fields.add(this.platformVersion());
            fields.add(this.platform());
            // Arrays.hashCode counts each null element as 0, so null strings, tags or platform do
            // not break hashing.
            hashCode = Arrays.hashCode(fields.toArray(new Object[fields.size()]));
        }
        return hashCode;
    }

    /**
     * Compares all twelve fields, the same ones hashed in hashCode.
     */
    @Override public final boolean equals(Object rhs) {
        // Only ever cleared after this point. One mismatch makes the result false even though
        // later fields are still evaluated.
        boolean res = true;
        if (rhs != null) {
            // The other side is read through its accessors, so a different WinDeviceInfoSyncEvent
            // implementation with equal values compares equal. There is no identity shortcut.
            if (rhs instanceof WinDeviceInfoSyncEvent) {
                final WinDeviceInfoSyncEvent rhs2 = (WinDeviceInfoSyncEvent)rhs;
                final DeviceSource otherSource = rhs2.source();
                // Object fields match when both are null, or both are non-null and equal. Null on
                // one side only is a mismatch; for example, a null platform here against a
                // non-null platform there gives false.
                if (source() != null && otherSource != null) {
                    res &= source().equals(otherSource);
                } else if (!(source() == null && otherSource == null)) {
                    res = false;
                }
                final TimeContext otherTimeContext = rhs2.timeContext();
                if (timeContext() != null && otherTimeContext != null) {
                    res &= timeContext().equals(otherTimeContext);
                } else if (!(timeContext() == null && otherTimeContext == null)) {
                    res = false;
                }
                final EventTagType otherTags = rhs2.tags();
                if (tags() != null && otherTags != null) {
                    res &= tags().equals(otherTags);
                } else if (!(tags() == null && otherTags == null)) {
                    res = false;
                }
                final Platform otherPlatform = rhs2.platform();
                if (platform() != null && otherPlatform != null) {
                    res &= platform().equals(otherPlatform);
                } else if (!(platform() == null && otherPlatform == null)) {
                    res = false;
                }
                // The five numeric fields are joined with &&, so evaluation stops at the first
                // difference. For example, screenWidth 1920 against 1280 skips the height, dpi and
                // apiLevel checks.
                res &= sequenceNumber() == rhs2.sequenceNumber()
                    && screenWidth() == rhs2.screenWidth()
                    && screenHeight() == rhs2.screenHeight()
                    && dpi() == rhs2.dpi()
                    && apiLevel() == rhs2.apiLevel();
                // Compound assignment binds loosest, so the whole conditional is evaluated before
                // it is ANDed into res. A null manufacturer equals only a null one.
                res &= manufacturer() == null ? rhs2.manufacturer() == null : manufacturer().equals(rhs2.manufacturer());
                res &= model() == null ? rhs2.model() == null : model().equals(rhs2.model());
                res &= platformVersion() == null
                    ? rhs2.platformVersion() == null
                    : platformVersion().equals(rhs2.platformVersion());
            } else {
                res = false;
            }
        } else {
            res = false;
        }
        return res;
    }
}
