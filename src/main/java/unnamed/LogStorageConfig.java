/*
 * Decides a persistent platform id for the device and uses the same value as the prefix for log
 * slice ids. A value already stored under platform_id wins. Otherwise the id comes from the
 * telephony device id when READ_PHONE_STATE is granted, or else from a random long. The new id is
 * stored so that later constructions reuse it.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.Random;

public final class LogStorageConfig {
    public static LogStorageConfig instance;

    public static synchronized LogStorageConfig getInstance() {
        return instance;
    }

    public final String platformId;
    public final String sliceIdPrefix;

    public LogStorageConfig(Context clientContext) {
        String platformId = null;
        // While KeysDbHelper is not initialised nothing is read or stored, so each construction
        // makes a new id.
        KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
        if (keysDbHelper != null) {
            platformId = keysDbHelper.getString("platform_id", null);
        }
        if (platformId == null) {
            if (clientContext.getPackageManager() != null &&
                    clientContext.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, clientContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyService = (TelephonyManager) clientContext.getSystemService(Context.TELEPHONY_SERVICE);
                Random generator = new Random();
                // A null device id falls back to a random long, whose string may be negative.
                String pid = telephonyService.getDeviceId() != null ? telephonyService.getDeviceId()
                        : String.valueOf(generator.nextLong());

                YLogger.debug("[YLogger: PlatformId]", "PlatformId.PlatformId: telephonyService.getDeviceId() = ["
                        + pid + "]");

                // an all-zero device id is replaced by a random one
                if ("000000000000000".equals(pid)) {
                    pid = String.valueOf(generator.nextLong());
                }

                this.platformId = pid;
            } else {
                // Without the phone-state permission the id is always a random long.
                this.platformId = String.valueOf(new Random().nextLong());
            }
            // Stored only when the helper exists; otherwise the id lasts only as long as this
            // object.
            if (keysDbHelper != null) {
                keysDbHelper.putValue("platform_id", this.platformId);
            }
        } else {
            this.platformId = platformId;
        }
        // slice ids are "prefix:transactionId:time"
        this.sliceIdPrefix = this.platformId;
    }

}
