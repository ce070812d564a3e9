/*
 * A check-change listener that dispatches on what: 0 stores the switch state on a freshly created
 * stamp and runs a permission check that refreshes the main screen, 1 toggles the logo and its
 * enabled or disabled label in settings, and any other value forwards the change to the chip's own
 * listeners.
 */
package ui.listeners

import android.widget.CompoundButton
import app.camera.stamp.MainActivity
import app.camera.stamp.R
import app.camera.stamp.activities.SettingsViewActivity
import app.camera.stamp.models.CheckPermission
import app.camera.stamp.models.Stamp
import com.google.android.material.chip.Chip

class CheckedChangeListener (val instance: Any, val what: Int) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(what){
            0 -> {
                val ctx = instance as MainActivity
                val stamp = Stamp.create(ctx)

                // The saved stamp carries isChecked; the refresh then sets the switch from it.
                stamp.isEnabled = isChecked
                stamp.save(ctx)

                CheckPermission.getInstance().checkPermission(callback = MainActivityRefreshLauncher(ctx))
            }

            1 -> {
                val viewInstance = instance as SettingsViewActivity
                val stamp: Stamp = viewInstance.stamp

                // The flag and the label are both set from isChecked, and the save that follows
                // stores the same logo flag the label shows.
                stamp.logo.isEnabled = isChecked;
                viewInstance.view.nameText.setText(viewInstance.getString(if (isChecked) R.string.enabled else R.string.disabled))
                stamp.save(viewInstance)
            }

            else ->{
                val chip = instance as Chip
                // The internal listener runs first and takes no arguments; the public one then
                // gets the original button and state.
                if (chip.onCheckedChangeListenerInternal != null) {
                    chip.onCheckedChangeListenerInternal!!.onCheckedChanged()
                }
                if (chip.onCheckedChangeListener != null) {
                    chip.onCheckedChangeListener!!.onCheckedChanged(buttonView, isChecked)
                }
            }
        }
    }
}
