package tasks;

/** Stands in for play-services-tasks' TaskCompletionSource (not served here): completes its task once. */
public final class TaskSource {
    private final PendingTask task = new PendingTask();

    public PendingTask getTask() {
        return task;
    }

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
