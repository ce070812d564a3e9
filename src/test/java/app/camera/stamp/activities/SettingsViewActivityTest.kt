/*
 * Drives SettingsViewActivity under Robolectric for each stamp part and checks what the screen
 * shows and what it stores. The open helper saves a stamp changed by a per-test lambda, then
 * starts the activity with the part's title string as the "activity" extra and drains the main
 * looper, so every check starts from a stamp that is already saved. Assertions on stored state
 * read the stamp back through saved(). They see only what the activity persisted, not its views.
 * The colour tests go through pickGreen, which clicks a row, sets the picker inside the dialog
 * that opens and presses one of its buttons.
 */
package app.camera.stamp.activities

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.binding.OneItemSettingsBinding
import app.camera.stamp.R
import app.camera.stamp.models.AddressLines
import app.camera.stamp.models.Position
import app.camera.stamp.models.PositionLogo
import app.camera.stamp.models.Stamp
import com.google.gson.Gson
import com.skydoves.colorpickerview.ColorPickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.StampLabel
import java.text.SimpleDateFormat
import java.util.Date

/** The settings screen of each stamp part, its switch, its rows and the colour dialogs. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewActivityTest {
    /**
     * The Robolectric application; preferences written through it here are the ones the activity
     * reads when it opens.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Opaque green as an ARGB int: the literal is past Int range, so it is a Long narrowed with
     * toInt(), and rows show it as "#FF00FF00".
     */
    private val green = 0xFF00FF00.toInt()

    /**
     * Reads back the stamp as the activity stored it; every check on persisted values goes through
     * this.
     */
    private fun saved(): Stamp = Stamp.create(app)

    /**
     * The same R.string id picks the part through the extra and gives the labels the assertions
     * expect.
     */
    private fun open(title: Int, setup: Stamp.() -> Unit = {}): SettingsViewActivity {
        // The stamp is saved before the activity is built because the screen reads it during
        // setup; a later save would not show in the rows.
        Stamp.create(app).apply(setup).save(app)
        val intent = Intent(app, SettingsViewActivity::class.java).putExtra("activity", app.getString(title))
        val activity = Robolectric.buildActivity(SettingsViewActivity::class.java, intent).setup().get()
        // Runs work posted to the main thread during setup, so the views are filled before the
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * A colour row shows its hex string as body text and tints its visible icon with that colour
     * in SRC_ATOP; the comparison relies on PorterDuffColorFilter equality on colour and mode.
     */
    private fun assertSwatch(row: OneItemSettingsBinding, color: String) {
        assertEquals(color, row.bodyText.text.toString())
        assertEquals(View.VISIBLE, row.colorIcon.visibility)
        assertEquals(PorterDuffColorFilter(android.graphics.Color.parseColor(color), PorterDuff.Mode.SRC_ATOP), row.colorIcon.colorFilter)
    }

    @Test
    fun eachPartShowsItsSavedValues() {
        // The date part is checked with every row filled: pattern, position, size, font and both
        // colours.
        var a = open(R.string.time_date) {
            dateTime.dateFormat = "yyyy"; dateTime.datePosition = Position.TOP_VERTICAL_CENTER; dateTime.fontSize = 23
            dateTime.textColor = "#FF112233"; dateTime.backgroundColor = "#80445566"
        }
        var rows = a.view.itemLayout
        assertTrue(a.view.onOffSwitch.isChecked)
        assertEquals("Enabled", a.view.nameText.text.toString())
        assertEquals("Date Format", rows.text.titleText.text.toString())
        // The body is the pattern applied to the current time, not the pattern text, so the
        // expected value is formatted the same way.
        assertEquals(SimpleDateFormat("yyyy").format(Date()), rows.text.bodyText.text.toString())
        assertEquals("Date Position", rows.position.titleText.text.toString())
        assertEquals("TOP_VERTICAL_CENTER", rows.position.bodyText.text.toString())
        assertEquals("23", rows.fontSize.bodyText.text.toString())
        assertEquals("Font Styles", rows.fontStyle.titleText.text.toString())
        // Font Styles shows an icon in place of body text.
        assertEquals(View.VISIBLE, rows.fontStyle.fontIcon.visibility)
        assertEquals(View.GONE, rows.fontStyle.bodyText.visibility)
        assertTrue(rows.fontStyle.fontIcon.drawable != null)
        assertEquals("Text Color", rows.textColor.titleText.text.toString())
        assertSwatch(rows.textColor, "#FF112233")
        assertSwatch(rows.backgroundColor, "#80445566")
        // The logo header stays hidden on text parts; only the logo screen shows it.
        assertEquals(View.GONE, a.view.header.root.visibility)

        // Nothing enables the signature here, so the switch is off and the label reads Disabled.
        a = open(R.string.signature) {
            // Of the two saved labels, the row must show "Hi there", not the first one.
            signature.signatureText = mutableListOf(StampLabel("off", "1", 0), StampLabel("Hi there", "2", 4))
            signature.fontSize = 31
        }
        rows = a.view.itemLayout
        assertFalse(a.view.onOffSwitch.isChecked)
        assertEquals("Disabled", a.view.nameText.text.toString())
        assertEquals("Signature Text", rows.text.titleText.text.toString())
        assertEquals("Hi there", rows.text.bodyText.text.toString())
        assertEquals("31", rows.fontSize.bodyText.text.toString())
        assertEquals(View.VISIBLE, rows.fontStyle.fontIcon.visibility)

        // The location row is built from the address stored as JSON under "data"/"address", so it
        // is written before the screen opens.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
            .putString("address", Gson().toJson(AddressLines(Street = "Rue 1", City = "Paris", Country = "France"))).commit()
        // Only Street and Country are chosen, so City is dropped: "Rue 1" and "France" give "Rue
        // 1, France".
        a = open(R.string.location) { location.defaultFields = mutableListOf("Street", "Country") }
        assertEquals("Rue 1, France", a.view.itemLayout.text.bodyText.text.toString())
        assertEquals("Location Format", a.view.itemLayout.text.titleText.text.toString())

        // The sequence body is the prefix followed by the count: "N-" and 7 give "N-7".
        a = open(R.string.sequence) { sequence.prefix = "N-"; sequence.count = 7; sequence.isEnabled = true }
        assertTrue(a.view.onOffSwitch.isChecked)
        assertEquals("Sequence Format", a.view.itemLayout.text.titleText.text.toString())
        assertEquals("N-7", a.view.itemLayout.text.bodyText.text.toString())

        // On the logo screen the header, with its position row and logo image, replaces the hidden
        // row list.
        a = open(R.string.logo) { logo.logoPosition = PositionLogo.CENTER_LEFT }
        assertEquals(View.VISIBLE, a.view.header.root.visibility)
        assertEquals(View.GONE, a.view.itemLayout.root.visibility)
        assertEquals("Logo Position", a.view.header.position.titleText.text.toString())
        assertEquals("CENTER_LEFT", a.view.header.position.bodyText.text.toString())
        assertTrue(a.view.header.logoImage.drawable != null)
    }

    /** Each part's switch (SettingsCheckedChangeListener 0-3, CheckedChangeListener 1) saves only that part. */
    @Test
    fun switchSavesOnlyItsPart() {
        // Each part's title paired with a reader of its own enabled flag, so one loop can check
        // all five flags after every click.
        val parts = listOf<Pair<Int, (Stamp) -> Boolean>>(
            R.string.time_date to { it.dateTime.isEnabled }, R.string.signature to { it.signature.isEnabled },
            R.string.logo to { it.logo.isEnabled }, R.string.location to { it.location.isEnabled },
            R.string.sequence to { it.sequence.isEnabled })
        for ((title, enabled) in parts) {
            // All five parts start disabled, so any flag that is true afterwards can only come
            // from this click.
            val a = open(title) {
                dateTime.isEnabled = false; signature.isEnabled = false; logo.isEnabled = false
                location.isEnabled = false; sequence.isEnabled = false
            }
            // performClick toggles the switch and fires its change listener, which saves the
            // stamp.
            a.view.onOffSwitch.performClick()
            val stamp = saved()
            // Only the clicked part's flag may be true; the message names the part under test.
            for ((other, otherEnabled) in parts) assertEquals(app.getString(title), other == title, otherEnabled(stamp))
            assertEquals("Enabled", a.view.nameText.text.toString())
        }
    }

    /**
     * Clicks a row and checks the activity it started for result: the class, and the "activity"
     * extra, which is the part title, or absent when extra is null.
     */
    private fun assertOpens(a: SettingsViewActivity, row: View, screen: Class<out Activity>, extra: Int?) {
        row.performClick()
        // Each call takes the next recorded intent, so consecutive checks each see the screen
        // their own click started.
        val started = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(screen.name, started.component!!.className)
        assertEquals(extra?.let { app.getString(it) }, started.getStringExtra("activity"))
    }

    /** Every row that leads to a screen (SettingsClickListener / SettingsColorClickListener) starts it with its extra. */
    @Test
    fun rowsOpenTheirScreens() {
        val pos = StampPositionActivity::class.java
        val font = ChangeFontActivity::class.java
        // Each text part has its own text editor, opened without an extra; position, size and font
        // rows open shared screens that are told the part by its title.
        for ((title, textScreen) in listOf(R.string.time_date to TimeFormatActivity::class.java,
                R.string.signature to AddTextActivity::class.java, R.string.location to LocationFormatActivity::class.java,
                R.string.sequence to AddSequenceActivity::class.java)) {
            val a = open(title)
            val rows = a.view.itemLayout
            assertOpens(a, rows.text.root, textScreen, null)
            assertOpens(a, rows.position.root, pos, title)
            assertOpens(a, rows.fontSize.root, pos, title)
            assertOpens(a, rows.fontStyle.root, font, title)
        }
        // The logo page has two targets: the position editor with the title, and the logo picker
        // with no extra.
        val a = open(R.string.logo)
        assertOpens(a, a.view.header.position.root, pos, R.string.logo)
        assertOpens(a, a.view.header.changeLogo, AddLogoActivity::class.java, null)
    }

    /**
     * Depth-first search for the first view of type: the view itself, then its children in order;
     * null when nothing matches.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? =
        if (type.isInstance(v)) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    /** Clicks the row, picks [green] in the colour dialog and presses [button]. */
    private fun pickGreen(row: OneItemSettingsBinding, button: Int): AlertDialog {
        // The click shows an AlertDialog, and getLatestDialog returns the most recent dialog
        // Robolectric recorded.
        row.root.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(Looper.getMainLooper()).idle() // the picker selects its centre once laid out
        // Sets the picker's colour and fires its listener as a user choice, so the dialog holds
        // green when the button is pressed.
        find(dialog.window!!.decorView, ColorPickerView::class.java)!!.apply { pureColor = green; fireColorListener(green, true) }
        dialog.getButton(button).performClick()
        // Lets the work the button posts run before the caller checks the stamp and the row.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * The eight colour slots in a fixed order, text then background per part; part i's text slot
     * is index 2*i and its background 2*i+1.
     */
    private fun colours(s: Stamp) = listOf(s.dateTime.textColor, s.dateTime.backgroundColor, s.signature.textColor,
        s.signature.backgroundColor, s.location.textColor, s.location.backgroundColor, s.sequence.textColor, s.sequence.backgroundColor)

    /** OK (ColorPickerOkListener, picker numbers 0-7) stores the colour in its own part and slot only and updates the row. */
    @Test
    fun colourOkStoresIntoItsSlot() {
        val titles = listOf(R.string.time_date, R.string.signature, R.string.location, R.string.sequence)
        for ((i, title) in titles.withIndex()) {
            // Clearing the "stamp" preferences makes each part start from a stamp without the
            // greens picked for the previous part.
            app.getSharedPreferences("stamp", Context.MODE_PRIVATE).edit().clear().commit()
            val a = open(title)
            // The whole list is compared after each OK, so a write into any other part or slot
            // fails the check.
            val expected = colours(saved()).toMutableList()
            for ((slot, row) in listOf(a.view.itemLayout.textColor, a.view.itemLayout.backgroundColor).withIndex()) {
                pickGreen(row, AlertDialog.BUTTON_POSITIVE)
                // For the location part (i = 2), text lands at index 4 and background at index 5.
                expected[2 * i + slot] = "#FF00FF00"
                assertEquals(app.getString(title) + " " + slot, expected, colours(saved()))
                assertSwatch(row, "#FF00FF00")
            }
        }
    }

    /** Cancel (DismissHapticListener) closes the dialog and stores nothing. */
    @Test
    fun colourCancelLeavesStampUnchanged() {
        val a = open(R.string.location)
        // The raw stored string, compared after cancel, so any change to what is stored would
        // show.
        val before = app.getSharedPreferences("stamp", Context.MODE_PRIVATE).getString("stamp", null)
        val dialog = pickGreen(a.view.itemLayout.textColor, AlertDialog.BUTTON_NEGATIVE)
        assertFalse(dialog.isShowing)
        assertEquals(before, app.getSharedPreferences("stamp", Context.MODE_PRIVATE).getString("stamp", null))
        // The row still shows the stored colour, not the green picked before cancelling.
        assertEquals(saved().location.textColor, a.view.itemLayout.textColor.bodyText.text.toString())
    }
}
