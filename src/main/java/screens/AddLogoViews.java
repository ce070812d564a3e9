package screens;

import android.view.LayoutInflater;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.camera.stamp.R;

/** AddLogoActivity's screen binding (layout activity_add_logo). */
public final class AddLogoViews {
    public final ConstraintLayout root;
    public final RecyclerView list;
    public final FloatingActionButton pick;
    public final ProgressBar progressBar;

    private AddLogoViews(ConstraintLayout root) {
        this.root = root;
        this.list = root.findViewById(R.id.rv_logo);
        this.pick = root.findViewById(R.id.fab_pick_logo);
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    public static AddLogoViews inflate(LayoutInflater inflater) {
        return new AddLogoViews((ConstraintLayout) inflater.inflate(R.layout.activity_add_logo, null, false));
    }
}
