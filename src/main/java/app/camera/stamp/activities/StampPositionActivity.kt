/*
 * Hosts the position editor pages and shares its binding and a new DeviceOrientationListener
 * through the OrientationHolder singleton. A page change posts a UiUpdateTask with the new
 * position. The listener is switched on in onResume and off in onPause.
 */
package app.camera.stamp.activities

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import app.camera.stamp.R
import editor.StampEditFragment
import editor.StampPagerAdapter
import app.binding.ActivityStampPositionBinding
import ui.DeviceOrientationListener
import ui.OrientationHolder
import ui.UiUpdateTask

/**
 * The position editor: one StampEditFragment page per stamp part, opened on the part named by the
 * "activity" extra; the title follows the page.
 */
class StampPositionActivity : androidx.appcompat.app.AppCompatActivity() {
    lateinit var fragments: List<StampEditFragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = ActivityStampPositionBinding.inflate(layoutInflater)
        setContentView(view.root)
        val holder = OrientationHolder.instanceLazy.value as OrientationHolder
        holder.binding = view
        holder.listener = DeviceOrientationListener(this)
        // This order is both the page order and the table the extra is looked up in, so the two
        // change together.
        val types = listOf(R.string.time_date, R.string.signature, R.string.logo, R.string.location, R.string.sequence).map { getString(it) }
        fragments = types.map { StampEditFragment(it) }
        view.viewPager.adapter = StampPagerAdapter(supportFragmentManager, fragments, lifecycle)
        view.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = runOnUiThread(UiUpdateTask(this@StampPositionActivity, position, 0))
        })
        // Example: an extra that matches the third title selects page 2, while a missing or
        // unknown one gives indexOf -1, which is raised to page 0. No smooth scroll is used, so
        // the page opens directly.
        view.viewPager.setCurrentItem(types.indexOf(intent.getStringExtra("activity")).coerceAtLeast(0), false)
    }

    override fun onResume() {
        super.onResume()
        (OrientationHolder.instanceLazy.value as OrientationHolder).listener.enable()
    }

    override fun onPause() {
        (OrientationHolder.instanceLazy.value as OrientationHolder).listener.disable()
        super.onPause()
    }
}
