/*
 * Loads the stamp and lists its signature texts through SignatureAdapter, which receives the stamp
 * itself as well as the list. A SwipeDeleteCallback is attached to the same list. A tap on the add
 * button goes to an ActivityClickListener.
 */
package app.camera.stamp.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.stamp.models.Stamp
import app.binding.ActivityAddTextBinding
import app.camera.stamp.adapters.SignatureAdapter
import ui.ActivityClickListener
import ui.SwipeDeleteCallback

/** The signature texts: tap to choose, swipe to delete (with undo), the button adds one. */
class AddTextActivity : AppCompatActivity() {
    lateinit var stamp: Stamp
    lateinit var adapter: RecyclerView.Adapter<*>
    lateinit var view: ActivityAddTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = ActivityAddTextBinding.inflate(layoutInflater)
        setContentView(view.root)
        stamp = Stamp.create(this)
        // The adapter receives the stamp's own list, not a copy made here, so changes made through
        // the adapter change the stamp.
        adapter = SignatureAdapter(stamp, this, stamp.signature.signatureText)
        view.list.layoutManager = LinearLayoutManager(this)
        view.list.adapter = adapter
        ItemTouchHelper(SwipeDeleteCallback(this)).attachToRecyclerView(view.list)
        view.add.setOnClickListener(ActivityClickListener(this, 1))
    }
}
