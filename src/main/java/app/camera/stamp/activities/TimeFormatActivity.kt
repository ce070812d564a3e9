/*
 * Builds its screen in code. A RecyclerView with a vertical LinearLayoutManager is the whole
 * content view, filled by a TimeFormatAdapter over the date_formats array and a freshly loaded
 * stamp.
 */
package app.camera.stamp.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.stamp.R
import app.camera.stamp.models.Stamp
import app.camera.stamp.adapters.TimeFormatAdapter

/** Lists the patterns of R.array.date_formats; a tap on one makes it the stamp's date format. */
class TimeFormatActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = TimeFormatAdapter(Stamp.create(this), this, resources.getStringArray(R.array.date_formats).toList())
        setContentView(list)
    }
}
