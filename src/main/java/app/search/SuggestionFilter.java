/*
 * Runs search-suggestion queries for an adapter through Android's Filter: performFiltering queries
 * a cursor on the filter's worker thread, and publishResults passes it to the adapter on the UI
 * thread. The host is cast to both SuggestionsAdapter and CursorAdapter, so it must be both.
 */
package app.search;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.cursoradapter.widget.CursorAdapter;

import java.util.Objects;

public final class SuggestionFilter extends Filter {

    public interface SuggestionHost {
    }

    public SuggestionHost host;

    public SuggestionFilter(SuggestionHost suggestionHost) {
        this.host = suggestionHost;
    }

    @Override
    public final CharSequence convertResultToString(Object obj) {
        SuggestionHost client = host;
        return ((SuggestionsAdapter) client).convertToString((Cursor) obj);
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        SuggestionsAdapter adapter = (SuggestionsAdapter) host;
        Objects.requireNonNull(adapter);
        // A null query becomes the empty string, so the suggestions call always gets text.
        String query = charSequence == null ? "" : charSequence.toString();
        Cursor cursor;
        // No query runs while the search view or its window is hidden, and the result is then
        // empty.
        if (adapter.mSearchView.getVisibility() != View.VISIBLE || adapter.mSearchView.getWindowVisibility() != View.VISIBLE) {
            cursor = null;
        } else {
            try {
                cursor = adapter.getSearchManagerSuggestions(adapter.mSearchable, query);
                if (cursor != null) {
                    // Because getCount is called inside the try, a RuntimeException it throws is
                    // logged and treated as no result.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        FilterResults filterResults = new FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        SuggestionHost client = host;
        Cursor cursor = ((CursorAdapter) client).getCursor();
        Object obj = filterResults.values;
        // A null result keeps the current cursor, and the same cursor is not swapped in again.
        if (obj != null && obj != cursor) {
            ((SuggestionsAdapter) client).changeCursor((Cursor) obj);
        }
    }
}
