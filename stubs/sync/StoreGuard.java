package sync;

/** Stands in for datatransport's internal runtime.synchronization.SynchronizationGuard and its CriticalSection. */
public interface StoreGuard {
    interface GuardedAction {
        Object call();
    }
}
