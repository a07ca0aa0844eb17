/*
 * Takes one signal-strength report, stores it in dBm and wakes the thread that is waiting on this
 * listener's monitor.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class SignalStrengthListener extends PhoneStateListener {
    TelephonyManager telephony;
    int signalStrength;

    public SignalStrengthListener(Context context) {
        // Reports on the main thread: the reader waits for it on a worker thread that has no looper.
        super(context.getMainExecutor());
        this.telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public final void onSignalStrengthChanged(int asu) {
        // Listening is turned off first so each registration yields one report; for example, asu
        // 20 stores 20*2-113 = -73 before the waiter is woken.
        this.telephony.listen(this, PhoneStateListener.LISTEN_NONE);
        // ASU to dBm
        this.signalStrength = asu*2 - 113;
        synchronized(this) {
            this.notify();
        }
    }
}
