package app.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * Stands in for appcompat's package-private androidx.appcompat.widget.SuggestionsAdapter as SuggestionFilter uses
 * it: the search view, the searchable, the suggestion query of getSearchManagerSuggestions (limit 50) and the
 * suggestion text of a row (column suggest_text_1).
 */
public class SuggestionsAdapter extends CursorAdapter implements SuggestionFilter.SuggestionHost {
    static final int QUERY_LIMIT = 50;

    private final Context context;
    public final View mSearchView;
    public final SearchableInfo mSearchable;

    public SuggestionsAdapter(Context context, View searchView, SearchableInfo searchable) {
        super(context, null, 0);
        this.context = context;
        this.mSearchView = searchView;
        this.mSearchable = searchable;
    }

    @Override
    public CharSequence convertToString(Cursor c) {
        if (c == null) {
            return null;
        }
        // Falls back to suggest_text_1 whenever there is no query column; appcompat's adapter does
        // so only when the searchable asks to rewrite the query from text.
        int column = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY);
        if (column < 0) {
            column = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        }
        return column < 0 ? null : c.getString(column);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return new TextView(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(convertToString(cursor));
    }

    public Cursor getSearchManagerSuggestions(SearchableInfo searchable, String query) {
        if (searchable == null || searchable.getSuggestAuthority() == null) {
            return null;
        }
        Uri.Builder uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(searchable.getSuggestAuthority()).query("").fragment("");
        if (searchable.getSuggestPath() != null) {
            uri.appendEncodedPath(searchable.getSuggestPath());
        }
        uri.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = searchable.getSuggestSelection();
        String[] selectionArgs = null;
        if (selection != null) {
            selectionArgs = new String[]{query};
        } else {
            uri.appendPath(query);
        }
        // Always appends limit=50; appcompat's method takes the limit as an argument and appends
        // it only when it is above zero.
        uri.appendQueryParameter("limit", String.valueOf(QUERY_LIMIT));
        return context.getContentResolver().query(uri.build(), null, selection, selectionArgs, null);
    }
}
