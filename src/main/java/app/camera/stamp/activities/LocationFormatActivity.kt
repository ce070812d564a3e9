/*
 * Builds the location-format list at run time. Each AddressLines constructor parameter gets one
 * inflated row, titled from the parameter's name and ticked when the stamp's default fields
 * contain that name. Each row is wired to a CheckBoxToggleListener that holds the row, the stamp
 * and the field.
 */
package app.camera.stamp.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding.ActivityLocationFormatBindingImpl
import app.camera.stamp.R
import app.camera.stamp.models.AddressLines
import app.camera.stamp.models.Stamp
import app.camera.stamp.models.camelCaseToWords
import kotlin.reflect.full.primaryConstructor
import ui.CheckBoxToggleListener

/** One row per AddressLines field, ticked when the stamp's location shows it; a tap toggles it. */
class LocationFormatActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityLocationFormatBindingImpl>(this, R.layout.activity_location_format)
        val stamp = Stamp.create(this)
        // Parameters come in declaration order, so the rows follow the order of AddressLines'
        // constructor.
        AddressLines::class.primaryConstructor!!.parameters.forEach { field ->
            val row = layoutInflater.inflate(R.layout.rv_location_field, binding.llContent, false)
            row.findViewById<TextView>(R.id.tv_field).text = field.name!!.camelCaseToWords()
            row.findViewById<View>(R.id.iv_check_box).visibility = if (stamp.location.defaultFields.contains(field.name)) View.VISIBLE else View.INVISIBLE
            row.setOnClickListener(CheckBoxToggleListener(row, stamp, field, this))
            binding.llContent.addView(row)
        }
    }
}
