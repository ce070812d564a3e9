/*
 * Dialog button listener whose behaviour depends on kind. Kinds 0 to 7 all do the same thing:
 * dismiss the dialog, then play a virtual-key haptic on the View held in target. Any other kind
 * treats target as a MainActivity and opens its directory picker without dismissing the dialog
 * here.
 */
package ui;

import android.content.DialogInterface;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.camera.stamp.MainActivity;

public final class DismissHapticListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Its required type follows kind: a View for 0 to 7, a MainActivity otherwise; a mismatch
     * throws ClassCastException on click.
     */
    public final Object target;
    public DismissHapticListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: {
                View view = (View) target;
                // The dialog is dismissed first, and the haptic comes from target, not from the
                // dialog's own button.
                dialogInterface.dismiss();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                return;
            }
            case 1: {
                View view = (View) target;
                dialogInterface.dismiss();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                return;
            }
            case 2: {
                View view = (View) target;
                dialogInterface.dismiss();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                return;
            }
            case 3: {
                View view = (View) target;
                dialogInterface.dismiss();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                return;
            }
            case 4: {
                View view = (View) target;
                dialogInterface.dismiss();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                return;
            }
            case 5: {
                View view = (View) target;
                dialogInterface.dismiss();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                return;
            }
            case 6: {
                View view = (View) target;
                dialogInterface.dismiss();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                return;
            }
            case 7: {
                View view = (View) target;
                dialogInterface.dismiss();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                return;
            }
            default: {
                // openDirectoryPicker is called as a static method with the activity passed in;
                // the dialog stays open unless that method closes it.
                MainActivity.openDirectoryPicker((MainActivity) target);
            }
        }
    }
}
