/*
 * Holds one lockscreen settings dialog event, with source, time context, tags, sequence number and
 * dialog action fixed at construction. Accessors return the fields, and deprecated get/is aliases
 * call those accessors. The event type is a fixed enum constant, and undead and solicited are
 * always false. equals and hashCode use the same five values, and the hash is computed on first
 * request and cached.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LockscreenSettingDialog$LockscreenSettingDialogImpl implements LockscreenSettingDialog {
    /**
     * Cached hash, 0 meaning not yet computed; a genuine hash of 0 is recomputed on every call,
     * which gives the same result because all hashed fields are final.
     */
    private int hashCode = 0;
    
    private final UiSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final LockscreenSettingDialogActionType action;
    
    public LockscreenSettingDialog$LockscreenSettingDialogImpl(UiSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, LockscreenSettingDialogActionType action) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.action = action;
    }
    
    @Override
    public final UiSource source() {
        return source;
    }
    
    @Override
    public final TimeContext timeContext() {
        return timeContext;
    }
    
    @Override
    public final EventTagType tags() {
        return tags;
    }
    
    @Override
    public final long sequenceNumber() {
        return sequenceNumber;
    }
    
    @Override
    public final LockscreenSettingDialogActionType action() {
        return action;
    }
    
    @Override
    public final EventTypeEnum type() {
        return EventTypeEnum.LOCKSCREENSETTINGDIALOG;
    }
    
    /**
     * Both flags are constant false for this event type, and the deprecated isUndead and
     * isSolicited return the same values.
     */
    @Override
    public final boolean undead() {
        return false;
    }
    
    @Override
    public final boolean solicited() {
        return false;
    }
    
    /**
     * The long is boxed into the list; null object fields, including a null action, count as 0 in
     * Arrays.hashCode instead of throwing.
     */
    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            List<Object> toHash = new ArrayList<Object>();
            toHash.add(source());
            toHash.add(timeContext());
            toHash.add(tags());
            toHash.add(sequenceNumber());
            toHash.add(action());
            hashCode = Arrays.hashCode(toHash.toArray(new Object[toHash.size()]));
        }
        return hashCode;
    }
    
    @Override
    public final boolean equals(Object other) {
        // Accepts any implementation of LockscreenSettingDialog, not only this class, and reads
        // the other side through its accessors.
        if (other == null || !(other instanceof LockscreenSettingDialog)) {
            return false;
        }
        LockscreenSettingDialog o = (LockscreenSettingDialog)other;
        UiSource sourceOther = o.source();
        UiSource sourceThis = source();
        // Null equals only null; otherwise the field's own equals decides; the same check is
        // repeated for timeContext, tags and action.
        if (sourceThis == null) {
            if (sourceOther != null) {
                return false;
            }
        } else if (sourceOther == null) {
            return false;
        } else if (!sourceThis.equals(sourceOther)) {
            return false;
        }
        TimeContext timeContextOther = o.timeContext();
        TimeContext timeContextThis = timeContext();
        if (timeContextThis == null) {
            if (timeContextOther != null) {
                return false;
            }
        } else if (timeContextOther == null) {
            return false;
        } else if (!timeContextThis.equals(timeContextOther)) {
            return false;
        }
        EventTagType tagsOther = o.tags();
        EventTagType tagsThis = tags();
        if (tagsThis == null) {
            if (tagsOther != null) {
                return false;
            }
        } else if (tagsOther == null) {
            return false;
        } else if (!tagsThis.equals(tagsOther)) {
            return false;
        }
        // The primitive sequence number is compared with != between the object-field checks.
        if (sequenceNumber() != o.sequenceNumber()) {
            return false;
        }
        LockscreenSettingDialogActionType actionOther = o.action();
        LockscreenSettingDialogActionType actionThis = action();
        // The action is an enum constant, so the equals below amounts to an identity check; a null
        // action matches only a null action.
        if (actionThis == null) {
            if (actionOther != null) {
                return false;
            }
        } else if (actionOther == null) {
            return false;
        } else if (!actionThis.equals(actionOther)) {
            return false;
        }
        return true;
    }
    
    /**
     * The deprecated getters below delegate to the newer accessors, so both naming styles always
     * agree.
     */
    @Override
    @Deprecated
    public final UiSource getSource() {
        return source();
    }
    
    @Override
    @Deprecated
    public final TimeContext getTimeContext() {
        return timeContext();
    }
    
    @Override
    @Deprecated
    public final EventTagType getTags() {
        return tags();
    }
    
    @Override
    @Deprecated
    public final long getSequenceNumber() {
        return sequenceNumber();
    }
    
    @Override
    @Deprecated
    public final LockscreenSettingDialogActionType getAction() {
        return action();
    }
    
    @Override
    @Deprecated
    public final EventTypeEnum getType() {
        return type();
    }
    
    @Override
    @Deprecated
    public final boolean isUndead() {
        return undead();
    }
    
    @Override
    @Deprecated
    public final boolean isSolicited() {
        return solicited();
    }
}
