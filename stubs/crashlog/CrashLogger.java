package crashlog;

import android.util.Log;

/** Stands in for Firebase Crashlytics' internal Logger.getLogger() (tag "FirebaseCrashlytics"). */
public final class CrashLogger {
    public static final CrashLogger LOGGER = new CrashLogger();

    public void debug(String message) {
        // Logs every time, where Crashlytics' logger writes debug messages only if Log.isLoggable
        // allows them.
        Log.d("FirebaseCrashlytics", message);
    }

    public void warn(String message, Throwable error) {
        Log.w("FirebaseCrashlytics", message, error);
    }
}
