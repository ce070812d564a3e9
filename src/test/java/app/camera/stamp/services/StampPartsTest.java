/*
 * Renders the sequence and location parts onto a blank 320x240 white bitmap through the shared
 * StampEditFragment.renderer, then compares the results pixel for pixel with Bitmap.sameAs. Each
 * test starts from a fresh Stamp with the date/time part off, so only the part under test can ink
 * the image. The sequence test reads the stamp back through Stamp.Companion.create to see whether
 * drawing changed the stored count. The location helper writes the address JSON into the "data"
 * preferences before drawing.
 */
package app.camera.stamp.services;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.camera.stamp.models.DateTime;
import app.camera.stamp.models.Locate;
import app.camera.stamp.models.Logo;
import app.camera.stamp.models.Sequence;
import app.camera.stamp.models.Signature;
import app.camera.stamp.models.Stamp;
import editor.StampEditFragment;

/** What the sequence and location parts put on a photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StampPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Stamp stamp() {
        Stamp s = new Stamp(new DateTime(), new Signature(), new Logo(), new Locate(), new Sequence());
        // Date/time is switched off, or every bitmap would also carry the date and the comparisons
        // would not isolate one part.
        s.getDateTime().setEnabled(false);
        return s;
    }

    private static Bitmap white() {
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        return b;
    }

    private Bitmap sequence(Stamp s, boolean preview) {
        s.getSequence().setEnabled(true);
        // The preview flag goes straight to drawSequence; the count test shows that only a
        // non-preview draw advances the stored number.
        return StampEditFragment.renderer.drawSequence(s, white(), app, preview);
    }

    @Test
    public void anUnsetPrefixOrSuffixDrawsNothing() {
        Stamp unset = stamp();
        Stamp empty = stamp();
        empty.getSequence().setPrefix("");
        empty.getSequence().setSuffix("");
        // An empty prefix and suffix must give exactly the same pixels as the defaults, so an
        // empty value adds no visible text.
        assertTrue(sequence(empty, true).sameAs(sequence(unset, true)));
    }

    @Test
    public void theNumberStepsUpInIncreaseModeAndNotInThePreview() {
        Stamp s = stamp();
        s.getSequence().setMode(1);
        s.getSequence().setCount(5);
        sequence(s, false);
        // In mode 1, count 5 becomes 6 after a real draw, and a newly created stamp sees 6, so the
        // draw saved it; the preview draw then leaves it at 6.
        assertEquals(6, Stamp.Companion.create(app).getSequence().getCount());
        sequence(s, true);
        assertEquals(6, Stamp.Companion.create(app).getSequence().getCount());
    }

    private Bitmap location(String addressJson, String... fields) {
        // commit() writes synchronously, so drawLocation on the next lines reads this address.
        app.getSharedPreferences("data", 0).edit().putString("address", addressJson).commit();
        Stamp s = stamp();
        s.getLocation().setEnabled(true);
        s.getLocation().getDefaultFields().clear();
        java.util.Collections.addAll(s.getLocation().getDefaultFields(), fields);
        return StampEditFragment.renderer.drawLocation(s, white(), app);
    }

    @Test
    public void theLocationShowsOnlyTheChosenAddressFields() {
        String full = "{\"Street\":\"Rue de Rivoli\",\"City\":\"Paris\",\"Country\":\"France\"}";
        Bitmap chosen = location(full, "City", "Country");
        // Dropping Street from the address leaves the pixels unchanged when Street is not chosen;
        // choosing Street changes them, and the chosen fields do ink the image.
        assertTrue(chosen.sameAs(location("{\"City\":\"Paris\",\"Country\":\"France\"}", "City", "Country")));
        assertFalse(chosen.sameAs(location(full, "Street", "City", "Country")));
        assertFalse(chosen.sameAs(white()));
    }
}
