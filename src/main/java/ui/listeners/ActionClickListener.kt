/*
 * One click listener serves three screens, with the branch chosen by what: 0 enables and saves a
 * fresh stamp and then runs a permission check with a launcher callback, 1 copies the sequence
 * fields from the edit form into the stamp and closes the activity, and any other value applies a
 * date pattern from the time-format list.
 */
package ui.listeners

import android.view.HapticFeedbackConstants
import android.view.View
import app.camera.stamp.MainActivity
import app.camera.stamp.activities.AddSequenceActivity
import app.camera.stamp.models.CheckPermission
import app.camera.stamp.models.Stamp
import app.camera.stamp.adapters.TimeFormatAdapter

/**
 * what selects the branch and fixes the runtime types of instance and argument; a mismatch
 * throws ClassCastException.
 */
class ActionClickListener(val instance: Any, val argument: Any, val what: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(what){
            0 -> {
                val ctx = instance as MainActivity
                val onOffSwitch = argument as View

                val stamp = Stamp.create(ctx)
                stamp.isEnabled = true
                stamp.save(ctx)

                // The stamp is saved before the check, so the stored flag does not depend on what
                // the callback does.
                CheckPermission.getInstance().checkPermission(callback = StampClickLauncher(ctx, v,stamp, onOffSwitch))
            }

            1 -> {
                val ctx = instance as AddSequenceActivity
                val stamp = argument as Stamp

                // Count is parsed only when the field holds text; non-numeric text makes toInt
                // throw NumberFormatException.
                if(ctx.binding.countEdit.text.isNullOrEmpty().not())
                    stamp.sequence.count = ctx.binding.countEdit.text.toString().toInt()

                val suffix = ctx.binding.suffixEdit.text
                // Unlike count, suffix and prefix are copied even when empty, so clearing a field
                // clears the stored value.
                if(suffix != null)
                    stamp.sequence.suffix = suffix.toString()

                val prefix = ctx.binding.prefixEdit.text
                if(prefix != null)
                    stamp.sequence.prefix = prefix.toString()

                stamp.save(ctx)
                ctx.finish()
            }
            else ->{
                val pattern = argument as String
                val adapter: TimeFormatAdapter = instance as TimeFormatAdapter

                // The non-null assertion on v means a null view throws before the pattern is
                // stored.
                v!!.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)

                adapter.stamp.dateTime.dateFormat = pattern

                adapter.stamp.save(adapter.context)
                adapter.refreshItems()
            }
        }
    }
}
