/*
 * Sets a settings row's title from a constructor parameter's name.
 */
package app.camera.stamp.activities

import android.widget.TextView
import app.camera.stamp.models.camelCaseToWords
import kotlin.reflect.KParameter

/** The settings rows' title helper that SettingsViewActivity calls. */
object FieldTitle {
    /** Shows the field's name in words as the row title ("fontSize" becomes "Font Size"). */
    @JvmStatic
    fun show(field: KParameter, title: TextView) {
        // name is null only for instance, receiver or context parameters, and for those the !!
        // would throw.
        title.text = field.name!!.camelCaseToWords()
    }
}
