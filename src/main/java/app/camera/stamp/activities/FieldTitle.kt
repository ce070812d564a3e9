// The shrinker's outline holder androidx.activity.e_2 (in no library): the settings rows' title
// helper that SettingsViewActivity calls, outlined there from the app's own code.
package androidx.activity

import android.widget.TextView
import app.camera.stamp.models.camelCaseToWords
import kotlin.reflect.KParameter

object e_2 {
    /** Shows the field's name in words as the row title ("fontSize" becomes "Font Size"). */
    @JvmStatic
    fun s(field: KParameter, title: TextView) {
        title.text = field.name!!.camelCaseToWords()
    }
}
