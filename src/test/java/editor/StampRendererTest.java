/*
 * Checks StampEditFragment's shared renderer through the bitmaps it draws: how wrapText splits
 * text, where each text part and the logo land for every position, and which way the logo is
 * turned. inked finds the bounding box of non-white pixels, and assertAnchor maps that box's
 * centre onto a 3x3 grid of the image. The renderer's partPosition field and the static
 * StampEditFragment.layoutEnabled flag are shared state that the wrap test changes. tearDown
 * restores the flag so that later tests see the default layout.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.camera.stamp.models.DateTime;
import app.camera.stamp.models.Locate;
import app.camera.stamp.models.Logo;
import app.camera.stamp.models.LogoItem;
import app.camera.stamp.models.LogoRotate;
import app.camera.stamp.models.Position;
import app.camera.stamp.models.PositionLogo;
import app.camera.stamp.models.Sequence;
import app.camera.stamp.models.Signature;
import app.camera.stamp.models.Stamp;

/** The renderer's rules on bitmaps: wrapping, where each position puts a part, logo rotation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StampRendererTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One renderer instance serves every test, so a partPosition set in one test is still there in
     * the next.
     */
    private final StampEditFragment.StampRenderer renderer = StampEditFragment.renderer;
    /**
     * w and h, the display size, size every white() bitmap and are the divisors that split the
     * image into thirds in assertAnchor.
     */
    private final int w = app.getResources().getDisplayMetrics().widthPixels;
    private final int h = app.getResources().getDisplayMetrics().heightPixels;

    @After
    public void tearDown() {
        // The wrap test sets this static flag to false; restoring it here keeps it from leaking
        // into other tests even when an assertion fails midway.
        StampEditFragment.layoutEnabled = true;
    }

    private static Stamp stamp() {
        Stamp s = new Stamp(new DateTime(), new Signature(), new Logo(), new Locate(), new Sequence());
        s.getDateTime().setEnabled(false);
        return s;
    }

    private Bitmap white() {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        return b;
    }

    private static Rect inked(Bitmap b) {
        // Starts inverted, with left/top at the far edge and right/bottom at -1, so the first
        // non-white pixel sets all four edges; if nothing is inked, right stays -1.
        Rect r = new Rect(b.getWidth(), b.getHeight(), -1, -1);
        int[] px = new int[b.getWidth() * b.getHeight()];
        // All pixels are read in one call with the bitmap width as the row stride, so pixel (x, y)
        // sits at index y * width + x.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (px[y * b.getWidth() + x] != Color.WHITE)
                    r.set(Math.min(r.left, x), Math.min(r.top, y), Math.max(r.right, x), Math.max(r.bottom, y));
        return r;
    }

    /** The box's centre lies in the third of the image the anchor's row and column name. */
    private void assertAnchor(String what, String row, String col, Rect box) {
        String[] names = {"TOP", "CENTER", "BOTTOM"}, cols = {"LEFT", "CENTER", "RIGHT"};
        assertTrue(what + " drawn", box.right >= 0);
        // Integer division picks the third: with h = 900, a centre at y = 800 gives 800 * 3 / 900
        // = 2, which is BOTTOM.
        assertEquals(what + " row", row, names[box.centerY() * 3 / h]);
        assertEquals(what + " column", col, cols[box.centerX() * 3 / w]);
    }

    @Test
    public void wrapsAtTheLastSpaceAlongTheTextsAxis() {
        Stamp s = stamp();
        Paint paint = new Paint();
        paint.setTextSize(20f);
        Bitmap b = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        String text = "alpha beta gamma delta epsilon zeta eta theta iota kappa";
        // A horizontal position makes the lines run along the bitmap's 200-pixel width.
        renderer.partPosition = Position.TOP_HORIZONTAL_LEFT;
        List<String> lines = renderer.wrapText(s, text, paint, 1f, b);
        assertTrue(lines.size() > 2);
        // The joined lines must equal the text, so each break keeps its space at the start of the
        // next line; the loop below checks where those spaces sit.
        assertEquals(text, String.join("", lines));
        for (int i = 0; i < lines.size(); i++) {
            // Every line must leave at least 12 pixels spare within the 200-pixel width.
            assertTrue(paint.measureText(lines.get(i)) + 12f <= 200f);
            assertEquals(i > 0, lines.get(i).startsWith(" "));
        }
        // turned text, or any text in landscape, runs along the taller side
        renderer.partPosition = Position.BOTTOM_VERTICAL_LEFT;
        // A vertical position measures lines along the 400-pixel side, so the same text needs
        // fewer lines.
        assertTrue(renderer.wrapText(s, text, paint, 1f, b).size() < lines.size());
        renderer.partPosition = Position.TOP_HORIZONTAL_LEFT;
        // With the static flag off, even the horizontal position yields fewer lines than before.
        StampEditFragment.layoutEnabled = false;
        assertTrue(renderer.wrapText(s, text, paint, 1f, b).size() < lines.size());
        // a word longer than a line breaks where it overflows
        String word = "supercalifragilisticexpialidocious";
        StampEditFragment.layoutEnabled = true;
        // A single word wider than a line is split where it overflows, and the pieces still join
        // back into the word.
        assertEquals(word, String.join("", renderer.wrapText(s, word, paint, 1f, b)));
        // so does one after a space, with no empty lines
        lines = renderer.wrapText(s, "Hi " + word, paint, 1f, b);
        assertEquals("Hi " + word, String.join("", lines));
        // No line may be blank, so the space before the long word never ends up alone on a line.
        for (String line : lines) assertFalse(line.trim().isEmpty());
    }

    @Test
    public void eachTextPartSitsAtTheAnchorOfEveryPosition() {
        // Part 0 is date/time, 1 signature, 2 location and 3 sequence, and each is drawn at every
        // Position.
        for (int part = 0; part < 4; part++) {
            for (Position p : Position.values()) {
                Stamp s = stamp();
                Bitmap b = white();
                if (part == 0) {
                    s.getDateTime().setEnabled(true);
                    // The "HH" format limits the date to two digits, which keeps its box small.
                    s.getDateTime().setDateFormat("HH");
                    s.getDateTime().setDatePosition(p);
                    // Zero horizontal and vertical offsets leave the part at its anchor, which the
                    // assertAnchor check depends on.
                    s.getDateTime().setOrHor(0f);
                    s.getDateTime().setOrVer(0f);
                    renderer.drawDateTime(s, b, app);
                } else if (part == 1) {
                    s.getSignature().setEnabled(true);
                    s.getSignature().setSignaturePosition(p);
                    s.getSignature().setOrHor(0f);
                    s.getSignature().setOrVer(0f);
                    renderer.drawSignature(s, b, app);
                } else if (part == 2) {
                    s.getLocation().setEnabled(true);
                    s.getLocation().setPosition(p);
                    s.getLocation().setOrHor(0f);
                    s.getLocation().setOrVer(0f);
                    renderer.drawLocation(s, b, app);
                } else {
                    s.getSequence().setEnabled(true);
                    s.getSequence().setPrefix("#");
                    s.getSequence().setSuffix("");
                    s.getSequence().setPosition(p);
                    s.getSequence().setOrHor(0f);
                    s.getSequence().setOrVer(0f);
                    renderer.drawSequence(s, b, app, true);
                }
                // Splitting on "_" gives the row at index 0 and the column at index 2, as in
                // TOP_HORIZONTAL_LEFT; the middle word is the orientation.
                String[] name = p.name().split("_");
                assertAnchor("part " + part + " " + p, name[0], name[2], inked(b));
            }
        }
    }

    /** A wrapped part is wrapped and aligned by its own position, whatever the signature's. */
    @Test
    public void aWrappedPartKeepsToItsOwnPosition() {
        // The first bitmap becomes the reference, and the drawing for every other signature
        // position must match it pixel for pixel.
        Bitmap expected = null;
        for (Position signature : Position.values()) {
            Stamp s = stamp();
            s.getSignature().setSignaturePosition(signature);
            s.getSequence().setEnabled(true);
            // The long prefix forces wrapping, so line breaks and alignment are compared along
            // with placement.
            s.getSequence().setPrefix("alpha beta gamma delta epsilon zeta eta theta iota kappa lambda #");
            s.getSequence().setSuffix("");
            s.getSequence().setPosition(Position.TOP_HORIZONTAL_LEFT);
            Bitmap b = white();
            renderer.drawSequence(s, b, app, true);
            if (expected == null) expected = b;
            assertTrue("signature at " + signature, expected.sameAs(b));
        }
    }

    @Test
    public void logoSitsAtEachAnchorTurnedByItsRotation() throws Exception {
        // left half red, right half blue: the red side shows which way the logo was turned
        Bitmap logo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLUE);
        // Columns 0 to 19 turn red and 20 to 39 stay blue.
        for (int y = 0; y < 20; y++) for (int x = 0; x < 20; x++) logo.setPixel(x, y, Color.RED);
        File file = new File(app.getFilesDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the pure red and blue survive the file round trip that the
            // colour thresholds below rely on.
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (PositionLogo p : PositionLogo.values()) {
            for (LogoRotate r : LogoRotate.values()) {
                Stamp s = stamp();
                Logo l = s.getLogo();
                l.setEnabled(true);
                // The first logo item is replaced with one that points at the file just written.
                l.getItems().set(0, new LogoItem(true, file.getPath()));
                l.setLogoPosition(p);
                l.setRotate(r);
                l.setOrHor(0f);
                l.setOrVer(0f);
                l.setOpacity(0f);
                Bitmap b = white();
                renderer.drawLogo(s, b, app);
                String[] name = p.name().split("_");
                Rect box = inked(b);
                String what = p + " " + r;
                // PositionLogo names have no orientation word, so the column is at index 1.
                assertAnchor(what, name[0], name[1], box);
                boolean turned = r == LogoRotate.ROTATE_90 || r == LogoRotate.ROTATE_270;
                // A 40x20 logo turned 90 or 270 degrees must come out taller than it is wide.
                assertEquals(what + " upright", turned, box.height() > box.width());
                long[] red = new long[3], blue = new long[3];
                for (int y = box.top; y <= box.bottom; y++) {
                    for (int x = box.left; x <= box.right; x++) {
                        int c = b.getPixel(x, y);
                        // Only clearly red or clearly blue pixels are summed, so blended pixels
                        // where the two halves meet count toward neither side.
                        long[] sum = Color.red(c) > 200 && Color.blue(c) < 100 ? red
                                : Color.blue(c) > 200 && Color.red(c) < 100 ? blue : null;
                        if (sum != null) { sum[0] += x; sum[1] += y; sum[2]++; }
                    }
                }
                // The centroid difference is negative when red lies left of blue, as in the
                // unturned logo.
                float dx = red[0] / (float) red[2] - blue[0] / (float) blue[2];
                float dy = red[1] / (float) red[2] - blue[1] / (float) blue[2];
                // clockwise: 90 brings the left (red) side to the top, 270 to the bottom
                float[] expected = {r == LogoRotate.ROTATE_0 ? -1 : r == LogoRotate.ROTATE_180 ? 1 : 0,
                        r == LogoRotate.ROTATE_90 ? -1 : r == LogoRotate.ROTATE_270 ? 1 : 0};
                // Rounding before signum treats sub-pixel differences as zero, so dx = 0.4 counts
                // as 0, which ROTATE_90 and ROTATE_270 expect for the x axis.
                assertEquals(what + " red side x", expected[0], Math.signum(Math.round(dx)), 0f);
                assertEquals(what + " red side y", expected[1], Math.signum(Math.round(dy)), 0f);
            }
        }
    }
}
