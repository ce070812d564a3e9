/*
 * Inflates the stamp-position screen and finds its ViewPager2 once. Its constructor is public,
 * unlike those of the other screen bindings, so a caller that already holds an inflated
 * ConstraintLayout can wrap it without inflating again.
 */
package app.binding;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.camera.stamp.R;

/**
 * The views of activity_stamp_position (StampPositionActivity); OrientationHolder keeps it.
 */
public final class ActivityStampPositionBinding {
    public final ConstraintLayout root;
    public final ViewPager2 viewPager;

    public ActivityStampPositionBinding(ConstraintLayout root) {
        this.root = root;
        this.viewPager = root.findViewById(R.id.view_pager);
    }

    public static ActivityStampPositionBinding inflate(LayoutInflater inflater) {
        return new ActivityStampPositionBinding((ConstraintLayout) inflater.inflate(R.layout.activity_stamp_position, null, false));
    }
}
