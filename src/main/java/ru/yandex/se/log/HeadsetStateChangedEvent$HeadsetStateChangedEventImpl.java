/*
 * Represents one headset state change as seven final fields, fixed at construction and exposed
 * through accessors plus deprecated get-prefixed aliases. equals and hashCode both use all seven
 * fields, and the hash is computed on first use and then cached. type reports a fixed event type,
 * and undead and solicited always return false.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class HeadsetStateChangedEvent$HeadsetStateChangedEventImpl implements HeadsetStateChangedEvent {
    private final ru.yandex.se.log.DeviceSource source;
    private final ru.yandex.se.log.TimeContext timeContext;
    private final ru.yandex.se.log.EventTagType tags;
    private final long sequenceNumber;
    private final ru.yandex.se.log.HeadphoneState headsetState;
    private final String name;
    private final boolean hasMicrophone;

    /**
     * No argument is validated, so name and headsetState may be null, and equals and hashCode
     * treat a null as a value of its own.
     */
    public HeadsetStateChangedEvent$HeadsetStateChangedEventImpl(ru.yandex.se.log.DeviceSource source, ru.yandex.se.log.TimeContext timeContext, ru.yandex.se.log.EventTagType tags, long sequenceNumber, ru.yandex.se.log.HeadphoneState headsetState, String name, boolean hasMicrophone) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.headsetState = headsetState;
        this.name = name;
        this.hasMicrophone = hasMicrophone;
    }

    @Override
    public final ru.yandex.se.log.DeviceSource source() {
        return this.source;
    }
    @Override
    public final ru.yandex.se.log.TimeContext timeContext() {
        return this.timeContext;
    }
    @Override
    public final ru.yandex.se.log.EventTagType tags() {
        return this.tags;
    }
    @Override
    public final long sequenceNumber() {
        return this.sequenceNumber;
    }
    @Override
    public final ru.yandex.se.log.HeadphoneState headsetState() {
        return this.headsetState;
    }
    @Override
    public final String name() {
        return this.name;
    }
    @Override
    public final boolean hasMicrophone() {
        return this.hasMicrophone;
    }

    @Override
    public final ru.yandex.se.log.EventTypeEnum type() {
        return ru.yandex.se.log.EventTypeEnum.HEADSETSTATECHANGEDEVENT;
    }
    @Override
    public final boolean undead() {
        return false;
    }
    @Override
    public final boolean solicited() {
        return false;
    }

    /**
     * Caches hashCode, with 0 also meaning not computed, so a genuine 0 hash is recalculated on
     * each call.
     */
    private int hashCode = 0;
    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            java.util.List _hashParts = new ArrayList();
            _hashParts.add(source());
            _hashParts.add(timeContext());
            _hashParts.add(tags());
            // sequenceNumber and hasMicrophone are boxed to Long and Boolean. Boolean hashes as
            // 1231 for true and 1237 for false, so flipping only the microphone flag changes the
            // hash.
            _hashParts.add(sequenceNumber());
            _hashParts.add(headsetState());
            _hashParts.add(name());
            _hashParts.add(hasMicrophone());

            // The array length matches the seven parts added, and the parts are combined in list
            // order as 31*h + elementHash, starting from 1.
            hashCode = Arrays.hashCode(_hashParts.toArray(new Object[7]));
        }

        return hashCode;
    }

    /**
     * Compares source, timeContext, tags, sequenceNumber, headsetState, name and hasMicrophone.
     * Any HeadsetStateChangedEvent can match.
     */
    @Override
    public final boolean equals(Object obj) {
        // Remains false on any failed check, because the nested ifs stop at the first field that
        // differs.
        boolean equals = false;

        if (obj != null && obj instanceof HeadsetStateChangedEvent) {
            HeadsetStateChangedEvent rhs = (HeadsetStateChangedEvent) obj;
            ru.yandex.se.log.DeviceSource _rhs_source = rhs.source();
            ru.yandex.se.log.DeviceSource _thisSource = source();
            // This null-aware check passes when both sources are null, or when both are non-null
            // and equal; it fails when only one is null.
            if ((_thisSource == null || _rhs_source != null) && (_thisSource != null || _rhs_source == null) && (_thisSource == null || _rhs_source == null || _thisSource.equals(_rhs_source))) {
                ru.yandex.se.log.TimeContext _rhs_timeContext = rhs.timeContext();
                ru.yandex.se.log.TimeContext _thisTimeContext = timeContext();
                if ((_thisTimeContext == null || _rhs_timeContext != null) && (_thisTimeContext != null || _rhs_timeContext == null) && (_thisTimeContext == null || _rhs_timeContext == null || _thisTimeContext.equals(_rhs_timeContext))) {
                    ru.yandex.se.log.EventTagType _rhs_tags = rhs.tags();
                    ru.yandex.se.log.EventTagType _thisTags = tags();
                    if ((_thisTags == null || _rhs_tags != null) && (_thisTags != null || _rhs_tags == null) && (_thisTags == null || _rhs_tags == null || _thisTags.equals(_rhs_tags))) {
                        ru.yandex.se.log.HeadphoneState _rhs_headsetState = rhs.headsetState();
                        ru.yandex.se.log.HeadphoneState _thisHeadsetState = headsetState();
                        // HeadphoneState is an enum, so equals here compares the constants by
                        // identity.
                        if ( (_thisHeadsetState == null || _rhs_headsetState != null) && (_thisHeadsetState != null || _rhs_headsetState == null) && (_thisHeadsetState == null || _rhs_headsetState == null || _thisHeadsetState.equals(_rhs_headsetState))) {
                            String _rhs_name = rhs.name();
                            String _thisName = name();
                            // name uses String.equals, so names that differ only in case are
                            // unequal. The two primitive fields are compared last, after all the
                            // object fields have matched.
                            if ((_thisName == null || _rhs_name != null) && (_thisName != null || _rhs_name == null) && (_thisName == null || _rhs_name == null || _thisName.equals(_rhs_name)) && hasMicrophone() == rhs.hasMicrophone() && sequenceNumber() == rhs.sequenceNumber()) {
                                equals = true;
                            }
                        }
                    }
                }
            }
        }

        return equals;
    }

    /**
     * The deprecated getters below delegate to the accessors and add no behavior of their own.
     */
    @Override
    @Deprecated public final ru.yandex.se.log.DeviceSource getSource() {
        return this.source();
    }
    @Override
    @Deprecated public final ru.yandex.se.log.TimeContext getTimeContext() {
        return this.timeContext();
    }
    @Override
    @Deprecated public final ru.yandex.se.log.EventTagType getTags() {
        return this.tags();
    }
    @Override
    @Deprecated public final long getSequenceNumber() {
        return this.sequenceNumber();
    }
    @Override
    @Deprecated public final ru.yandex.se.log.HeadphoneState getHeadsetState() {
        return this.headsetState();
    }
    @Override
    @Deprecated public final String getName() {
        return this.name();
    }
    @Override
    @Deprecated public final boolean getHasMicrophone() {
        return this.hasMicrophone();
    }
    @Override
    @Deprecated public final ru.yandex.se.log.EventTypeEnum getType() {
        return this.type();
    }
    @Override
    @Deprecated public final boolean isUndead() {
        return this.undead();
    }
    @Override
    @Deprecated public final boolean isSolicited() {
        return this.solicited();
    }
}
