package measurement;

import android.os.SystemClock;

/** Stands in for play-services' com.google.android.gms.common.util.Clock (DefaultClock) used by the upload callback. */
public final class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
