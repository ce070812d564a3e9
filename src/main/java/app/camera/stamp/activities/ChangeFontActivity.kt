/*
 * Sets the title from the extra and attaches a FontAdapter built on a freshly loaded stamp. A
 * missing extra passes null both to the title and to the adapter.
 */
package app.camera.stamp.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.camera.stamp.R
import app.camera.stamp.models.Stamp
import app.camera.stamp.adapters.FontAdapter

// Lists the fonts of the part named by the "activity" extra (FontAdapter does the rest).
class ChangeFontActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_font)
        title = intent.getStringExtra("activity")
        findViewById<RecyclerView>(R.id.rv_fonts).adapter = FontAdapter(this, Stamp.create(this), intent.getStringExtra("activity"))
    }
}
