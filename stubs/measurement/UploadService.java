package measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.ArrayList;


/**
 * Stands in for play-services-measurement's internal upload controller (zzkz/zzlh): the batch of queue rows in
 * flight, the upload timestamps, the retry and disable times, and the next upload.
 */
public final class UploadService {
    public static final long UPLOAD_INTERVAL_MS = 60 * 60 * 1000L;

    private final Scheduler scheduler = new Scheduler();
    private final Logger logger = new Logger();
    private final Clock clock = new Clock();
    public final Preferences preferences;
    public final QueueDatabase queueDatabase;
    public final NetworkMonitor networkMonitor;
    public ArrayList<Long> pendingRowIds;
    public ArrayList<Long> retryRowIds;
    public long nextRetryTime;
    public long nextUploadTime;
    public long uploadDisabledTime;
    public boolean uploading;
    private final ArrayList<Runnable> afterUpload = new ArrayList<>();
    private final boolean initialized;

    /** databaseName null keeps the queue in memory. */
    public UploadService(Context context, String databaseName) {
        preferences = new Preferences(context.getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE));
        queueDatabase = new QueueDatabase(context, this, databaseName);
        networkMonitor = new NetworkMonitor(context);
        initialized = true;
    }

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public Clock getClock() {
        return clock;
    }

    public Logger getLogger() {
        return logger;
    }

    public Logger getLog() {
        return logger;
    }

    public boolean hasMoreToUpload() {
        return queueDatabase.count() > 0;
    }

    /** Starts the next batch: every queued row is now in flight. */
    public void uploadNext() {
        pendingRowIds = queueDatabase.rowIds();
        uploading = true;
    }

    public void scheduleNextUpload() {
        nextUploadTime = hasMoreToUpload() ? clock.currentTimeMillis() + UPLOAD_INTERVAL_MS : 0L;
    }

    public void runAfterUpload(Runnable task) {
        afterUpload.add(task);
    }

    public void onUploadFinished() {
        ArrayList<Runnable> tasks = new ArrayList<>(afterUpload);
        afterUpload.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public static final class Scheduler {
        public void checkOnWorkerThread() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Call expected from worker thread");
            }
        }
    }

    public static final class Preferences {
        public final TimestampPreference lastUploadTime;
        public final TimestampPreference lastFailedUploadTime;
        public final TimestampPreference lastThrottledTime;

        Preferences(SharedPreferences prefs) {
            lastUploadTime = new TimestampPreference(prefs, "last_upload");
            lastFailedUploadTime = new TimestampPreference(prefs, "last_failed_upload");
            lastThrottledTime = new TimestampPreference(prefs, "last_upload_attempt_throttled");
        }
    }
}
