package measurement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for play-services-measurement's internal store (zzal, its "queue" table of bundles waiting for upload):
 * a real SQLite table queue(data, retry_count).
 */
public final class QueueDatabase extends SQLiteOpenHelper {
    public final UploadService host;

    public QueueDatabase(Context context, UploadService host, String name) {
        super(context, name, null, 1);
        this.host = host;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE queue (data BLOB NOT NULL, retry_count INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public void checkOnThread() {
        host.getScheduler().checkOnWorkerThread();
    }

    public void checkOpen() {
        if (!getDatabase().isOpen()) {
            throw new IllegalStateException("Queue database is closed");
        }
    }

    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }

    public long add(byte[] data) {
        ContentValues values = new ContentValues();
        values.put("data", data);
        return getDatabase().insertOrThrow("queue", null, values);
    }

    public long count() {
        return DatabaseUtils.queryNumEntries(getDatabase(), "queue");
    }

    public ArrayList<Long> rowIds() {
        ArrayList<Long> ids = new ArrayList<>();
        try (Cursor cursor = getDatabase().rawQuery("SELECT rowid FROM queue ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    /** Puts the rows of a failed upload back in the queue, counting the retry. */
    public void releaseRows(List<Long> rowIds) {
        for (Long rowId : rowIds) {
            getDatabase().execSQL("UPDATE queue SET retry_count = retry_count + 1 WHERE rowid = ?", new Object[]{rowId});
        }
    }
}
