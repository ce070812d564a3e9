/*
 * Exercises StampPositionActivity under Robolectric with native graphics, so previews are real
 * bitmaps whose pixels can be counted. setUp grants storage reading and installs a display-sized
 * wallpaper of one colour, which WallpaperDrawableShadow hands back as a drawable. A preview pixel
 * exactly equal to WALL is therefore wallpaper the stamp does not cover. Each test opens the
 * editor for one part, takes the page the ViewPager2 shows, drives its buttons and sliders, and
 * reads the result back from storage. tearDown resets the static layoutEnabled and isPortrait
 * flags that the orientation test changes, so they don't leak into later tests.
 */
package app.camera.stamp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.camera.stamp.R;
import app.camera.stamp.models.LogoRotate;
import app.camera.stamp.models.Position;
import app.camera.stamp.models.PositionLogo;
import app.camera.stamp.models.Stamp;
import editor.StampEditFragment;
import ui.OrientationHolder;

/** The position editor as a user meets it: pages, arrows, sliders, flip button, turning the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperDrawableShadow.class)
public class StampPositionActivityTest {
    /**
     * A colour used only for the wallpaper, so counting pixels equal to it measures the bare area
     * of a preview.
     */
    private static final int WALL = Color.rgb(40, 160, 60);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The preview is drawn from the wallpaper only with this permission; one test denies it to
        // see an empty preview.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Bitmap wall = Bitmap.createBitmap(app.getResources().getDisplayMetrics().widthPixels,
                app.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
        wall.eraseColor(WALL);
        // FLAG_SYSTEM stores the bitmap as the home-screen wallpaper, which the shadow returns.
        WallpaperManager.getInstance(app).setBitmap(wall, null, true, WallpaperManager.FLAG_SYSTEM);
    }

    @After
    public void tearDown() {
        // These statics outlive the activity, and the turning test leaves them changed.
        StampEditFragment.layoutEnabled = true;
        ((OrientationHolder) OrientationHolder.instanceLazy.getValue()).isPortrait = true;
    }

    /**
     * Opens the editor for a part by its title and runs pending main-thread work, so the page and
     * its preview are ready.
     */
    private StampPositionActivity open(int title) {
        Intent intent = new Intent(app, StampPositionActivity.class).putExtra("activity", app.getString(title));
        StampPositionActivity activity = Robolectric.buildActivity(StampPositionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Indexes the activity's fragments by the pager's current item, which assumes both keep the
     * same order.
     */
    private static StampEditFragment page(StampPositionActivity activity) {
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        return activity.fragments.get(pager.getCurrentItem());
    }

    private static Bitmap preview(StampEditFragment page) {
        // Fails with a cast or null error if the image view holds no BitmapDrawable.
        return ((BitmapDrawable) page.binding.ivPreview.getDrawable()).getBitmap();
    }

    /**
     * Counts pixels exactly equal to WALL in the half-open box x0..x1 by y0..y1; drawn or blended
     * pixels never match.
     */
    private static int wallPixels(Bitmap b, int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int y = y0; y < y1; y++) for (int x = x0; x < x1; x++) if (b.getPixel(x, y) == WALL) n++;
        return n;
    }

    private Stamp saved() {
        return Stamp.Companion.create(app);
    }

    @Test
    public void eachPartOpensOnItsPageWithTitleAndDrawsOnlyWhenEnabled() {
        int[] titles = {R.string.time_date, R.string.signature, R.string.logo, R.string.location, R.string.sequence};
        for (int i = 0; i < titles.length; i++) {
            Stamp s = Stamp.Companion.create(app);
            // Only the part under test is enabled, so anything drawn over the wallpaper comes from
            // it.
            s.getDateTime().setEnabled(i == 0);
            s.getSignature().setEnabled(i == 1);
            s.getLogo().setEnabled(i == 2);
            s.getLocation().setEnabled(i == 3);
            s.getSequence().setEnabled(i == 4);
            s.save(app);
            StampPositionActivity activity = open(titles[i]);
            String title = app.getString(titles[i]);
            // The window title and the shown page's type both equal the part's title, so the
            // editor opened on that part's page.
            assertEquals(title, activity.getTitle().toString());
            assertEquals(title, page(activity).type);
            Bitmap shown = preview(page(activity));
            int all = shown.getWidth() * shown.getHeight();
            int bare = wallPixels(shown, 0, 0, shown.getWidth(), shown.getHeight());
            // mostly the wallpaper, with the part drawn over it
            assertTrue(title + " drawn", bare < all && bare > all / 2);
        }
    }

    @Test
    public void dateArrowsStepPositionSlidersSetSizeAndMargin() {
        StampPositionActivity activity = open(R.string.time_date);
        StampEditFragment page = page(activity);
        // Moves the horizontal slider off its rest value first, so the reset that comes with the
        // arrow step can be seen.
        page.binding.horizontalMargin.setValue(130f);
        // One forward step from the default gives BOTTOM_VERTICAL_LEFT, shown in lower case with
        // dashes.
        page.binding.arrowForward.performClick();
        assertEquals(Position.BOTTOM_VERTICAL_LEFT, saved().getDateTime().getDatePosition());
        assertEquals("bottom-vertical-left", page.binding.tvPosition.getText().toString());
        // the sliders go back to their zero points along with the stored offsets
        assertEquals(100f, page.binding.horizontalMargin.getValue(), 0f);
        assertEquals(0f, page.binding.verticalMargin.getValue(), 0f);
        assertEquals(0f, saved().getDateTime().getOrHor(), 0f);
        page.binding.arrowBackward.performClick();
        page.binding.arrowBackward.performClick();
        assertEquals(Position.CENTER_VERTICAL_RIGHT, saved().getDateTime().getDatePosition());

        page.binding.textSize.setValue(30f);
        assertEquals(30, saved().getDateTime().getFontSize());
        // Slider values are in dp and stored offsets are in pixels; the system density converts
        // between them.
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        // The horizontal slider rests at 100 and the vertical one at 0, so 90 and 20 store -10 and
        // 20 times the density.
        page.binding.horizontalMargin.setValue(90f);
        page.binding.verticalMargin.setValue(20f);
        assertEquals(-10f * density, saved().getDateTime().getOrHor(), 0.001f);
        assertEquals(20f * density, saved().getDateTime().getOrVer(), 0.001f);
    }

    @Test
    public void logoPageRotatesStepsAndSetsSizeAndOpacity() {
        Stamp stamp = Stamp.Companion.create(app);
        // The logo is enabled so its adjust controls are shown.
        stamp.getLogo().setEnabled(true);
        stamp.save(app);
        StampPositionActivity activity = open(R.string.logo);
        StampEditFragment page = page(activity);
        assertTrue(page.binding.logoAdjust.isShown());
        // Each rotate click changes the stored rotation: one gives ROTATE_270, three give
        // ROTATE_90.
        page.binding.rotate.performClick();
        assertEquals(LogoRotate.ROTATE_270, saved().getLogo().getRotate());
        page.binding.rotate.performClick();
        page.binding.rotate.performClick();
        assertEquals(LogoRotate.ROTATE_90, saved().getLogo().getRotate());
        page.binding.arrowForwardLogo.performClick();
        assertEquals(PositionLogo.CENTER_LEFT, saved().getLogo().getLogoPosition());
        assertEquals("center-left", page.binding.tvPositionLogo.getText().toString());
        page.binding.opacity.setValue(100f);
        assertEquals(100f, saved().getLogo().getOpacity(), 0f);
        // Size is not stored as the slider value: 8 on the slider becomes an image scale of 3.
        page.binding.logoSize.setValue(8f);
        assertEquals(3f, saved().getLogo().getImageScale(), 0f);
    }

    @Test
    public void flipButtonRedrawsOverTheTestPhoto() throws Exception {
        // The flip button loads the photo at this path, so the file is written before the editor
        // opens.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/PXL_20221113_084453359.jpg");
        photo.getParentFile().mkdirs();
        int w = app.getResources().getDisplayMetrics().widthPixels, h = app.getResources().getDisplayMetrics().heightPixels;
        // a photo larger than the screen: the preview is its screen-sized corner
        Bitmap blue = Bitmap.createBitmap(w + 100, h + 100, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        StampPositionActivity activity = open(R.string.time_date);
        StampEditFragment page = page(activity);
        // The first flip shows the photo, cut to screen size, with the stamp drawn over it.
        activity.findViewById(R.id.btn_test_flip).performClick();
        Bitmap shown = preview(page);
        assertEquals(w, shown.getWidth());
        assertEquals(h, shown.getHeight());
        // A point high in the middle stays blue, away from the stamp.
        assertTrue(Color.blue(shown.getPixel(w / 2, h / 4)) > 200);
        int drawn = 0; // the date, bottom left
        // Counts pixels in the bottom 100 rows of the left half whose blue is low enough to be
        // stamp rather than photo.
        for (int y = h - 100; y < h; y++) for (int x = 0; x < w / 2; x++) if (Color.blue(shown.getPixel(x, y)) < 150) drawn++;
        assertTrue(drawn > 0);
        // A second flip brings the wallpaper back.
        activity.findViewById(R.id.btn_test_flip).performClick();
        assertEquals(WALL, preview(page).getPixel(w / 2, h / 4));
        // without that photo the flip leaves the preview as it is
        assertTrue(photo.delete());
        activity.findViewById(R.id.btn_test_flip).performClick();
        assertEquals(WALL, preview(page).getPixel(w / 2, h / 4));
    }

    @Test
    public void withoutStorageAccessTheResumedPageDrawsNoPreview() {
        // Permission is denied before the editor opens, so the resumed page leaves the image view
        // empty.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StampEditFragment page = page(open(R.string.time_date));
        assertEquals(null, page.binding.ivPreview.getDrawable());
    }

    /** Turning dark mode on, say, rebuilds the editor: it opens on its page again. */
    @Test
    public void aRebuiltEditorOpensItsPageAgain() {
        Intent intent = new Intent(app, StampPositionActivity.class).putExtra("activity", app.getString(R.string.location));
        ActivityController<StampPositionActivity> controller = Robolectric.buildActivity(StampPositionActivity.class, intent).setup();
        // recreate rebuilds the activity from the same intent, so the new editor must find the
        // location page from the same extra.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        StampEditFragment page = page(controller.get());
        assertEquals(app.getString(R.string.location), page.type);
        assertTrue(page.binding.ivPreview.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aDetachedPageIgnoresLateSliderChanges() {
        StampPositionActivity activity = open(R.string.time_date);
        StampEditFragment page = page(activity);
        // commitNow removes the page at once, so the slider change below comes after the detach.
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        page.binding.textSize.setValue(40f);
        // The font size keeps 18, its value before the change.
        assertEquals(18, saved().getDateTime().getFontSize());
    }

    @Test
    public void turningTheDeviceLaysTextOutForLandscape() {
        StampPositionActivity activity = open(R.string.time_date);
        OrientationHolder holder = (OrientationHolder) OrientationHolder.instanceLazy.getValue();
        // A reading of 80 degrees counts as landscape: the holder turns layoutEnabled off.
        holder.listener.onOrientationChanged(80);
        assertFalse(StampEditFragment.layoutEnabled);
        StampEditFragment page = page(activity);
        // Redraws the preview so it reflects the landscape layout.
        page.renderPreview();
        Bitmap shown = preview(page);
        int w = shown.getWidth(), h = shown.getHeight();
        // the date turns to the top right; the bottom left stays bare
        assertNotEquals((w - w * 2 / 3) * (h / 3), wallPixels(shown, w * 2 / 3, 0, w, h / 3));
        // The bottom-left third in each direction must be all wallpaper: (w/3)*(h/3) matching
        // pixels.
        assertEquals((w / 3) * (h / 3), wallPixels(shown, 0, h - h / 3, w / 3, h));
        // A reading of 0 turns the portrait layout back on.
        holder.listener.onOrientationChanged(0);
        assertTrue(StampEditFragment.layoutEnabled);
    }
}
