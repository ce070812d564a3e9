package screen;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.camera.stamp.R;

/**
 * The views of activity_stamp_position (StampPositionActivity); OrientationHolder keeps it.
 */
public final class ScreenBinding {
    public final ConstraintLayout root;
    public final ViewPager2 viewPager;

    public ScreenBinding(ConstraintLayout root) {
        this.root = root;
        this.viewPager = root.findViewById(R.id.view_pager);
    }

    public static ScreenBinding inflate(LayoutInflater inflater) {
        return new ScreenBinding((ConstraintLayout) inflater.inflate(R.layout.activity_stamp_position, null, false));
    }
}
