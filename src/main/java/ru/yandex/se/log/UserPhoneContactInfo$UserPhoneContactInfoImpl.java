/*
 * Holds the seven fields of a phone-contact system event, set once by the constructor and read
 * through paired plain and deprecated accessors. The event kind and its two flags are constants:
 * type is USERPHONECONTACTINFO, and undead and solicited are both false. Equality and the lazily
 * cached hash cover the seven fields only, never the constants.
 */
package ru.yandex.se.log;

import java.util.Arrays;

/**
 * Immutable value holder. Type is fixed to USERPHONECONTACTINFO.
 */
public final class UserPhoneContactInfo$UserPhoneContactInfoImpl implements UserPhoneContactInfo {
    /**
     * Cache for hashCode(); 0 means not yet computed, so a field set whose hash really is 0 is
     * recomputed on every call.
     */
    private int hashCode = 0;
    private final SysSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final String contact;
    private final PhoneType phType;
    private final String number;

    /**
     * Stores the references as given; no argument is checked, so any of them may be null.
     */
    public UserPhoneContactInfo$UserPhoneContactInfoImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, String contact, PhoneType phType, String number) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.contact = contact;
        this.phType = phType;
        this.number = number;
    }

    public SysSource source() {
        return source;
    }

    @Deprecated
    public SysSource getSource() {
        return source;
    }

    public TimeContext timeContext() {
        return timeContext;
    }

    @Deprecated
    public TimeContext getTimeContext() {
        return timeContext;
    }

    public EventTagType tags() {
        return tags;
    }

    @Deprecated
    public EventTagType getTags() {
        return tags;
    }

    public long sequenceNumber() {
        return sequenceNumber;
    }

    @Deprecated
    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public String contact() {
        return contact;
    }

    @Deprecated
    public String getContact() {
        return contact;
    }

    public PhoneType phType() {
        return phType;
    }

    @Deprecated
    public PhoneType getPhType() {
        return phType;
    }

    public String number() {
        return number;
    }

    @Deprecated
    public String getNumber() {
        return number;
    }

    public EventTypeEnum type() {
        return EventTypeEnum.USERPHONECONTACTINFO;
    }

    @Deprecated
    public EventTypeEnum getType() {
        return EventTypeEnum.USERPHONECONTACTINFO;
    }

    public boolean undead() {
        return false;
    }

    @Deprecated
    public boolean isUndead() {
        return false;
    }

    public boolean solicited() {
        return false;
    }

    @Deprecated
    public boolean isSolicited() {
        return false;
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            // Arrays.hashCode runs over the fields in declaration order, with sequenceNumber boxed
            // to Long and null fields counted as 0. Because every field is final, the cached value
            // stays valid as long as the fields' own hashes do not change.
            hashCode = Arrays.hashCode(new Object[] {source, timeContext, tags, sequenceNumber, contact, phType, number});
        }
        return hashCode;
    }

    @Override
    public boolean equals(Object object) {
        // Accepts any UserPhoneContactInfo, not just this class, and compares it through its
        // accessors; type and the flags are not compared.
        if (!(object instanceof UserPhoneContactInfo)) {
            return false;
        }
        UserPhoneContactInfo other = (UserPhoneContactInfo) object;
        return eq(source, other.source())
                && eq(timeContext, other.timeContext())
                && eq(tags, other.tags())
                && sequenceNumber == other.sequenceNumber()
                && eq(contact, other.contact())
                && eq(phType, other.phType())
                && eq(number, other.number());
    }

    /**
     * Two nulls are equal, a null and a non-null are not, and otherwise a.equals(b) decides.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
