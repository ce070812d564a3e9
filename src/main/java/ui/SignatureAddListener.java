/*
 * Handles OK in the new-signature dialog. It reads the typed text, disables every existing
 * signature label and inserts a new label for the text at the top of the list. It then refreshes
 * the list, saves the stamp and confirms with a snackbar showing the text.
 */
package ui;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.stamp.activities.AddTextActivity;
import app.camera.stamp.models.Stamp;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Iterator;

import app.binding.ActivityAddTextBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import imaging.BitmapScaler;

public final class SignatureAddListener implements DialogInterface.OnClickListener {
    public final AddTextActivity activity;
    public final EditText input;

    public SignatureAddListener(EditText input, AddTextActivity activity) {
        this.input = input;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditText input = this.input;
        AddTextActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(input, "$input");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // No check is made on the text, so an empty entry still becomes a label.
        String name = input.getText().toString();
        Stamp stamp = activity.stamp;
        if (stamp == null) {
            // throwUninitializedPropertyAccessException always throws; the throw null after it
            // only ends the path for the compiler.
            Intrinsics.throwUninitializedPropertyAccessException("stamp");
            throw null;
        }
        Iterable signatureText = stamp.getSignature().getSignatureText();
        ArrayList arrayList = new ArrayList();
        Iterator it = signatureText.iterator();
        // Every label is disabled before the insert, so the new one at index 0 is the only label
        // this loop does not touch.
        while (it.hasNext()) {
            ((StampLabel) it.next()).enabled = false;
            arrayList.add(Unit.INSTANCE);
        }
        Stamp stamp2 = activity.stamp;
        if (stamp2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stamp");
            throw null;
        }
        stamp2.getSignature().getSignatureText().add(0, new StampLabel(name, BitmapScaler.newLabelId(), 4));
        RecyclerView.Adapter adapter = activity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // A full refresh is needed because every row's enabled flag may have changed, not just the
        // inserted row.
        adapter.notifyDataSetChanged();
        Stamp stamp3 = activity.stamp;
        if (stamp3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stamp");
            throw null;
        }
        // The snackbar is reached only if save returns normally.
        stamp3.save(activity);
        ActivityAddTextBinding binding = activity.view;
        if (binding != null) {
            Snackbar.make(binding.root, name, Snackbar.LENGTH_SHORT).show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }
}
