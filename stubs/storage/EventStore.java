package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Objects;

/**
 * Stands in for datatransport's internal runtime.scheduling.persistence.SQLiteEventStore: real SQLite tables of events
 * and their metadata (key/value rows per event), its Producer and Function interfaces and its Metadata pair.
 */
public final class EventStore extends SQLiteOpenHelper {
    public interface ValueProducer {
        Object call();
    }

    public interface ResultFunction {
        Object apply(Object input);
    }

    public static final class KeyValue {
        public final String key;
        public final String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof KeyValue && ((KeyValue) o).key.equals(key) && Objects.equals(((KeyValue) o).value, value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() * 31 + Objects.hashCode(value);
        }
    }

    /** name null keeps the store in memory. */
    public EventStore(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, timestamp_ms INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE event_metadata (event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT)");
    }

    /**
     * Left empty and never reached, since the version stays 1; datatransport's schema manager
     * migrates the tables between versions.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores an event and its metadata pairs (key, value, key, value, ...). */
    public long persist(long timestampMs, String... metadata) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues event = new ContentValues();
        event.put("timestamp_ms", timestampMs);
        long id = db.insertOrThrow("events", null, event);
        for (int i = 0; i + 1 < metadata.length; i += 2) {
            ContentValues row = new ContentValues();
            row.put("event_id", id);
            row.put("name", metadata[i]);
            row.put("value", metadata[i + 1]);
            db.insertOrThrow("event_metadata", null, row);
        }
        return id;
    }

    /** The metadata rows as (event id, key, value), the cursor the metadata loader groups. */
    public Cursor queryMetadata() {
        return getReadableDatabase().rawQuery("SELECT event_id, name, value FROM event_metadata ORDER BY event_id", null);
    }

    /** Deletes events older than the cut-off with their metadata, in one transaction; answers how many went. */
    public int cleanUp(long olderThanMs) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(olderThanMs)};
        db.beginTransaction();
        try {
            db.delete("event_metadata", "event_id IN (SELECT _id FROM events WHERE timestamp_ms < ?)", args);
            int deleted = db.delete("events", "timestamp_ms < ?", args);
            db.setTransactionSuccessful();
            return deleted;
        } finally {
            db.endTransaction();
        }
    }

    public int count() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM events", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
