package binding;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.camera.stamp.R;

/**
 * AddTextActivity's screen binding (layout activity_add_text), under the name its readers
 * (SwipeDeleteCallback, SignatureAddListener) use; root anchors the snackbars.
 */
public final class LogoSectionBinding {
    public final ConstraintLayout root;
    public final RecyclerView list;
    public final FloatingActionButton add;

    private LogoSectionBinding(ConstraintLayout root) {
        this.root = root;
        this.list = root.findViewById(R.id.rv_text);
        this.add = root.findViewById(R.id.fab_add_text);
    }

    public static LogoSectionBinding inflate(LayoutInflater inflater) {
        return new LogoSectionBinding((ConstraintLayout) inflater.inflate(R.layout.activity_add_text, null, false));
    }
}
