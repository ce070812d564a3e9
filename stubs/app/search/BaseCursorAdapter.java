package app.search;

import android.database.Cursor;

/**
 * Stands in for androidx.cursoradapter.widget.CursorAdapter as SuggestionFilter reads it (its protected mCursor, here
 * the field cursor): the adapter's current cursor, swapped by changeCursor, which closes the old one.
 */
public abstract class BaseCursorAdapter {
    public Cursor cursor;

    public void changeCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        Cursor old = cursor;
        cursor = newCursor;
        if (old != null) {
            old.close();
        }
    }

    public CharSequence convertToString(Cursor c) {
        return c == null ? "" : c.toString();
    }
}
