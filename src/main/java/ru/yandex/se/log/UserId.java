package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/**
 * Six optional identifiers; any of them may be null.
 */
public class UserId {
    private final UniversalUserId _uuid;
    private final YandexUserId _yuid;
    private final PlatformId _pid;
    private final DeviceId _did;
    private final FlashId _fuid;
    private final PlatformId2 _pid2;

    /**
     * Конструктор UserId
     * @param uuid UniversalUserId
     * @param yuid YandexUserId
     * @param pid PlatformId
     * @param did DeviceId
     * @param fuid FlashId
     * @param pid2 PlatformId2
     */
    public UserId(UniversalUserId uuid,
                  YandexUserId yuid,
                  PlatformId pid,
                  DeviceId did,
                  FlashId fuid,
                  PlatformId2 pid2
                  ) {
        _uuid = uuid;
        _yuid = yuid;
        _pid = pid;
        _did = did;
        _fuid = fuid;
        _pid2 = pid2;
    }

    public UniversalUserId getUuid() { return _uuid; }

    public YandexUserId getYuid() { return _yuid; }

    public PlatformId getPid() { return _pid; }

    public DeviceId getDid() { return _did; }

    public FlashId getFuid() { return _fuid; }

    public PlatformId2 getPid2() { return _pid2; }

    // Identifiers must be present on the same sides; those present on both sides are compared.
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (obj == null) {
            result = false;
        } else if(obj == this){
            result = true;
        } else if (obj.getClass() != getClass()) {
            result = false;
        } else {
            UserId other = (UserId)obj;
            BoolHolder boolHolder = new BoolHolder();
            // Each identifier must be present on both sides or on neither.
            boolean samePresence = (this._uuid == null) == (other._uuid == null)
                    && (this._yuid == null) == (other._yuid == null)
                    && (this._pid == null) == (other._pid == null)
                    && (this._did == null) == (other._did == null)
                    && (this._fuid == null) == (other._fuid == null)
                    && (this._pid2 == null) == (other._pid2 == null);
            // A pair is checked only when both sides hold that identifier.
            if (this._uuid != null && other._uuid != null) {
                boolHolder.append(this._uuid, other._uuid);
            }
            if (this._yuid != null && other._yuid != null) {
                boolHolder.append(this._yuid, other._yuid);
            }
            if (this._pid != null && other._pid != null) {
                boolHolder.append(this._pid, other._pid);
            }
            if (this._did != null && other._did != null) {
                boolHolder.append(this._did, other._did);
            }
            if (this._fuid != null && other._fuid != null) {
                boolHolder.append(this._fuid, other._fuid);
            }
            if (this._pid2 != null && other._pid2 != null) {
                boolHolder.append(this._pid2, other._pid2);
            }
            // If no identifier is present on both sides, the result is whatever BoolHolder starts
            // with.
            result = samePresence && boolHolder.value;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes every identifier; equal UserIds share the same null pattern and values.
        return new HashAccumulator((byte) 0).append(_uuid).append(_yuid).append(_pid).append(_did).append(_fuid).append(_pid2).hash;
    }

}
