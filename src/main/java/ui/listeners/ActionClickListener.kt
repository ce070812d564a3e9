package ui.listeners

import android.view.HapticFeedbackConstants
import android.view.View
import app.camera.stamp.MainActivity
import app.camera.stamp.activities.AddSequenceActivity
import app.camera.stamp.models.CheckPermission
import app.camera.stamp.models.Stamp
import com.google.android.material.textfield.TextInputEditText
import app.camera.stamp.adapters.TimeFormatAdapter

/**
 * what selects the branch and fixes the runtime types of instance and actionCode; a mismatch
 * throws ClassCastException.
 */
class ActionClickListener(val instance: Any, val actionCode: Any, val what: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(what){
            0 -> {
                val ctx = instance as MainActivity
                val sw = actionCode as View

                // The enabled stamp is persisted before the permission check starts.
                val stamp = Stamp.create(ctx)
                stamp.isEnabled = true
                stamp.save(ctx)

                CheckPermission.getInstance().checkPermission(callback = StampClickLauncher(ctx, v,stamp, sw))
            }

            1 -> {
                val ctx = instance as AddSequenceActivity
                val stamp = actionCode as Stamp

                // An empty count keeps the existing value; non-numeric text makes toInt throw
                // NumberFormatException.
                if((ctx.binding.countEdit as TextInputEditText).text.isNullOrEmpty().not())
                    stamp.sequence.count = (ctx.binding.countEdit as TextInputEditText).text.toString().toInt()

                val suffix = (ctx.binding.suffixEdit as TextInputEditText).text
                if(suffix != null)
                    stamp.sequence.suffix = suffix.toString()

                val prefix = (ctx.binding.prefixEdit as TextInputEditText).text
                if(prefix != null)
                    stamp.sequence.prefix = prefix.toString()

                // Saved before finish so the edits are stored before the activity closes.
                stamp.save(ctx)
                ctx.finish()
            }
            else ->{
                val textView = actionCode as String
                val vmInstance: TimeFormatAdapter = instance as TimeFormatAdapter

                // A null view throws here; the tick marks the chosen format.
                v!!.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)

                vmInstance.stamp.dateTime.dateFormat = textView

                vmInstance.stamp.save(vmInstance.context)
                vmInstance.refreshItems()
            }
        }
    }
}
