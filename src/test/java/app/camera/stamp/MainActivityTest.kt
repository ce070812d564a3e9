/*
 * Robolectric tests of MainActivity's main screen. They cover the part cards, the on/off switch
 * flow (folder dialog, document-tree picker, stored folder URI, enabled stamp, scheduled job 999,
 * card colours), permission requests, card taps, and the first-start font download. State passes
 * through two SharedPreferences files: "stamp" holds the stamp JSON and "data" holds the chosen
 * folder. Every interaction is followed by idling the main looper, so work the activity posted
 * runs before the assertions.
 */
package app.camera.stamp

import android.Manifest
import android.app.Activity
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import app.camera.stamp.activities.SettingsViewActivity
import com.google.gson.JsonParser
import fontserver.FontServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File
import java.net.BindException
import java.net.URI
import java.nio.file.Files
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * The percent-encoded tree URI for DCIM/Camera on primary storage. It serves both as the
     * picker's result and as the value expected in "data".
     */
    private val treeUri = "content://com.android.externalstorage.documents/tree/primary%3ADCIM%2FCamera"

    @Before
    fun grantStorage() {
        // Granted before every test; the denial test revokes it explicitly.
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * setup() drives the activity through create, start and resume. Idling then runs any work it
     * posted during launch.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun stampJson() = JsonParser.parseString(
        app.getSharedPreferences("stamp", Context.MODE_PRIVATE).getString("stamp", null)).asJsonObject

    private fun pickedFolder() = app.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
        .putString("camera_dir_permission", treeUri).commit()

    private fun color(id: Int) = app.getColor(id)

    @Test
    fun showsTitledCardsWithIconsAndTheSwitch() {
        val b = launch().binding
        // Only the five visible cards are listed. The camera card is checked separately because
        // its card view is GONE.
        val cards = listOf(b.timeItem to R.string.time_date, b.signatureItem to R.string.signature,
            b.logoItem to R.string.logo, b.locationItem to R.string.location, b.sequenceItem to R.string.sequence)
        for ((card, title) in cards) {
            assertEquals(app.getString(title), (card as app.binding.ItemCardBindingImpl).titleView.text.toString())
            assertTrue(card.root.isShown && card.cardView.isShown)
            assertNotNull(card.iconView.drawable)
        }
        assertEquals(View.GONE, b.cameraItem.cardView.visibility)
        assertEquals(app.getString(R.string.enable_camera_stamper), b.nameText.text.toString())
        assertTrue(b.onOffSwitch.isShown && !b.onOffSwitch.isChecked)
        // Gray means the time part is off before the switch is touched.
        assertEquals(color(R.color.gray), b.timeItem.cardView.cardBackgroundColor.defaultColor)
    }

    @Test
    fun switchAsksForTheFolderStoresItAndStartsThenStopsTheJob() {
        // Registers a mounted, primary, emulated storage volume so StorageManager reports one
        // during the folder flow.
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", app.filesDir, "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build())
        val activity = launch()
        val b = activity.binding
        b.onOffSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the folder dialog, its button opens the picker, the picked tree comes back
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        // Delivers the tree URI as an OK result to the request the picker was started with, as a
        // real picker would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(treeUri)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(treeUri, app.getSharedPreferences("data", Context.MODE_PRIVATE).getString("camera_dir_permission", null))
        assertTrue(stampJson().get("isEnabled").asBoolean)
        val scheduler = app.getSystemService(JobScheduler::class.java)
        assertNotNull(shadowOf(scheduler).getPendingJob(999))
        assertTrue(b.onOffSwitch.isChecked)
        assertEquals(app.getString(R.string.disable_camera_stamper), b.nameText.text.toString())
        // Only the time card turns green after enabling; signature stays gray.
        assertEquals(color(R.color.green), b.timeItem.cardView.cardBackgroundColor.defaultColor)
        assertEquals(color(R.color.gray), b.signatureItem.cardView.cardBackgroundColor.defaultColor)

        b.onOffSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!stampJson().get("isEnabled").asBoolean)
        assertNull(shadowOf(scheduler).getPendingJob(999))
        assertEquals(color(R.color.gray), b.timeItem.cardView.cardBackgroundColor.defaultColor)
    }

    @Test
    fun switchWithoutStoragePermissionAsksForIt() {
        // Overrides the grant made in @Before for this test only.
        shadowOf(app as android.app.Application).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        pickedFolder()
        val activity = launch()
        activity.binding.onOffSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
        // No job is scheduled while the permission is missing.
        assertNull(shadowOf(app.getSystemService(JobScheduler::class.java)).getPendingJob(999))
    }

    @Test
    fun timeCardOpensItsSettingsAndSwitchesThePartOn() {
        pickedFolder()
        val activity = launch()
        val b = activity.binding
        b.timeItem.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsViewActivity::class.java.name, started.component!!.className)
        assertEquals(app.getString(R.string.time_date), started.getStringExtra("activity"))
        // Tapping the time card also switches dateTime on in the stored stamp, not just opening
        // its settings.
        assertTrue(stampJson().getAsJsonObject("dateTime").get("isEnabled").asBoolean)
    }

    @Test
    fun locationCardNeedsLocationPermissionAndARefusalShowsTheDialog() {
        pickedFolder()
        val activity = launch()
        activity.binding.locationItem.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0])
        // A permission request shows up as a started activity with the platform's
        // REQUEST_PERMISSIONS action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivity.action)
        // Feeds a denial back with the same request code, which is what makes the activity show
        // the notice dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("To work, it needs location permissions!",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun hiddenCameraCardOpensTheCamera() {
        pickedFolder()
        val activity = launch()
        // The card is hidden, but performClick still runs its listener.
        activity.binding.cameraItem.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun firstStartDownloadsTheStampFont() {
        // The server port is read from font_base_url so it matches the address the app downloads
        // from.
        val port = URI(app.getString(R.string.font_base_url)).port
        try { FontServer.start(port) } catch (e: BindException) { /* a stand-in already serves this port */ }
        val font = File(app.filesDir, "fonts/ROBOTO_REGULAR_0.TTF")
        File(app.filesDir, "fonts").mkdirs() // the folder may already exist (other fonts downloaded)
        // Requires that this font has not been downloaded yet; otherwise the test could not tell
        // that the launch fetched it.
        assertTrue(!font.exists())
        launch()
        // Polls for up to 15 s in 50 ms steps, idling the looper so callbacks posted by the
        // download can run.
        val deadline = System.currentTimeMillis() + 15000
        while (!font.exists() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The file exists as soon as its output stream is opened, before any bytes are written.
        // The extra wait lets the write finish before the contents are compared.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(Files.readAllBytes(Paths.get(FontServer.FONT)), font.readBytes())
    }
}
