/*
 * Shows the stamp's logos and edits them in place. The two lambdas handed to LogoAdapter change
 * the shared items list, and then refresh redraws every row and saves the stamp. The picker
 * launcher is registered while the activity is being built, and its result goes to a
 * MultiTypeCallback.
 */
package app.camera.stamp.activities

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.stamp.models.Stamp
import app.camera.stamp.adapters.LogoAdapter
import app.binding.ActivityAddLogoBinding
import ui.ActivityClickListener
import ui.listeners.MultiTypeCallback

/** The logos: tap to make one active, remove after a confirm, the button adds one from the photo picker. */
class AddLogoActivity : AppCompatActivity() {
    lateinit var binding: ActivityAddLogoBinding
    lateinit var stamp: Stamp
    lateinit var adapter: RecyclerView.Adapter<*>

    /**
     * Registering in the field initializer makes the call before the activity reaches STARTED,
     * which registerForActivityResult requires.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(), MultiTypeCallback(this, 1) as ActivityResultCallback<Uri?>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddLogoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        stamp = Stamp.create(this)
        val items = stamp.logo.items
        // items is the stamp's own list and the adapter holds the same reference, so edits made in
        // these lambdas appear after a redraw without building a new adapter.
        adapter = LogoAdapter(this, items, { position ->
            items.forEachIndexed { i, item -> item.isActive = i == position }
            refresh()
        }, { position ->
            // One logo always stays, and one stays active.
            if (items.size > 1 && items.removeAt(position).isActive) items[0].isActive = true
            // Example: with [A active, B, C], removing 0 drops A and makes B active, while
            // removing 2 drops C and A stays active. With only [A], nothing is removed, but the
            // list still redraws and saves.
            refresh()
        })
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.pick.setOnClickListener(ActivityClickListener(this, 0))
    }

    private fun refresh() {
        // A full redraw is needed because each row's listeners keep the position from its last
        // bind, and a removal shifts every later row.
        adapter.notifyDataSetChanged()
        stamp.save(this)
    }
}
