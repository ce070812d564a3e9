package tasks;

/** Stands in for play-services-tasks' com.google.android.gms.tasks.Continuation (not served here). */
public interface TaskContinuation {
    Object then(PendingTask task);
}
