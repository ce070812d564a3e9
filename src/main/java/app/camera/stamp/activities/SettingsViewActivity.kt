/*
 * Builds the settings screen for one stamp element: date/time, signature, logo, location or
 * sequence, chosen by a title string from the launching intent. onCreate inflates the layout and
 * resolves each required child view into binding holders, throwing NullPointerException when one
 * is absent. It then sets the content view and passes the intent's "activity" extra to
 * showSettings. showSettings loads a Stamp, matches the title against localized strings, and fills
 * the on/off switch, the status text and the value rows for that element. Each row gets a click
 * listener built from this activity and a numeric code.
 */
package app.camera.stamp.activities

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultRegistry
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.stamp.R
import app.camera.stamp.models.AddressLines
import app.camera.stamp.models.LocationMngr
import app.camera.stamp.models.Stamp
import app.camera.stamp.models.camelCaseToWords
import app.binding.SettingsRowsBinding
import app.binding.OneItemSettingsBinding
import app.binding.SettingsViews
import imaging.BitmapScaler
import com.google.gson.Gson
import ui.LogoSectionBinding
import ui.listeners.CheckedChangeListener
import ui.listeners.MultiTypeCallback
import ui.SettingsCheckedChangeListener
import ui.SettingsClickListener
import ui.SettingsColorClickListener
import java.text.SimpleDateFormat
import java.util.Date
import androidx.viewbinding.ViewBindings
import androidx.activity.result.ActivityResultLauncher
import kotlin.math.ceil
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor

class SettingsViewActivity : androidx.appcompat.app.AppCompatActivity() {
    /**
     * Assigned on every showSettings call. Reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stamp: Stamp
    /**
     * Set in onCreate before showSettings runs. showSettings depends on that order because every
     * branch writes through these bindings.
     */
    lateinit var view: SettingsViews

