/*
 * Runs the CameraListener JobService against a real JPEG in the DCIM camera folder and checks the
 * bytes written back. setUp writes a 480x360 photo of one colour with a date and a position in its
 * EXIF. It registers MediaRow as the media store, so the job can turn the trigger URI into the
 * file path, and saves an enabled stamp with the sequence part on. runJob starts the job with the
 * given trigger URIs. assertStamped compares the result pixel by pixel with the plain photo and
 * reads its EXIF back. It also checks the sequence count and that job 999 is pending again. Some
 * tests store a folder tree URI under "data"/"camera_dir_permission", which sends the stamped
 * photo into that folder.
 */
package app.camera.stamp.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.android.externalstorage.ExternalStorageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.camera.stamp.models.Stamp;

/** A new photo reported to CameraListener comes back stamped, with its EXIF. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraListenerTest {
    /**
     * MediaRow ignores the URI it is asked about, so any media URI here leads to the photo.
     */
    private final Uri media = Uri.parse("content://media/external/images/media/7");
    private Application app;
    private File dcim;
    private File photo;
    private Bitmap original;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        photo = new File(dcim, "Camera/IMG_1.jpg");
        assertTrue(photo.getParentFile().mkdirs());
        original = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        // A single flat colour makes stamped pixels stand out by their red and blue difference.
        original.eraseColor(Color.rgb(120, 160, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            original.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2024:05:01 10:20:30");
        // The negative longitude checks that the EXIF copied into the result keeps its west
        // reference.
        exif.setLatLong(48.858, -2.294);
        exif.saveAttributes();
        // The media store row of the new photo (the job asks it for the file path).
        MediaRow.path = photo.getPath();
        Robolectric.setupContentProvider(MediaRow.class, MediaStore.AUTHORITY);
        Stamp stamp = Stamp.Companion.create(app);
        stamp.setEnabled(true);
        stamp.getSequence().setEnabled(true);
        stamp.save(app);
    }

    /** The host's media store, knowing the new photo's file. */
    public static class MediaRow extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; setUp sets it before
         * registering.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with one row holding the photo path in the DATA column, whatever the
         * URI or selection.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private CameraListener runJob(Uri[] uris) {
        CameraListener job = Robolectric.setupService(CameraListener.class);
        // Builds parameters for job 999 carrying the trigger URIs under a "media" authority, or
        // neither when uris is null; onStartJob must return true.
        assertTrue(job.onStartJob(new JobParameters(null, null, 999, new PersistableBundle(), new Bundle(), null, 0,
                false, false, false, uris, uris == null ? null : new String[]{"media"}, null)));
        return job;
    }

    /** Pixels of the stamped photo that differ clearly from the plain one, in a box of it. */
    private int changed(File file, int left, int top, int right, int bottom) throws Exception {
        byte[] jpeg = Files.readAllBytes(file.toPath());
        Bitmap out = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(original.getWidth(), out.getWidth());
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int a = original.getPixel(x, y), b = out.getPixel(x, y);
                // A pixel counts as changed when its red and blue differences add up to more than
                // 60; flat-colour JPEG noise stays under that, as the untouched-top check shows.
                if (Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.blue(a) - Color.blue(b)) > 60) n++;
            }
        }
        return n;
    }

    private void assertStamped(File file) throws Exception {
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // The result must still start with the JPEG start-of-image marker.
        assertEquals("JPEG", jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8 ? "JPEG" : "other");
        assertTrue(changed(file, 0, 300, 240, 360) > 200);     // the date, bottom left
        assertTrue(changed(file, 240, 300, 480, 360) > 50);    // the number, bottom right
        // The top 200 of the 360 rows must be unchanged, so the stamp stays in the bottom band.
        assertEquals(0, changed(file, 0, 0, 480, 200));
        ExifInterface exif = new ExifInterface(file.getPath());
        assertEquals("2024:05:01 10:20:30", exif.getAttribute(ExifInterface.TAG_DATETIME));
        double[] latLong = exif.getLatLong();
        assertEquals(48.858, latLong[0], 1e-4);
        assertEquals(-2.294, latLong[1], 1e-4);
        // After one stamped photo the stored sequence count reads -1.
        assertEquals(-1, Stamp.Companion.create(app).getSequence().getCount());
        // The job schedules itself again under the same id to keep watching for new photos.
        assertNotNull(shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(999));
    }

    @Test
    public void newPhotoIsStampedInPlaceOnceAndTheJobWatchesOn() throws Exception {
        runJob(new Uri[]{media});
        assertStamped(photo);

        // A second run on the same URI must leave every byte and the count as they were, so a
        // photo is stamped only once.
        byte[] stamped = Files.readAllBytes(photo.toPath());
        runJob(new Uri[]{media});
        assertArrayEquals(stamped, Files.readAllBytes(photo.toPath()));
        assertEquals(-1, Stamp.Companion.create(app).getSequence().getCount());
    }

    @Test
    public void withAChosenFolderTheStampedPhotoGoesIntoIt() throws Exception {
        // Registers the external storage documents provider so the tree URI can be resolved to
        // files.
        Robolectric.setupContentProvider(ExternalStorageProvider.class, ExternalStorageProvider.AUTHORITY);
        // The tree is the DCIM root, one level above the photo, so the stamped copy lands at
        // DCIM/IMG_1.jpg.
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:DCIM");
        app.getSharedPreferences("data", 0).edit().putString("camera_dir_permission", tree.toString()).commit();

        runJob(new Uri[]{media});
        assertStamped(new File(dcim, "IMG_1.jpg"));
    }

    /** A fix with only coordinates leaves the City, Country address empty: the other parts still go on. */
    @Test
    public void anEmptyAddressLeavesTheOtherPartsStamped() throws Exception {
        Stamp stamp = Stamp.Companion.create(app);
        stamp.getLocation().setEnabled(true);
        stamp.save(app);
        // The stored address has only coord, so City and Country are missing and the location text
        // comes out empty.
        app.getSharedPreferences("data", 0).edit().putString("address", "{\"coord\":\"48.858, -2.294\"}").commit();

        runJob(new Uri[]{media});
        assertStamped(photo);
    }

    /** A photo still being written can't be decoded yet: in either branch it stays as it is. */
    @Test
    public void anUndecodablePhotoIsKeptAndTheJobWatchesOn() throws Exception {
        // A few bytes that can't be decoded as an image, written over the photo.
        byte[] partial = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        Files.write(photo.toPath(), partial);
        runJob(new Uri[]{media});
        assertArrayEquals(partial, Files.readAllBytes(photo.toPath()));
        assertNotNull(shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(999));

        Robolectric.setupContentProvider(ExternalStorageProvider.class, ExternalStorageProvider.AUTHORITY);
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:DCIM/Camera");
        // The second run goes through the folder-tree branch, with prev_image also stored.
        app.getSharedPreferences("data", 0).edit().putString("camera_dir_permission", tree.toString())
                .putString("prev_image", "").commit();
        runJob(new Uri[]{media});
        assertArrayEquals(partial, Files.readAllBytes(photo.toPath()));
    }

    @Test
    public void withTheStampOffNothingIsWritten() throws Exception {
        Stamp stamp = Stamp.Companion.create(app);
        // With the whole stamp off, the photo keeps its exact bytes.
        stamp.setEnabled(false);
        stamp.save(app);
        byte[] before = Files.readAllBytes(photo.toPath());
        runJob(new Uri[]{media});
        assertArrayEquals(before, Files.readAllBytes(photo.toPath()));
    }

    @Test
    public void withoutTriggerListsTheJobStillFinishesAndWatchesOn() {
        CameraListener job = runJob(null);
        // Without trigger URIs the job still ends: finished, no reschedule asked, yet job 999 is
        // pending again.
        assertTrue(shadowOf(job).getIsJobFinished());
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
        assertNotNull(shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(999));
    }

    /** Decimal degrees become EXIF deg/min/sec rationals; the sign goes to the *_REF tags. */
    @Test
    public void exifRationalDropsTheSign() {
        // -12.5 degrees becomes 12 degrees, 30 minutes (0.5 × 60) and 0 seconds; seconds are
        // written over 1000, keeping three decimal places.
        assertEquals("12/1,30/1,0/1000", new CameraListener().toExifRational(-12.5));
    }
}
