package events;

import android.os.Bundle;

/** Stands in for Firebase Crashlytics' internal analytics event receiver (analytics.AnalyticsEventReceiver). */
public interface EventReceiver {
    void onEvent(Bundle bundle);
}
