/*
 * Inflates the logo screen and looks up its list, pick button and progress bar once, so the
 * activity reads them as fields instead of calling findViewById again. The private constructor
 * makes inflate the only way in. A view missing from the layout leaves its field null here instead
 * of failing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.camera.stamp.R;

/** AddLogoActivity's screen binding (layout activity_add_logo). */
public final class ActivityAddLogoBinding {
    public final ConstraintLayout root;
    public final RecyclerView list;
    public final FloatingActionButton pick;
    public final ProgressBar progressBar;

    private ActivityAddLogoBinding(ConstraintLayout root) {
        this.root = root;
        this.list = root.findViewById(R.id.rv_logo);
        this.pick = root.findViewById(R.id.fab_pick_logo);
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    public static ActivityAddLogoBinding inflate(LayoutInflater inflater) {
        return new ActivityAddLogoBinding((ConstraintLayout) inflater.inflate(R.layout.activity_add_logo, null, false));
    }
}
