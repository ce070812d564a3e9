package measurement;

import android.util.Log;

/** Stands in for play-services-measurement's internal logger (zzfr) with its verbose and error channels. */
public final class Logger {
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel error = new Channel(Log.ERROR);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void logValue(String message, Object value) {
            Log.println(priority, "FA", message + ", " + value);
        }

        public void logValues(String message, Object first, Object second) {
            Log.println(priority, "FA", message + ", " + first + ", " + second);
        }
    }
}
