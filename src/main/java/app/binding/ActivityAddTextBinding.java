/*
 * Inflates the signature-text screen and keeps its list and add button, and it can be built only
 * through inflate. The lookups happen once in the constructor. The cast in inflate throws if the
 * layout's root is not a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.camera.stamp.R;

/**
 * AddTextActivity's screen binding (layout activity_add_text); root anchors the snackbars.
 */
public final class ActivityAddTextBinding {
    public final ConstraintLayout root;
    public final RecyclerView list;
    public final FloatingActionButton add;

    private ActivityAddTextBinding(ConstraintLayout root) {
        this.root = root;
        this.list = root.findViewById(R.id.rv_text);
        this.add = root.findViewById(R.id.fab_add_text);
    }

    public static ActivityAddTextBinding inflate(LayoutInflater inflater) {
        // With no parent passed, the root gets no layout params from a container, and
        // setContentView supplies them later.
        return new ActivityAddTextBinding((ConstraintLayout) inflater.inflate(R.layout.activity_add_text, null, false));
    }
}
