package crashreports;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stands in for Firebase Crashlytics' internal common.Utils.TASK_CONTINUATION_EXECUTOR_SERVICE. */
public final class CrashUtils {
    public static final ExecutorService TIMEOUT_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Crashlytics Task Continuation");
        thread.setDaemon(true);
        return thread;
    });

    private CrashUtils() {
    }
}
