/*
 * Exercises several unrelated pieces with inputs built by hand: the type-intersection helper
 * callables, the search SuggestionFilter and its adapter, the ArrayMapImpl iterator, and
 * DeclarationClassFilter. The suggestion test runs the filter asynchronously and pumps the main
 * Looper until the result callback reports a count. It also toggles the search view's window
 * visibility through a shared array that the overridden view reads.
 */
package library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.widget.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;

import app.search.SuggestionFilter;
import app.search.SuggestionsAdapter;
import descriptors.CallableMemberDescriptor;
import descriptors.ClassDescriptor;
import descriptors.filter.DeclarationClassFilter;
import descriptors.filter.JvmBuiltInsCustomizer;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import types.KotlinType;
import types.SimpleType;
import types.checker.EmptyInputTypesMessage;
import types.checker.EqualTypesReference;
import types.checker.IsStrictSupertypeReference;
import types.checker.NewKotlinTypeCheckerImpl;
import types.checker.TypeIntersector;
import util.ArrayMapImpl;

@RunWith(RobolectricTestRunner.class)
public class MergedPiecesTest {

    @Test
    public void typeIntersectorPiecesBuildTheMessageAndCompareTypes() {
        SimpleType any = new SimpleType("Any");
        SimpleType number = new SimpleType("Number", any);
        SimpleType integer = new SimpleType("Int", number);
        assertEquals("This collections cannot be empty! input types: Int, Number",
                new EmptyInputTypesMessage(new LinkedHashSet<>(Arrays.asList(integer, number))).invoke());
        IsStrictSupertypeReference strict = new IsStrictSupertypeReference(TypeIntersector.INSTANCE);
        // Any is a strict supertype of Int through Number; the reverse fails, and so does a
        // same-named type, since an equal type is not a strict supertype.
        assertEquals(true, strict.invoke(integer, any));
        assertEquals(false, strict.invoke(any, integer));
        assertEquals(false, strict.invoke(number, new KotlinType("Number")));
        EqualTypesReference equal = new EqualTypesReference(new NewKotlinTypeCheckerImpl());
        // A SimpleType and a KotlinType with the same name count as equal, while Number and Int do
        // not.
        assertEquals(true, equal.invoke(number, new KotlinType("Number")));
        assertEquals(false, equal.invoke(number, integer));
    }

    @Test
    public void suggestionFilterQueriesOnlyWhileTheSearchViewShows() throws InterruptedException {
        // Robolectric reports no window as shown, so the view answers for its window.
        boolean[] windowShown = {true};
        View searchView = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public int getWindowVisibility() {
                // Flipping windowShown[0] to false makes the view report GONE, which the last
                // filter call relies on.
                return windowShown[0] ? VISIBLE : GONE;
            }
        };
        MatrixCursor suggestions = new MatrixCursor(new String[]{"_id", SearchManager.SUGGEST_COLUMN_TEXT_1});
        suggestions.addRow(new Object[]{1, "stamp"});
        SuggestionsAdapter adapter = new SuggestionsAdapter(RuntimeEnvironment.getApplication(), searchView, null) {
            @Override
            public Cursor getSearchManagerSuggestions(SearchableInfo searchable, String query) {
                if (query.equals("boom")) {
                    // The "boom" query makes the provider throw, and the test expects a count of 0
                    // from the filter in that case.
                    throw new IllegalStateException("provider failed");
                }
                return suggestions;
            }
        };
        SuggestionFilter filter = new SuggestionFilter(adapter);

        assertEquals(1, filterAndWait(filter, "st"));
        // The adapter ends up holding the exact cursor the provider returned.
        assertSame(suggestions, adapter.getCursor());
        assertEquals(1, filterAndWait(filter, "st"));
        // A second pass with the same query still reports one row and leaves that cursor open.
        assertFalse(suggestions.isClosed());
        assertEquals(0, filterAndWait(filter, "boom"));
        windowShown[0] = false;
        // While the window is hidden, the filter reports 0 and the adapter keeps its earlier
        // cursor.
        assertEquals(0, filterAndWait(filter, "st"));
        assertSame(suggestions, adapter.getCursor());
    }

    private static int filterAndWait(Filter filter, String query) throws InterruptedException {
        // -1 marks that the callback has not run yet, because any real count is zero or more.
        int[] count = {-1};
        filter.filter(query, found -> count[0] = found);
        // Polls up to 500 times at 10 ms each, about five seconds. Idling the main Looper runs
        // work posted there, so results delivered on that thread reach the callback. If it never
        // fires, -1 comes back and the assertion fails.
        for (int i = 0; i < 500 && count[0] < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return count[0];
    }

    @Test
    public void arrayMapIteratorWalksNonNullSlots() {
        // The iterator skips null slots and keeps the slot order, so only "a" and "b" come out.
        Iterator<String> it = new ArrayMapImpl<String>(new Object[]{null, "a", null, null, "b", null}).iterator();
        List<String> seen = new ArrayList<>();
        while (it.hasNext()) {
            seen.add(it.next());
        }
        assertEquals(Arrays.asList("a", "b"), seen);
        // Once the iterator is exhausted, next() must throw NoSuchElementException.
        assertThrows(NoSuchElementException.class, it::next);
    }

    private static CallableMemberDescriptor member(Kind kind, Object container) {
        // The anonymous descriptor supplies only its kind and its containing declaration, which
        // are the two facts the filter is checked against.
        return new CallableMemberDescriptor() {
            @Override
            public Kind getKind() {
                return kind;
            }

            @Override
            public Object getContainingDeclaration() {
                return container;
            }
        };
    }

    @Test
    public void declarationFilterAcceptsDeclarationsInAcceptedClasses() {
        DeclarationClassFilter filter = new DeclarationClassFilter(new JvmBuiltInsCustomizer());
        ClassDescriptor mutableList = new ClassDescriptor(new FqName("kotlin.collections.MutableList"));
        assertTrue(filter.invoke(member(Kind.DECLARATION, mutableList)));
        assertFalse(filter.invoke(member(Kind.DECLARATION, new ClassDescriptor(new FqName("kotlin.collections.List")))));
        // A FAKE_OVERRIDE is rejected even in the accepted MutableList, so both the kind and the
        // class must pass.
        assertFalse(filter.invoke(member(Kind.FAKE_OVERRIDE, mutableList)));
    }
}
