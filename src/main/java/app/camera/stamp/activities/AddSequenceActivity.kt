/*
 * Loads the stamp once, fills the count, prefix and suffix fields from its sequence, and hands
 * that same stamp to the save button's listener. Views is a plain holder that finds the three
 * fields when it is constructed.
 */
package app.camera.stamp.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.camera.stamp.R
import app.camera.stamp.models.Stamp
import com.google.android.material.textfield.TextInputEditText
import ui.listeners.ActionClickListener

/** Edits the sequence's count, prefix and suffix; the button saves them and closes. */
class AddSequenceActivity : AppCompatActivity() {
    class Views(val root: View) {
        val countEdit: TextInputEditText = root.findViewById(R.id.count_edit)
        val prefixEdit: TextInputEditText = root.findViewById(R.id.prefix_edit)
        val suffixEdit: TextInputEditText = root.findViewById(R.id.suffix_edit)
    }

    lateinit var binding: Views

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating with no parent drops any layout params on the layout's root, and
        // setContentView then sizes the root to fill the window.
        binding = Views(layoutInflater.inflate(R.layout.activity_add_sequence, null))
        setContentView(binding.root)
        val stamp = Stamp.create(this)
        binding.countEdit.setText(stamp.sequence.count.toString())
        binding.prefixEdit.setText(stamp.sequence.prefix)
        binding.suffixEdit.setText(stamp.sequence.suffix)
        binding.root.findViewById<View>(R.id.save_button).setOnClickListener(ActionClickListener(this, stamp, 1))
    }
}
