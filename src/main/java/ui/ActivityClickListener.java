/*
 * Routes a click to one of four actions chosen by kind: launch an image-only media picker, open a
 * dialog for entering a new signature, toggle a dropdown icon, or clear a text field. The
 * signature dialog hands its input to SignatureAddListener on OK and uses
 * DialogDismissListener.CANCEL on cancel. It also uses FocusHintListener to drop the hint once the
 * field changes focus.
 */
package ui;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import app.camera.stamp.R;
import app.camera.stamp.activities.AddLogoActivity;
import app.camera.stamp.activities.AddTextActivity;

import kotlin.jvm.internal.Intrinsics;
import textfield.ClearTextIconDelegate;
import textfield.DropdownMenuIconDelegate;

/**
 * One click listener for several targets. kind chooses the branch and so the type target is cast
 * to: 0 AddLogoActivity, 1 AddTextActivity, 3 ClearTextIconDelegate, any other value
 * DropdownMenuIconDelegate. A mismatched pair fails with ClassCastException on click.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AddLogoActivity addLogoActivity = (AddLogoActivity) this.target;
                Intrinsics.checkNotNullParameter(addLogoActivity, "this$0");
                // Restricting the request to ImageOnly keeps videos out of the picker; the picked
                // image goes back to the activity through its pickMediaLauncher.
                ActivityResultContracts.PickVisualMedia.ImageOnly mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
                PickVisualMediaRequest.Builder request = new PickVisualMediaRequest.Builder();
                request.setMediaType(mediaType);
                addLogoActivity.pickMediaLauncher.launch(request.build());
                return;
            case 1:
                final AddTextActivity addTextActivity = (AddTextActivity) this.target;
                // checkNotNullParameter throws NullPointerException when the target is null,
                // before any dialog is built.
                Intrinsics.checkNotNullParameter(addTextActivity, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(addTextActivity);
                builder.setTitle(addTextActivity.getString(R.string.add_signature));
                final EditText editText = new EditText(addTextActivity);
                editText.setHint(addTextActivity.getString(R.string.your_sgnature));
                // setPadding takes pixels, so 24 is not scaled for screen density.
                editText.setPadding(24, 24, 24, 24);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView(editText);
                // Kind 0 of FocusHintListener blanks this hint on the first focus change, and
                // nothing puts it back.
                editText.setOnFocusChangeListener(new FocusHintListener(editText, 0));
                builder.setPositiveButton(android.R.string.ok, new SignatureAddListener(editText, addTextActivity));
                DialogDismissListener dialogDismissListener = DialogDismissListener.CANCEL;
                builder.setNegativeButton(android.R.string.cancel, dialogDismissListener);
                // With cancelable false, back presses and outside touches do not close the dialog;
                // only the two buttons do.
                builder.setCancelable(false);
                AlertDialog dialog = builder.show();
                // The buttons are taken from the dialog built by builder.show(), so recolouring must come
                // after it.
                TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Resources resources = addTextActivity.getResources();
                positiveButton.setTextColor(resources.getColor(R.color.tab_indicator, null));
                // Both buttons get the same tab_indicator colour; getColor with a null theme reads
                // the plain resource value.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(addTextActivity.getResources().getColor(R.color.tab_indicator, null));
                return;
            default:
                DropdownMenuIconDelegate focusDelegate = (DropdownMenuIconDelegate) this.target;
                focusDelegate.onIconClick();
                return;
            case 3:
                ClearTextIconDelegate clearDelegate = (ClearTextIconDelegate) this.target;
                // If the delegate has no EditText the click does nothing, not even an icon
                // refresh.
                EditText editText2 = clearDelegate.editText;
                if (editText2 != null) {
                    Editable text = editText2.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Runs after the clear so the refresh sees the emptied text.
                    clearDelegate.refreshIconState();
                    return;
                }
                return;
        }
    }

    public ActivityClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
