/*
 * For each of four stamp parts, opens ChangeFontActivity with the part's title as the "activity"
 * extra. It checks 72 rows where only ROBOTO is active and every other row offers a download. Then
 * it taps row 1 to download files/fonts/UPCJI.TTF, waits for the file and compares it with
 * FontServer.FONT. A second tap activates the font, and the saved Stamp must show that part alone
 * switched, while the other three parts keep ROBOTO. The server runs once for the whole class.
 */
package app.camera.stamp.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.stamp.R;
import app.camera.stamp.models.CustomFont;
import app.camera.stamp.models.Stamp;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fontserver.FontServer;
import java.net.BindException;
import app.camera.stamp.adapters.FontAdapter;

/** The font screen of each part, against the font stand-in on the font_base_url port. */
@RunWith(RobolectricTestRunner.class)
public class ChangeFontActivityTest {
    /**
     * Adapter position of the font that every part starts with as active.
     */
    private static final int ROBOTO = 52;

    @BeforeClass
    public static void startServer() throws Exception {
        try {
            FontServer.start(8765);
        } catch (BindException alreadyServing) {
            // the stand-in started from the README already serves this port
        }
    }

    @AfterClass
    public static void stopServer() {
        FontServer.stop();
    }

    /**
     * Scrolls, then measures and lays out at 480x800, so the RecyclerView binds a holder for the
     * position. findViewHolderForAdapterPosition returns null for rows that are not laid out.
     */
    private static FontAdapter.FontViewHolder row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return (FontAdapter.FontViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    /** Opens the part's font screen, downloads font 1 with a tap, activates it with a second tap. */
    private static void chooseMissingFont(int part, Function<Stamp, List<CustomFont>> fonts) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, ChangeFontActivity.class).putExtra("activity", context.getString(part));
        RecyclerView rv = Robolectric.buildActivity(ChangeFontActivity.class, intent).setup().get().findViewById(R.id.rv_fonts);

        assertEquals(72, rv.getAdapter().getItemCount());
        for (int i = 0; i < 72; i++) {
            FontAdapter.FontViewHolder holder = row(rv, i);
            // The active icon and the download icon never show together. ROBOTO is available, so
            // it has no download icon.
            assertEquals(i == ROBOTO ? View.VISIBLE : View.GONE, holder.activeIcon.getVisibility());
            assertEquals(i == ROBOTO ? View.GONE : View.VISIBLE, holder.downloadIcon.getVisibility());
        }

        FontAdapter.FontViewHolder holder = row(rv, 1);
        holder.card.performClick();
        // Checked right after the tap, before idling: the progress bar has replaced the download
        // icon.
        assertEquals(View.VISIBLE, holder.progressBar.getVisibility());
        assertEquals(View.GONE, holder.downloadIcon.getVisibility());
        File file = new File(context.getFilesDir(), "fonts/UPCJI.TTF");
        // Waits up to 10000 ms in 20 ms steps, idling the looper so the download's completion
        // callbacks run.
        for (int waited = 0; !file.exists() && waited < 10000; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(Files.readAllBytes(Paths.get(FontServer.FONT)), Files.readAllBytes(file.toPath()));
        // The holder is fetched again so the checks see the row as rebound after the download.
        holder = row(rv, 1);
        assertEquals(View.GONE, holder.downloadIcon.getVisibility());
        assertEquals(View.GONE, holder.progressBar.getVisibility());
        // Downloaded but not yet chosen, so all three icons are hidden.
        assertEquals(View.GONE, holder.activeIcon.getVisibility());

        holder.card.performClick();
        assertEquals(View.VISIBLE, row(rv, 1).activeIcon.getVisibility());
        assertEquals(View.GONE, row(rv, ROBOTO).activeIcon.getVisibility());
        Stamp saved = Stamp.Companion.create(context);
        List<CustomFont> list = fonts.apply(saved);
        // Uses the font's name as the failure message, so a mismatch names the font.
        for (int i = 0; i < list.size(); i++) assertEquals(list.get(i).getName(), i == 1, list.get(i).isActive());
        int otherActive = 0;
        for (List<CustomFont> other : List.of(saved.getDateTime().getFontStyles(), saved.getSignature().getFontStyles(),
                saved.getLocation().getFontStyles(), saved.getSequence().getFontStyles())) {
            // Skips this part by identity, which works because fonts returns the same list object
            // that saved holds.
            if (other != list) otherActive += other.get(ROBOTO).isActive() ? 1 : 0;
        }
        assertEquals("the other parts keep ROBOTO", 3, otherActive);
    }

    @Test
    public void timeDateFont() throws Exception {
        chooseMissingFont(R.string.time_date, s -> s.getDateTime().getFontStyles());
    }

    @Test
    public void sequenceFont() throws Exception {
        chooseMissingFont(R.string.sequence, s -> s.getSequence().getFontStyles());
    }

    @Test
    public void signatureFont() throws Exception {
        chooseMissingFont(R.string.signature, s -> s.getSignature().getFontStyles());
    }

    @Test
    public void locationFont() throws Exception {
        chooseMissingFont(R.string.location, s -> s.getLocation().getFontStyles());
    }
}
