/*
 * Undo action for a swiped-away signature label: puts the removed label back at its old position,
 * saves the stamp and notifies the list. It pairs with SwipeDeleteCallback, which hands over the
 * label and its position.
 */
package ui;

import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.stamp.activities.AddTextActivity;
import app.camera.stamp.models.Stamp;

import kotlin.jvm.internal.Intrinsics;

public final class SignatureUndoListener implements View.OnClickListener {
    public final AddTextActivity activity;
    public final StampLabel item;
    public final int position;

    public SignatureUndoListener(StampLabel stampLabel, AddTextActivity addTextActivity, int position) {
        this.item = stampLabel;
        this.activity = addTextActivity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        StampLabel stampLabel = this.item;
        AddTextActivity addTextActivity = this.activity;
        int position = this.position;
        Intrinsics.checkNotNullParameter(stampLabel, "$item");
        Intrinsics.checkNotNullParameter(addTextActivity, "this$0");
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        // The label keeps the enabled flag it had when removed. If it was enabled, the label that
        // took over at index 0 is disabled first, so the restored label takes the enabled role
        // back. Example: with [A on, B, C], swiping A gives [B on, C]; undo turns B off and
        // inserts A at 0, giving [A on, B, C].
        if (stampLabel.enabled) {
            Stamp stamp = addTextActivity.stamp;
            if (stamp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            }
            stamp.getSignature().getSignatureText().get(0).enabled = false;
            RecyclerView.Adapter adapter = addTextActivity.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            adapter.notifyItemChanged(0);
        }
        Stamp stamp2 = addTextActivity.stamp;
        if (stamp2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stamp");
            throw null;
        }
        stamp2.getSignature().getSignatureText().add(position, stampLabel);
        Stamp stamp3 = addTextActivity.stamp;
        if (stamp3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stamp");
            throw null;
        }
        stamp3.save(addTextActivity);
        RecyclerView.Adapter adapter2 = addTextActivity.adapter;
        if (adapter2 != null) {
            // notifyItemInserted animates only the restored row; index 0 was already refreshed
            // above when needed.
            adapter2.notifyItemInserted(position);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }
}
