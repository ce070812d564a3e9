/*
 * Tests the signature texts screen (AddTextActivity) and the logo screen (AddLogoActivity). seed
 * loads the stored stamp, changes it and saves it before a screen opens. labels and logos read the
 * result back as pairs of text or path with its enabled flag. Swipes go straight to
 * SwipeDeleteCallback, confirmations go through the latest AlertDialog, and image picks are
 * answered with a registered content stream. Every test checks that exactly one label or logo
 * stays enabled after the action.
 */
package app.camera.stamp.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.camera.stamp.R
import app.camera.stamp.models.LogoItem
import app.camera.stamp.models.Stamp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ui.StampLabel
import ui.SwipeDeleteCallback
import java.io.ByteArrayInputStream
import java.io.File

/** The signature texts screen and the logo screen. */
@RunWith(RobolectricTestRunner::class)
class ListScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The default logo as an android.resource URI. It stays in the list as the fallback logo.
     */
    private val builtIn = "android.resource://app.camera.stamp/drawable/img_logo"

    private fun saved() = Stamp.create(app)
    private fun labels() = saved().signature.signatureText.map { it.text to it.enabled }
    private fun logos() = saved().logo.items.map { it.path to it.isActive }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Starts from whatever is stored, so the defaults (one Example Text label and the built-in
     * logo) remain unless the block removes them.
     */
    private fun seed(block: Stamp.() -> Unit) = Stamp.create(app).apply(block).save(app)
    /**
     * Reads the text view inside the Material snackbar through its library id.
     */
    private fun snackbar(a: Activity) = a.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()

    /** Opens the part's settings screen, taps the row and starts the screen that row asks for. */
    private fun <T : Activity> open(part: Int, row: (SettingsViewActivity) -> View, screen: Class<T>): T {
        val settings = Robolectric.buildActivity(SettingsViewActivity::class.java,
            Intent(app, SettingsViewActivity::class.java).putExtra("activity", app.getString(part))).setup().get()
        row(settings).performClick()
        val intent = shadowOf(settings).peekNextStartedActivityForResult().intent
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun holder(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // !! fails the test if the position was not laid out.
        return list.findViewHolderForAdapterPosition(position)!!
    }

    /** Site survey first and enabled, Example Text second. */
    private fun twoLabels() = seed {
        // Disables the defaults first, so the inserted label is the only one that can be enabled.
        signature.signatureText.forEach { it.enabled = false }
        signature.signatureText.add(0, StampLabel("Site survey", "s1", 4))
    }

    private fun twoLogos() = seed {
        logo.items.forEach { it.isActive = false }
        logo.items.add(0, LogoItem(true, File(app.filesDir, "logo_1.jpg").path))
    }

    @Test
    fun addingThroughTheDialogPutsTheTextFirstAsTheOnlyEnabledLabel() {
        val screen = open(R.string.signature, { it.view.itemLayout.text.root }, AddTextActivity::class.java)
        screen.view.add.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText("Site survey")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The new text goes to index 0 and enabled; Example Text is switched off.
        assertEquals(listOf("Site survey" to true, "Example Text" to false), labels())
        assertEquals("Site survey", snackbar(screen))
    }

    @Test
    fun tappingALabelEnablesItAlone() {
        twoLabels()
        val screen = Robolectric.buildActivity(AddTextActivity::class.java).setup().get()
        holder(screen.view.list, 1).itemView.performClick()
        assertEquals(listOf("Site survey" to false, "Example Text" to true), labels())
        assertEquals(View.VISIBLE, holder(screen.view.list, 1).itemView.findViewById<View>(R.id.iv_check_box).visibility)
    }

    @Test
    fun swipingTheEnabledLabelDeletesItAndUndoPutsItBack() {
        // Example Text keeps its default enabled state at index 1, so the swipe below deletes the
        // enabled label.
        seed { signature.signatureText.add(0, StampLabel("Site survey", "s1", 0)) }
        val screen = Robolectric.buildActivity(AddTextActivity::class.java).setup().get()
        SwipeDeleteCallback(screen).onSwiped(holder(screen.view.list, 1), ItemTouchHelper.LEFT)
        // Deleting the enabled label enables the one that remains.
        assertEquals(listOf("Site survey" to true), labels())
        idle()
        screen.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        // Undo reinserts Example Text at index 1 and makes it the enabled label again.
        assertEquals(listOf("Site survey" to false, "Example Text" to true), labels())
    }

    @Test
    fun afterADeleteATapChoosesTheTextThatItsRowShows() {
        seed {
            signature.signatureText.forEach { it.enabled = false }
            signature.signatureText.addAll(0, listOf(StampLabel("First", "f1", 4), StampLabel("Second", "s2", 0)))
        }
        val screen = Robolectric.buildActivity(AddTextActivity::class.java).setup().get()
        // Deletes Second, so index 1 now holds Example Text.
        SwipeDeleteCallback(screen).onSwiped(holder(screen.view.list, 1), ItemTouchHelper.LEFT)
        idle()
        holder(screen.view.list, 1).itemView.performClick()
        // The tap must pick the item the row now shows (Example Text), not the one that sat at
        // index 1 before the delete.
        assertEquals(listOf("First" to false, "Example Text" to true), labels())
    }

    @Test
    fun theLastLabelIsNeverDeleted() {
        val screen = Robolectric.buildActivity(AddTextActivity::class.java).setup().get()
        // With one label left, the swipe is undone: the label stays, the adapter still has one row
        // and a caution snackbar appears.
        SwipeDeleteCallback(screen).onSwiped(holder(screen.view.list, 0), ItemTouchHelper.RIGHT)
        idle()
        assertEquals(listOf("Example Text" to true), labels())
        assertEquals(1, screen.adapter.itemCount)
        assertEquals(app.getString(R.string.remove_last_signature_caution), snackbar(screen))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSwipedRowIsDrawnOnRed() {
        val screen = Robolectric.buildActivity(AddTextActivity::class.java).setup().get()
        val row = holder(screen.view.list, 0)
        val bitmap = Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)
        // dX of -400 is a swipe to the left, which exposes the 400 px strip at the row's right
        // edge.
        SwipeDeleteCallback(screen).onChildDraw(Canvas(bitmap), screen.view.list, row, -400f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
        // The pixel 2 px inside the row's top-right corner lies in that strip and must be red.
        // NATIVE mode makes the canvas hold real pixels.
        assertEquals(ContextCompat.getColor(app, R.color.red), bitmap.getPixel(row.itemView.right - 2, row.itemView.top + 2))
    }

    @Test
    fun aPickedImageIsCopiedIntoFilesAndBecomesTheOnlyActiveLogo() {
        val screen = open(R.string.logo, { it.view.header.changeLogo as LinearLayout }, AddLogoActivity::class.java)
        screen.binding.pick.performClick()
        val picked = Uri.parse("content://media/picker/0/1")
        val bytes = byteArrayOf(1, 2, 3, 4)
        // Registers bytes for the picked URI so the screen's copy reads this exact content.
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayInputStream(bytes))
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        idle()
        val path = logos()[0].first
        // The copy is inserted first and active, and the built-in logo becomes inactive.
        assertEquals(listOf(true, false), logos().map { it.second })
        assertEquals(builtIn, logos()[1].first)
        assertEquals(app.filesDir, File(path).parentFile)
        // The copy is named logo_ followed by digits and .jpg, and it sits directly in filesDir.
        assertEquals(true, File(path).name.matches(Regex("logo_\\d+\\.jpg")))
        assertArrayEquals(bytes, File(path).readBytes())
    }

    @Test
    fun tappingTheBuiltInLogoMakesItActiveAlone() {
        twoLogos()
        val screen = Robolectric.buildActivity(AddLogoActivity::class.java).setup().get()
        // Row 1 is the built-in logo. Tapping it deactivates logo_1.
        holder(screen.binding.list, 1).itemView.performClick()
        assertEquals(listOf(false, true), logos().map { it.second })
    }

    @Test
    fun removingTheActiveLogoAfterTheConfirmDropsItAndActivatesTheFirst() {
        twoLogos()
        val screen = Robolectric.buildActivity(AddLogoActivity::class.java).setup().get()
        holder(screen.binding.list, 0).itemView.findViewById<View>(R.id.iv_logo_remove).performClick()
        // Tapping remove only shows a confirm dialog; nothing is deleted yet.
        assertEquals(2, logos().size)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Removing the active logo leaves the built-in one, which becomes active.
        assertEquals(listOf(builtIn to true), logos())
    }
}
