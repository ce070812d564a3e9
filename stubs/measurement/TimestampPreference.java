package measurement;

import android.content.SharedPreferences;

/** Stands in for play-services-measurement's internal long preference (zzgh) kept in SharedPreferences. */
public final class TimestampPreference {
    private final SharedPreferences preferences;
    private final String key;

    public TimestampPreference(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public long get() {
        return preferences.getLong(key, 0L);
    }

    public void set(long value) {
        preferences.edit().putLong(key, value).commit();
    }
}
