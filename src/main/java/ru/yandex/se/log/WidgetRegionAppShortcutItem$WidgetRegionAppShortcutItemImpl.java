/*
 * Immutable app-shortcut event for a city, holding six values fixed at construction. Accessors
 * return the stored values, while type(), undead() and solicited() return constants. hashCode() is
 * computed once from all six values and cached. equals() checks those same values against any
 * WidgetRegionAppShortcutItem implementation. The deprecated get-prefixed methods just delegate.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WidgetRegionAppShortcutItem$WidgetRegionAppShortcutItemImpl implements WidgetRegionAppShortcutItem {

    /**
     * No argument is checked. Reference arguments may be null, and they are then compared and
     * hashed as null.
     */
    public WidgetRegionAppShortcutItem$WidgetRegionAppShortcutItemImpl(final ApplicationSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final int cityId, final boolean isAutoRegion) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.cityId = cityId;
        this.isAutoRegion = isAutoRegion;
    }


    private final ApplicationSource source;
    public final ApplicationSource source() {
        return source;
    }

    private final TimeContext timeContext;
    public final TimeContext timeContext() {
        return timeContext;
    }

    private final EventTagType tags;
    public final EventTagType tags() {
        return tags;
    }

    private final long sequenceNumber;
    public final long sequenceNumber() {
        return sequenceNumber;
    }

    private final int cityId;
    public final int cityId() {
        return cityId;
    }

    private final boolean isAutoRegion;
    public final boolean isAutoRegion() {
        return isAutoRegion;
    }
    /**
     * Always this constant, whatever cityId or isAutoRegion hold.
     */
    public final EventTypeEnum type() {
        return EventTypeEnum.WIDGETREGIONAPPSHORTCUTITEM;
    }

    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    /**
     * 0 marks the hash as not yet computed, so a genuine hash of 0 is simply recomputed
     * identically on each call.
     */
    private int hashCode = 0;

    @Override
    public final int hashCode() {
        if (this.hashCode == 0) {
            // Arrays.hashCode starts at 1 and folds 31 * result + elementHash in this order. Null
            // adds 0, cityId is boxed to Integer and isAutoRegion to Boolean. All nulls, sequence
            // 0, city 0 and false give 31^5 * 31 + 1237 = 887504918, since Boolean.FALSE hashes to
            // 1237.
            final List<Object> components = new ArrayList<Object>();
            components.add(this.source());
            components.add(this.timeContext());
            components.add(this.tags());
            components.add(this.sequenceNumber());
            components.add(this.cityId());
            components.add(this.isAutoRegion());

            this.hashCode = Arrays.hashCode(components.toArray(new Object[6]));
        }
        return this.hashCode;
    }

    @Override
    public final boolean equals(final Object other) {
        // Matching on the interface lets a different implementation with equal values compare
        // equal.
        if (other == null || !(other instanceof WidgetRegionAppShortcutItem)) {
            return false;
        }
        final WidgetRegionAppShortcutItem that = (WidgetRegionAppShortcutItem) other;

        final ApplicationSource thatSource = that.source();
        final ApplicationSource thisSource = this.source();
        // A null on one side only means unequal, while null on both sides passes on to the next
        // field.
        if ((thisSource != null && thatSource == null) || (thisSource == null && thatSource != null)) {
            return false;
        }

        if ((thisSource != null && thatSource != null) && !thisSource.equals(thatSource)) {
              return false;
        }

        final TimeContext thatTimeContext = that.timeContext();
        final TimeContext thisTimeContext = this.timeContext();
        if ((thisTimeContext != null && thatTimeContext == null) || (thisTimeContext == null && thatTimeContext != null)) {
            return false;
        }

        if ((thisTimeContext != null && thatTimeContext != null) && !thisTimeContext.equals(thatTimeContext)) {
              return false;
        }

        final EventTagType thatTags = that.tags();
        final EventTagType thisTags = this.tags();
        if ((thisTags != null && thatTags == null) || (thisTags == null && thatTags != null)) {
            return false;
        }

        if ((thisTags != null && thatTags != null) && !thisTags.equals(thatTags)) {
              return false;
        }
        // The three primitives are compared directly with != after all the reference fields.
        if (this.sequenceNumber() != that.sequenceNumber() || this.cityId() != that.cityId()
                || this.isAutoRegion() != that.isAutoRegion()) {
            return false;
        }
        return true;
    }

    /**
     * The deprecated getters only forward to the accessors. getIsAutoRegion keeps the get prefix
     * on a name that already starts with is.
     */
    @Deprecated
    public final ApplicationSource getSource(){
        return this.source();
    }
    @Deprecated
    public final TimeContext getTimeContext(){
        return this.timeContext();
    }
    @Deprecated
    public final EventTagType getTags(){
        return this.tags();
    }
    @Deprecated
    public final long getSequenceNumber(){
        return this.sequenceNumber();
    }
    @Deprecated
    public final int getCityId(){
        return this.cityId();
    }
    @Deprecated
    public final boolean getIsAutoRegion(){
        return this.isAutoRegion();
    }
    @Deprecated
    public final EventTypeEnum getType(){
        return this.type();
    }
    @Deprecated
    public final boolean isUndead(){
        return this.undead();
    }
    @Deprecated
    public final boolean isSolicited(){
        return this.solicited();
    }
}
