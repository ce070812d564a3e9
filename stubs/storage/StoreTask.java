package storage;

/**
 * Stands in for the body of datatransport's internal SQLiteEventStore.cleanUp() critical section: deletes the events
 * older than the maximum age and answers how many were deleted.
 */
public final class StoreTask {
    private final EventStore store;
    private final long maxAgeMs;

    public StoreTask(EventStore store, long maxAgeMs) {
        this.store = store;
        this.maxAgeMs = maxAgeMs;
    }

    public Object call() {
        return store.cleanUp(System.currentTimeMillis() - maxAgeMs);
    }
}
