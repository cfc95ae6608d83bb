/*
 * Gives subclasses a single wake lock on the shared context, created and acquired on the first
 * request and released and dropped on release.
 */
package app.location.core;

import android.content.Context;
import android.os.PowerManager;

import app.toast.AppLog;

public abstract class WakeLockController {
    public Context context;
    public PowerManager.WakeLock wakeLock = null;

    /**
     * The lock is acquired without a timeout, so it stays held until releaseWakeLock; a second
     * call while the field is set does nothing.
     */
    public void acquireWakeLock() {
        PowerManager.WakeLock wakeLock2 = this.wakeLock;
        if (wakeLock2 == null) {
            // PARTIAL_WAKE_LOCK | ON_AFTER_RELEASE
            PowerManager.WakeLock newWakeLock = ((PowerManager) this.context.getSystemService("power")).newWakeLock(536870913, getClass().getCanonicalName());
            this.wakeLock = newWakeLock;
            if (newWakeLock != null) {
                AppLog.log("call acquireWakeLock");
                this.wakeLock.acquire();
            }
        }
    }

    /**
     * Only a held lock is released and cleared; a lock that is set but not held stays in the
     * field.
     */
    public void releaseWakeLock() {
        PowerManager.WakeLock wakeLock2 = this.wakeLock;
        if (wakeLock2 != null && wakeLock2.isHeld()) {
            AppLog.log("call releaseWakeLock");
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }
}
