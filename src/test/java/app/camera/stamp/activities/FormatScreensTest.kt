/*
 * Tests the three screens reached from SettingsViewActivity's first row: date format, sequence and
 * location format. open launches the settings screen for a part, taps the text row, peeks at the
 * started intent, checks its target class and launches that screen with the same intent. returnTo
 * consumes that intent, answers it with RESULT_CANCELED and reads the row's body text. This shows
 * the settings row reloads from the saved stamp whatever the result code. saved() always reads the
 * stamp fresh from storage.
 */
package app.camera.stamp.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.camera.stamp.R
import app.camera.stamp.models.AddressLines
import app.camera.stamp.models.Stamp
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.reflect.full.primaryConstructor

/** The date format, sequence and location format screens, opened from the settings screen. */
@RunWith(RobolectricTestRunner::class)
class FormatScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Parameter names of AddressLines in constructor order. Their indices are used as child
     * positions in the location screen, so the rows must follow that same order.
     */
    private val fields = AddressLines::class.primaryConstructor!!.parameters.map { it.name }

    private fun saved() = Stamp.create(app)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the part's settings screen, taps its first row and starts the screen that row asks for. */
    private fun <T : Activity> open(part: Int, screen: Class<T>): Pair<SettingsViewActivity, T> {
        val settings = Robolectric.buildActivity(SettingsViewActivity::class.java,
            Intent(app, SettingsViewActivity::class.java).putExtra("activity", app.getString(part))).setup().get()
        settings.view.itemLayout.text.root.performClick()
        // Peeking leaves the intent queued, so returnTo can still take it with
        // nextStartedActivityForResult.
        val intent = shadowOf(settings).peekNextStartedActivityForResult().intent
        assertEquals(screen.name, intent.component!!.className)
        return settings to Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** The opened screen has closed: the settings screen gets its result and shows its rows again. */
    private fun returnTo(settings: SettingsViewActivity): String {
        shadowOf(settings).receiveResult(shadowOf(settings).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle()
        return settings.view.itemLayout.text.bodyText.text.toString()
    }

    private fun tick(row: View) = row.findViewById<View>(R.id.iv_check_box).visibility

    @Test
    fun choosingTheThirdPatternSavesItAndTheRowShowsTheTimeInIt() {
        val pattern = app.resources.getStringArray(R.array.date_formats)[2]
        // Formatted on demand. Accepting either the earlier or the later time covers a clock tick
        // between rendering and checking, for example when the pattern shows seconds.
        val now = { SimpleDateFormat(pattern).format(Date()) }
        val before = now()
        val (settings, screen) = open(R.string.time_date, TimeFormatActivity::class.java)
        idle()
        // The format list is the first child of the content view.
        val list = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        val third = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertTrue(third.findViewById<TextView>(R.id.tv_format).text.toString() in setOf(before, now()))
        third.performClick()
        idle()
        assertEquals(pattern, saved().dateTime.dateFormat)
        // The tick moves to the chosen row, and row 0 loses it.
        assertEquals(View.VISIBLE, tick(list.findViewHolderForAdapterPosition(2)!!.itemView))
        assertEquals(View.GONE, tick(list.findViewHolderForAdapterPosition(0)!!.itemView))
        assertTrue(returnTo(settings) in setOf(before, now()))
    }

    @Test
    fun theSequenceButtonSavesCountPrefixAndSuffixAndCloses() {
        val (settings, screen) = open(R.string.sequence, AddSequenceActivity::class.java)
        // With count 41, prefix "N-" and suffix "/A", the row later reads "N-41/A": prefix, count,
        // suffix.
        screen.binding.countEdit.setText("41")
        screen.binding.prefixEdit.setText("N-")
        screen.binding.suffixEdit.setText("/A")
        screen.findViewById<View>(R.id.save_button).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(41, saved().sequence.count)
        assertEquals("N-41/A", returnTo(settings))
    }

    @Test
    fun anEmptyCountKeepsTheCount() {
        // Saves count 7 before the screen opens, so its field starts filled with "7".
        Stamp.create(app).apply { sequence.count = 7 }.save(app)
        val screen = Robolectric.buildActivity(AddSequenceActivity::class.java).setup().get()
        assertEquals("7", screen.binding.countEdit.text.toString())
        // An empty field leaves the stored count at 7 instead of resetting it.
        screen.binding.countEdit.setText("")
        screen.findViewById<View>(R.id.save_button).performClick()
        assertEquals(7, saved().sequence.count)
    }

    @Test
    fun tickingAFieldAndUntickingCountrySavesThemAndTheRowShowsThoseFields() {
        // Mode 0 is MODE_PRIVATE. The "address" entry holds the AddressLines JSON the location row
        // is rendered from.
        app.getSharedPreferences("data", 0).edit()
            .putString("address", Gson().toJson(AddressLines("Main St", "Paris", "75007", "IDF", "France"))).commit()
        val (settings, screen) = open(R.string.location, LocationFormatActivity::class.java)
        val rows = screen.findViewById<LinearLayout>(R.id.ll)
        // Each tap toggles a field. Ticking Street and unticking Country leaves City and Street,
        // so City and Country must be the defaults.
        rows.getChildAt(fields.indexOf("Street")).performClick()
        rows.getChildAt(fields.indexOf("Country")).performClick()
        assertEquals(listOf("City", "Street"), saved().location.defaultFields)
        // The row joins Street before City with ", ", following constructor order, even though the
        // saved list is City then Street.
        assertEquals("Main St, Paris", returnTo(settings))
    }
}
