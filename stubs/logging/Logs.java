package logging;

import android.util.Log;

/** Stands in for datatransport's internal runtime.logging.Logging (tags prefixed "TRuntime."). */
public final class Logs {
    private Logs() {
    }

    /**
     * Unlike datatransport's Logging, neither debug method checks Log.isLoggable before logging.
     */
    public static void debugTransport(String format, Object arg) {
        Log.d("TRuntime.CctTransportBackend", String.format(format, arg));
    }

    public static void debug(String tag, String format, Object arg) {
        Log.d("TRuntime." + tag, String.format(format, arg));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e("TRuntime." + tag, message, error);
    }
}
