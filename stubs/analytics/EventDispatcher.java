package analytics;

import events.EventReceiver;

/**
 * Stands in for Firebase Crashlytics' internal analytics event relay (analytics.CrashlyticsAnalyticsListener /
 * AnalyticsDeferredProxy): analytics events go to its current receiver, which can be swapped.
 */
public final class EventDispatcher {
    public volatile EventReceiver receiver;

    public EventDispatcher(EventReceiver receiver) {
        this.receiver = receiver;
    }
}
