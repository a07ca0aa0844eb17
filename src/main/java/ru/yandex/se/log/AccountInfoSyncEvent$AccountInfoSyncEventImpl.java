/*
 * Implements the account event as five final fields, each exposed through a plain accessor and a
 * get-prefixed one. type(), undead() and solicited() return constants rather than stored values.
 * equals accepts any AccountInfoSyncEvent and compares through its accessors. hashCode keeps its
 * result in a mutable field after the first call.
 */
package ru.yandex.se.log;

import java.util.Arrays;

/**
 * Immutable value holder. Type is fixed to ACCOUNTINFOSYNCEVENT.
 */
public final class AccountInfoSyncEvent$AccountInfoSyncEventImpl implements AccountInfoSyncEvent {
    /**
     * 0 marks the hash as not yet computed. A real hash of 0 is recomputed on every call and gives
     * the same value, since the fields are final.
     */
    private int hashCode = 0;
    private final DeviceSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final AccountInfo account;

    public AccountInfoSyncEvent$AccountInfoSyncEventImpl(DeviceSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, AccountInfo account) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.account = account;
    }

    public DeviceSource source() {
        return source;
    }

    @Deprecated
    public DeviceSource getSource() {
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

    public AccountInfo account() {
        return account;
    }

    @Deprecated
    public AccountInfo getAccount() {
        return account;
    }

    public EventTypeEnum type() {
        return EventTypeEnum.ACCOUNTINFOSYNCEVENT;
    }

    @Deprecated
    public EventTypeEnum getType() {
        return EventTypeEnum.ACCOUNTINFOSYNCEVENT;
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
            // sequenceNumber is boxed to a Long inside the array, so it hashes as Long.hashCode.
            // The hashed fields are the ones equals compares, so equal events of this class share
            // a hash.
            hashCode = Arrays.hashCode(new Object[] {source, timeContext, tags, sequenceNumber, account});
        }
        return hashCode;
    }

    @Override
    public boolean equals(Object object) {
        // Uses instanceof rather than getClass, so any implementation with matching values
        // compares equal; a null argument fails this test and returns false.
        if (!(object instanceof AccountInfoSyncEvent)) {
            return false;
        }
        AccountInfoSyncEvent other = (AccountInfoSyncEvent) object;
        // Reads the other side through its accessors, so it works on implementations whose fields
        // are not visible here; type, undead and solicited are not compared.
        return eq(source, other.source())
                && eq(timeContext, other.timeContext())
                && eq(tags, other.tags())
                && sequenceNumber == other.sequenceNumber()
                && eq(account, other.account());
    }

    private static boolean eq(Object a, Object b) {
        // Two nulls are equal; a null against a non-null is not.
        return a == null ? b == null : a.equals(b);
    }
}