    @JvmField var activityResultLauncher : ActivityResultLauncher<android.content.Intent> = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), MultiTypeCallback(this, 2) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>)

    /**
     * Suppresses the lint warning about building displayed text by concatenation, as the sequence
     * row does.
     */
    @SuppressLint("SetTextI18n")
    fun showSettings(title: String): Unit? {
        // A fresh Stamp comes from this context on each call, so the rows show whatever
        // Stamp.create returns at that moment.
        stamp = Stamp.create(this)
        // Titles are compared with localized strings, so the intent extra must carry the same
        // localized text for a branch to match.
        if (title == getString(R.string.time_date)) {
            // isChecked is set before the listener is attached, so this first assignment never
            // reaches the new listener.
            view.onOffSwitch.isChecked = stamp.dateTime.isEnabled
            view.onOffSwitch.setOnCheckedChangeListener(SettingsCheckedChangeListener(this, 0))
            view.nameText.text = getString(if (stamp.dateTime.isEnabled) R.string.enabled else R.string.disabled)

            // Walks primary-constructor parameters in declaration order and matches each name
            // against a property reference's name. Renaming a property therefore keeps both sides
            // in step. Parameters without a branch are skipped. Each branch writes to a fixed row,
            // so the iteration order does not change the layout.
            stamp.dateTime::class.primaryConstructor?.parameters?.forEach { field ->
                when(field.name) {
                    stamp.dateTime::dateFormat.name -> {
                        FieldTitle.show(field, view.itemLayout.text.titleText)
                        // Formats the current time with the stored pattern. SimpleDateFormat
                        // throws IllegalArgumentException for an invalid pattern.
                        view.itemLayout.text.bodyText.text = SimpleDateFormat(stamp.dateTime.dateFormat).format(Date(System.currentTimeMillis()))
                        view.itemLayout.text.root.setOnClickListener(SettingsClickListener(this, 4))
                    }
                    stamp.dateTime::datePosition.name -> {
                        FieldTitle.show(field, view.itemLayout.position.titleText)
                        view.itemLayout.position.bodyText.text = stamp.dateTime.datePosition.name
                        view.itemLayout.position.root.setOnClickListener(SettingsColorClickListener(this, 8))
                    }
                    stamp.dateTime::fontSize.name -> {
                        FieldTitle.show(field, view.itemLayout.fontSize.titleText)
                        view.itemLayout.fontSize.bodyText.text = stamp.dateTime.fontSize.toString()
                        view.itemLayout.fontSize.root.setOnClickListener(SettingsColorClickListener(this, 9))
                    }
                    stamp.dateTime::fontStyles.name -> {
                        FieldTitle.show(field, view.itemLayout.fontStyle.titleText)
                        // first throws NoSuchElementException when no font style is active.
                        val selectedFont = stamp.dateTime.fontStyles.first {it.isActive == true}
                        // The preview asset name is the font file name with "ttf" or "otf" swapped
                        // for "png", ignoring case. For example, "Roboto.TTF" becomes
                        // "Roboto.png".
                        val fileName = selectedFont.name.replace("ttf", "png", true).replace("otf", "png", true)
                        // assets.open throws IOException when the fonts_preview folder has no file
                        // with that name.
                        val previewStream = assets.open("fonts_preview/$fileName")
                        // use closes the stream once decoding ends. decodeStream returns null when
                        // the data is not a decodable image.
                        val newImage = previewStream.use { BitmapFactory.decodeStream(it) }
                        // Rounds display density up to a whole number: 2.625 becomes 3, 1.5
                        // becomes 2, 1.0 stays 1.
                        val scaleDensity = ceil(resources.displayMetrics.density).toInt()
                        // The base target is 200 × 32, multiplied by the rounded density. At
                        // density 3 the preview is scaled to 600 × 96 pixels.
                        val preview = BitmapScaler.scale(newImage, 100 * 2 * scaleDensity, 8 * 4 * scaleDensity)
                        view.itemLayout.fontStyle.fontIcon.setImageBitmap(preview)
                        // The font row shows an image instead of text, so the body text is hidden
                        // and the icon revealed.
                        view.itemLayout.fontStyle.bodyText.visibility = View.GONE
                        view.itemLayout.fontStyle.fontIcon.visibility = View.VISIBLE
                        view.itemLayout.fontStyle.root.setOnClickListener(SettingsClickListener(this, 11))
                    }
                    stamp.dateTime::textColor.name -> {
                        view.itemLayout.textColor.colorIcon.visibility = View.VISIBLE
                        // Tints the color swatch with the stored value. parseColor throws
                        // IllegalArgumentException if the string is not a recognized color.
                        view.itemLayout.textColor.colorIcon.setColorFilter(parseColor(stamp.dateTime.textColor))
                        FieldTitle.show(field, view.itemLayout.textColor.titleText)
                        view.itemLayout.textColor.bodyText.text = stamp.dateTime.textColor
                        view.itemLayout.textColor.root.setOnClickListener(SettingsColorClickListener(this, 10))
                    }
                    stamp.dateTime::backgroundColor.name -> {
                        view.itemLayout.backgroundColor.colorIcon.visibility = View.VISIBLE
                        view.itemLayout.backgroundColor.colorIcon.setColorFilter(parseColor(stamp.dateTime.backgroundColor))
                        FieldTitle.show(field, view.itemLayout.backgroundColor.titleText)
                        view.itemLayout.backgroundColor.bodyText.text = stamp.dateTime.backgroundColor
                        view.itemLayout.backgroundColor.root.setOnClickListener(SettingsClickListener(this, 12))
                    }
                }
            } ?: return null
        }
        else if (title == getString(app.camera.stamp.R.string.signature)) {
            // Same pattern as the date/time section, with its own listener codes. The switch state
            // and status text are set before the listener is attached.
            view.onOffSwitch.isChecked = stamp.signature.isEnabled
            view.nameText.text = getString(if (stamp.signature.isEnabled) R.string.enabled else R.string.disabled)

            view.onOffSwitch.setOnCheckedChangeListener(SettingsCheckedChangeListener(this, 3))
            view.nameText.text = getString(if (stamp.signature.isEnabled) R.string.enabled else R.string.disabled)

            stamp.signature::class.primaryConstructor?.parameters?.forEach { field ->
                when(field.name) {
                    stamp.signature::signatureText.name -> {
                        FieldTitle.show(field, view.itemLayout.text.titleText)
                        // Shows the first enabled signature text. first throws
                        // NoSuchElementException if none is enabled.
                        view.itemLayout.text.bodyText.text = stamp.signature.signatureText.first {it.isEnabled}.text
                        view.itemLayout.text.root.setOnClickListener(SettingsClickListener(this, 13))
                    }
                    stamp.signature::signaturePosition.name -> {
                        FieldTitle.show(field, view.itemLayout.position.titleText)
                        view.itemLayout.position.bodyText.text = stamp.signature.signaturePosition.name
                        view.itemLayout.position.root.setOnClickListener(SettingsColorClickListener(this, 11))
                    }
                    stamp.signature::fontSize.name -> {
                        FieldTitle.show(field, view.itemLayout.fontSize.titleText)
                        view.itemLayout.fontSize.bodyText.text = stamp.signature.fontSize.toString()
                        view.itemLayout.fontSize.root.setOnClickListener(SettingsClickListener(this, 0))
                    }
                    stamp.signature::fontStyles.name -> {
                        FieldTitle.show(field, view.itemLayout.fontStyle.titleText)
                        val selectedFont = stamp.signature.fontStyles.first {it.isActive == true}
                        val fileName = selectedFont.name.replace("ttf", "png", true).replace("otf", "png", true)
                        val previewStream = assets.open("fonts_preview/$fileName")
                        val newImage = previewStream.use { BitmapFactory.decodeStream(it) }
                        val scaleDensity = ceil(resources.displayMetrics.density).toInt()
                        val preview = BitmapScaler.scale(newImage, 100 * 2 * scaleDensity, 8 * 4 * scaleDensity)
                        view.itemLayout.fontStyle.fontIcon.setImageBitmap(preview)
                        view.itemLayout.fontStyle.bodyText.visibility = View.GONE
                        view.itemLayout.fontStyle.fontIcon.visibility = View.VISIBLE
                        view.itemLayout.fontStyle.root.setOnClickListener(SettingsColorClickListener(this, 0))
                    }
                    stamp.signature::textColor.name -> {
                        view.itemLayout.textColor.colorIcon.visibility = View.VISIBLE
                        view.itemLayout.textColor.colorIcon.setColorFilter(parseColor(stamp.signature.textColor))
                        FieldTitle.show(field, view.itemLayout.textColor.titleText)
                        view.itemLayout.textColor.bodyText.text = stamp.signature.textColor
                        view.itemLayout.textColor.root.setOnClickListener(SettingsClickListener(this, 1))
                    }
                    stamp.signature::backgroundColor.name -> {
                        view.itemLayout.backgroundColor.colorIcon.visibility = View.VISIBLE
                        view.itemLayout.backgroundColor.colorIcon.setColorFilter(parseColor(stamp.signature.backgroundColor))
                        FieldTitle.show(field, view.itemLayout.backgroundColor.titleText)
                        view.itemLayout.backgroundColor.bodyText.text = stamp.signature.backgroundColor
                        view.itemLayout.backgroundColor.root.setOnClickListener(
                            SettingsColorClickListener(this, 1))
                    }
                }
            } ?: return null
        }
        else if (title == getString(app.camera.stamp.R.string.logo)) {
            // The logo section uses the header block, with its image and change button, instead of
            // the generic rows.
            view.header.root.visibility = View.VISIBLE
            view.onOffSwitch.isChecked = stamp.logo.isEnabled
            // This switch uses CheckedChangeListener, while every other section uses
            // SettingsCheckedChangeListener.
            view.onOffSwitch.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
            view.nameText.text = getString(if (stamp.logo.isEnabled) R.string.enabled else R.string.disabled)

            // The six generic rows are hidden so that only the header shows for the logo.
            view.itemLayout.root.visibility = View.GONE
            view.header.root.visibility = View.VISIBLE
            // The title comes from converting the property name with camelCaseToWords rather than
            // from FieldTitle.show.
            view.header.position.titleText.text = stamp.logo::logoPosition.name.camelCaseToWords()
            view.header.position.bodyText.text = stamp.logo.logoPosition.name
            view.header.position.root.setOnClickListener(SettingsColorClickListener(this, 2))
            // Loads the first active logo item's path as a Uri. first throws
            // NoSuchElementException if no item is active.
            view.header.logoImage.setImageURI(Uri.parse(stamp.logo.items.first {it.isActive}.path))
            view.header.changeLogo.setOnClickListener(SettingsClickListener(this, 2))
        }
        else if (title == getString(app.camera.stamp.R.string.location)) {
            // Same pattern as the other text sections. The location text row also fills in a saved
            // address.
            view.onOffSwitch.isChecked = stamp.location.isEnabled
            view.nameText.text = getString(if (stamp.location.isEnabled) R.string.enabled else R.string.disabled)
            view.onOffSwitch.setOnCheckedChangeListener(SettingsCheckedChangeListener(this, 1))
            view.nameText.text = getString(if (stamp.location.isEnabled) R.string.enabled else R.string.disabled)

                stamp.location::class.primaryConstructor?.parameters?.forEach { field ->
                when(field.name) {
                    stamp.location::locationFormat.name -> {
                        FieldTitle.show(field, view.itemLayout.text.titleText)
                        // The format string shows first. If a saved address exists in preferences,
                        // it replaces this text straight away.
                        view.itemLayout.text.bodyText.text = stamp.location.locationFormat

                        // Prefill with the address saved in preferences
                        getSharedPreferences("data", MODE_PRIVATE).getString("address", null)?.let { addressStr ->
                            val address = Gson().fromJson(addressStr, AddressLines::class.java)
                            // Joins the address values whose field names appear in defaultFields,
                            // in AddressLines constructor order. For example, with defaultFields
                            // holding "city" and "country" and values Paris and France, text
                            // becomes "Paris, France, ".
                            var text = ""
                            // Each constructor parameter name is looked up among AddressLines
                            // member properties, and that property's getter reads the value. Null
                            // values and names not in defaultFields add nothing.
                            address::class.primaryConstructor?.parameters?.forEach {
                                if ( stamp.location.defaultFields.contains(it.name)) {
                                    val name = it.name!!
                                    (AddressLines::class.memberProperties.firstOrNull { property -> name == property.name }?.getter?.invoke(address) as String?)?.let {
                                        text += "$it, "
                                    }
                                }
                            }
                            // dropLast(2) removes the trailing ", ". When no field matched, text
                            // is empty and stays empty.
                            view.itemLayout.text.bodyText.text = text.dropLast(2)
                        }

                        // Refresh the shown address once the location manager has loaded it
                        LocationMngr.instance.init(this) {
                            // Preferences are read again inside the callback, because the stored
                            // address may differ from the one read before init.
                            getSharedPreferences("data", MODE_PRIVATE).getString("address", null)?.let { addressStr ->
                                val address = Gson().fromJson(addressStr, AddressLines::class.java)
                                var text = ""
                                address::class.primaryConstructor?.parameters?.forEach {
                                    if ( stamp.location.defaultFields.contains(it.name)) {
                                        val name = it.name!!
                                        (AddressLines::class.memberProperties.firstOrNull { property -> name == property.name }?.getter?.invoke(address) as String?)?.let {
                                            text += "$it, "
                                        }
                                    }
                                }
                                view.itemLayout.text.bodyText.text = text.dropLast(2)
                            }
                        }
                        // Click handling is attached after both fill-ins, so it does not depend on
                        // whether an address was found.
                        view.itemLayout.text.root.setOnClickListener(SettingsClickListener(this, 3))
                    }
                    stamp.location::position.name -> {
                        FieldTitle.show(field, view.itemLayout.position.titleText)
                        view.itemLayout.position.bodyText.text = stamp.location.position.name
                        view.itemLayout.position.root.setOnClickListener(SettingsColorClickListener(this, 3))
                    }
                    stamp.location::fontSize.name -> {
                        FieldTitle.show(field, view.itemLayout.fontSize.titleText)
                        view.itemLayout.fontSize.bodyText.text = stamp.location.fontSize.toString()
                        view.itemLayout.fontSize.root.setOnClickListener(SettingsColorClickListener(this, 4))
                    }
                    stamp.location::fontStyles.name -> {
                        FieldTitle.show(field, view.itemLayout.fontStyle.titleText)
                        val selectedFont = stamp.location.fontStyles.first {it.isActive == true}
                        val fileName = selectedFont.name.replace("ttf", "png", true).replace("otf", "png", true)
                        val previewStream = assets.open("fonts_preview/$fileName")
                        val newImage = previewStream.use { BitmapFactory.decodeStream(it) }
                        val scaleDensity = ceil(resources.displayMetrics.density).toInt()
                        val preview = BitmapScaler.scale(newImage, 100 * 2 * scaleDensity, 8 * 4 * scaleDensity)
                        view.itemLayout.fontStyle.fontIcon.setImageBitmap(preview)
                        view.itemLayout.fontStyle.bodyText.visibility = View.GONE
                        view.itemLayout.fontStyle.fontIcon.visibility = View.VISIBLE
                        view.itemLayout.fontStyle.root.setOnClickListener(SettingsClickListener(this, 5))
                    }
                    stamp.location::textColor.name -> {
                        view.itemLayout.textColor.colorIcon.visibility = View.VISIBLE
                        view.itemLayout.textColor.colorIcon.setColorFilter(parseColor(stamp.location.textColor))
                        FieldTitle.show(field, view.itemLayout.textColor.titleText)
                        view.itemLayout.textColor.bodyText.text = stamp.location.textColor
                        view.itemLayout.textColor.root.setOnClickListener(SettingsColorClickListener(this, 5))
                    }
                    stamp.location::backgroundColor.name -> {
                        view.itemLayout.backgroundColor.colorIcon.visibility = View.VISIBLE
                        view.itemLayout.backgroundColor.colorIcon.setColorFilter(parseColor(stamp.location.backgroundColor))
                        FieldTitle.show(field, view.itemLayout.backgroundColor.titleText)
                        view.itemLayout.backgroundColor.bodyText.text = stamp.location.backgroundColor
                        view.itemLayout.backgroundColor.root.setOnClickListener(SettingsClickListener(this, 6))
                    }
                }
            } ?: return null
        }
        else if (title == getString(app.camera.stamp.R.string.sequence)) {
            view.onOffSwitch.isChecked = stamp.sequence.isEnabled
            view.nameText.text = getString(if (stamp.sequence.isEnabled) R.string.enabled else R.string.disabled)
            view.onOffSwitch.setOnCheckedChangeListener(SettingsCheckedChangeListener(this, 2))
            view.nameText.text = getString(if (stamp.sequence.isEnabled) R.string.enabled else R.string.disabled)

            stamp.sequence::class.primaryConstructor?.parameters?.forEach { field ->
                when(field.name) {
                    // The sequence has no text field of its own, so its mode parameter drives the
                    // text row with a fixed title string.
                    stamp.sequence::mode.name -> {
                        view.itemLayout.text.titleText.text = getString(R.string.sequnce_format)
                        // Null prefix or suffix becomes empty. For example, prefix "IMG-", count 7
                        // and a null suffix give "IMG-7".
                        view.itemLayout.text.bodyText.text = (stamp.sequence.prefix ?: "") + stamp.sequence.count +  (stamp.sequence.suffix ?: "")
                        view.itemLayout.text.root.setOnClickListener(SettingsClickListener(this, 7))
                    }
                    stamp.sequence::position.name -> {
                        FieldTitle.show(field, view.itemLayout.position.titleText)
                        view.itemLayout.position.bodyText.text = stamp.sequence.position.name
                        view.itemLayout.position.root.setOnClickListener(SettingsColorClickListener(this, 6))
                    }
                    stamp.sequence::fontSize.name -> {
                        FieldTitle.show(field, view.itemLayout.fontSize.titleText)
                        view.itemLayout.fontSize.bodyText.text = stamp.sequence.fontSize.toString()
                        view.itemLayout.fontSize.root.setOnClickListener(SettingsClickListener(this, 8))
                    }
                    stamp.sequence::fontStyles.name -> {
                        FieldTitle.show(field, view.itemLayout.fontStyle.titleText)
                        val selectedFont = stamp.sequence.fontStyles.first {it.isActive == true}
                        val fileName = selectedFont.name.replace("ttf", "png", true).replace("otf", "png", true)
                        val previewStream = assets.open("fonts_preview/$fileName")
                        val newImage = previewStream.use { BitmapFactory.decodeStream(it) }
                        val scaleDensity = ceil(resources.displayMetrics.density).toInt()
                        val preview = BitmapScaler.scale(newImage, 100 * 2 * scaleDensity, 8 * 4 * scaleDensity)
                        view.itemLayout.fontStyle.fontIcon.setImageBitmap(preview)
                        view.itemLayout.fontStyle.bodyText.visibility = View.GONE
                        view.itemLayout.fontStyle.fontIcon.visibility = View.VISIBLE
                        view.itemLayout.fontStyle.root.setOnClickListener(SettingsColorClickListener(this, 7))
                    }
                    stamp.sequence::textColor.name -> {
                        view.itemLayout.textColor.colorIcon.visibility = View.VISIBLE
                        view.itemLayout.textColor.colorIcon.setColorFilter(parseColor(stamp.sequence.textColor))
                        FieldTitle.show(field, view.itemLayout.textColor.titleText)
                        view.itemLayout.textColor.bodyText.text = stamp.sequence.textColor
                        view.itemLayout.textColor.root.setOnClickListener(SettingsClickListener(this, 9))
                    }
                    stamp.sequence::backgroundColor.name -> {
                        view.itemLayout.backgroundColor.colorIcon.visibility = View.VISIBLE
                        view.itemLayout.backgroundColor.colorIcon.setColorFilter(parseColor(stamp.sequence.backgroundColor))
                        FieldTitle.show(field, view.itemLayout.backgroundColor.titleText)
                        view.itemLayout.backgroundColor.bodyText.text = stamp.sequence.backgroundColor
                        view.itemLayout.backgroundColor.root.setOnClickListener(SettingsClickListener(this, 10))
                    }
                }
            } ?: return null
        }
        // Reached after any branch, including when the title matched none of them.
        return Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and not attached. The root joins the window only when
        // setContentView runs below.
        val rootView = layoutInflater.inflate(R.layout.activity_settings_view, null, false)

        // Fails like a generated view binding when a required child view is absent
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // findChildViewById searches the parent's children and their descendants, not the parent
        // itself.
        val layoutLogo = ViewBindings.findChildViewById<View>(rootView, R.id.layout_logo) ?: missingView(rootView, R.id.layout_logo)
        // The cast is nullable, so a missing view reaches missingView. A view of the wrong type
        // throws ClassCastException instead.
        val logoImage = ViewBindings.findChildViewById<View>(layoutLogo, R.id.iv_logo) as ImageView? ?: missingView(layoutLogo, R.id.iv_logo)
        val changeLogo = ViewBindings.findChildViewById<View>(layoutLogo, R.id.ll_change_logo) as LinearLayout?
            ?: missingView(layoutLogo, R.id.ll_change_logo)
        val logoPositionView = ViewBindings.findChildViewById<View>(layoutLogo, R.id.position) ?: missingView(layoutLogo, R.id.position)
        // The logo position row is a nested one-item settings layout and gets its own binding.
        val logoPosition = OneItemSettingsBinding.bind(logoPositionView)
        val header = LogoSectionBinding(layoutLogo as ConstraintLayout, logoImage, changeLogo, logoPosition)

        // ll_body is only checked for presence. The result is not kept.
        if (ViewBindings.findChildViewById<View>(rootView, R.id.ll_body) as LinearLayout? == null) {
            missingView(rootView, R.id.ll_body)
        }
        // The view with id signature holds the six generic rows used by every section except the
        // logo.
        val signature = ViewBindings.findChildViewById<View>(rootView, R.id.signature) ?: missingView(rootView, R.id.signature)
        val backgroundColor = OneItemSettingsBinding.bind(
            ViewBindings.findChildViewById<View>(signature, R.id.background_color) ?: missingView(signature, R.id.background_color))
        val fontSize = OneItemSettingsBinding.bind(
            ViewBindings.findChildViewById<View>(signature, R.id.font_size) ?: missingView(signature, R.id.font_size))
        val fontStyle = OneItemSettingsBinding.bind(
            ViewBindings.findChildViewById<View>(signature, R.id.font_style) ?: missingView(signature, R.id.font_style))
        val position = OneItemSettingsBinding.bind(
            ViewBindings.findChildViewById<View>(signature, R.id.position) ?: missingView(signature, R.id.position))
        val text = OneItemSettingsBinding.bind(
            ViewBindings.findChildViewById<View>(signature, R.id.text) ?: missingView(signature, R.id.text))
        val textColor = OneItemSettingsBinding.bind(
            ViewBindings.findChildViewById<View>(signature, R.id.text_color) ?: missingView(signature, R.id.text_color))
        // Rows are passed in the order SettingsRowsBinding's constructor declares them. Swapping
        // two arguments of the same type would compile but put values in the wrong rows.
        val itemLayout = SettingsRowsBinding(signature as ConstraintLayout, backgroundColor, fontSize, fontStyle,
            position, text, textColor)

        val nameText = ViewBindings.findChildViewById<View>(rootView, R.id.sw_name) as TextView? ?: missingView(rootView, R.id.sw_name)
        val onOffSwitch = ViewBindings.findChildViewById<View>(rootView, R.id.sw_on_off) as SwitchCompat?
            ?: missingView(rootView, R.id.sw_on_off)
        // Every view showSettings touches has been resolved by this point, so it can run without
        // further null checks.
        view = SettingsViews(rootView as ConstraintLayout, header, itemLayout, nameText, onOffSwitch)

        // Shows the up arrow in the action bar. onSupportNavigateUp handles the tap.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // view.rootView is the inflated root, so the screen shows exactly the views the bindings
        // refer to.
        setContentView(view.rootView)

        // The "activity" extra carries the section title. Without it the window title is unchanged
        // and no section is filled.
        val stringExtra: String? = intent.getStringExtra("activity")
        stringExtra?.let {
            // The same string serves as the window title and as the key showSettings matches.
            title = it
            showSettings(it)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation reuses the back action, so both leave the screen the same way. Returning
        // true marks the event handled.
        onBackPressed()
        return true
    }

    /**
     * Thin wrapper over Color.parseColor, which accepts forms such as "#RRGGBB", "#AARRGGBB" and a
     * few color names, and throws IllegalArgumentException for anything else.
     */
    fun parseColor(color: String): Int {
        return Color.parseColor(color)
    }
}
