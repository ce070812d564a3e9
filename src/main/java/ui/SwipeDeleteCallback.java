/*
 * Lets the user swipe signature labels left or right to delete them, shading the row while it
 * moves. A swipe removes the label from the stamp, moves the enabled role to the new first label
 * if needed, saves, and offers an undo through SignatureUndoListener in a snackbar. The last
 * remaining label cannot be deleted: its row is redrawn in place and a caution is shown instead.
 */
package ui;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.stamp.R;
import app.camera.stamp.activities.AddTextActivity;
import app.camera.stamp.models.Stamp;
import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.binding.ActivityAddTextBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public final AddTextActivity activity;

    public SwipeDeleteCallback(AddTextActivity addTextActivity) {
        // Drag directions are 0, so rows cannot be reordered; only horizontal swipes are enabled.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.activity = addTextActivity;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // dX is the horizontal offset. Both directions draw the same red background and delete
        // icon, and at exactly 0 nothing extra is drawn.
        if (dX < 0.0f) {
            new RecyclerViewSwipeDecorator.Builder(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive).addBackgroundColor(ContextCompat.getColor(this.activity, R.color.red)).addActionIcon(R.drawable.ic_baseline_delete_24).create().decorate();
        } else if (dX > 0.0f) {
            new RecyclerViewSwipeDecorator.Builder(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive).addBackgroundColor(ContextCompat.getColor(this.activity, R.color.red)).addActionIcon(R.drawable.ic_baseline_delete_24).create().decorate();
        }
        // super.onChildDraw is still called and does the actual translation of the row by dX.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Returning false ignores moves; with no drag directions set, this is not expected to be
        // called.
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The position is read before the list changes, and the same index is later given to the
        // undo listener.
        final int absoluteAdapterPosition = viewHolder.getAbsoluteAdapterPosition();
        Stamp stamp2 = this.activity.stamp;
        if (stamp2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stamp");
            throw null;
        }
        // A list of one label is never shortened by a swipe, so at least one label always remains.
        if (stamp2.getSignature().getSignatureText().size() > 1) {
            Stamp stamp3 = this.activity.stamp;
            if (stamp3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            }
            // remove(int) returns the removed label, which keeps its enabled flag for the undo.
            final StampLabel stampLabel = stamp3.getSignature().getSignatureText().remove(absoluteAdapterPosition);
            RecyclerView.Adapter adapter = this.activity.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            adapter.notifyItemRemoved(absoluteAdapterPosition);
            // Example: with [A on, B, C], swiping A leaves [B, C] and B becomes enabled; swiping C
            // instead leaves A as it is.
            if (stampLabel.enabled) {
                Stamp stamp4 = this.activity.stamp;
                if (stamp4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stamp");
                    throw null;
                }
                // Index 0 is the first label after removal, which may be the one that followed the
                // removed label.
                stamp4.getSignature().getSignatureText().get(0).enabled = true;
                RecyclerView.Adapter adapter2 = this.activity.adapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter2.notifyItemChanged(0);
            }
            Stamp stamp5 = this.activity.stamp;
            if (stamp5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            }
            // The stamp is saved right away, before the snackbar, so the deletion does not wait
            // for the snackbar to close.
            stamp5.save(this.activity);
            ActivityAddTextBinding binding = this.activity.view;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            // LENGTH_LONG gives the user longer to reach the cancel action than the short caution
            // below.
            final Snackbar snackbar = Snackbar.make(binding.root, this.activity.getString(R.string.deleting), Snackbar.LENGTH_LONG);
            final AddTextActivity addTextActivity = this.activity;
            // The undo gets the label and its old position; the stamp is already saved without the
            // label, so undo must save again.
            final SignatureUndoListener signatureUndoListener = new SignatureUndoListener(stampLabel, addTextActivity, absoluteAdapterPosition);
            // The action is wired by hand: an empty label hides the button and drops its listener.
            // Otherwise the button shows the text and runs the undo through
            // Snackbar.setAction.
            String string = this.activity.getString(android.R.string.cancel);
            snackbar.setAction(string, signatureUndoListener);
            snackbar.show();
            return;
        }
        RecyclerView.Adapter adapter3 = this.activity.adapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The swiped row has moved off screen; since the list is unchanged, notifying index 0
        // redraws it back in place.
        adapter3.notifyItemChanged(0);
        ActivityAddTextBinding binding2 = this.activity.view;
        if (binding2 != null) {
            Snackbar.make(binding2.root, this.activity.getString(R.string.remove_last_signature_caution), Snackbar.LENGTH_SHORT).show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }
}
