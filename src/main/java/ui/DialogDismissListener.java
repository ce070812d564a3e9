/*
 * Dialog button listener that cancels the dialog for kind 0 and ignores the click for any other
 * kind.
 */
package ui;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Shared instances: NONE ignores clicks, CANCEL cancels the dialog.
     */
    public static final DialogDismissListener NONE = new DialogDismissListener(1);
    public static final DialogDismissListener CANCEL = new DialogDismissListener(0);

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch(this.kind) {
            case 0:
                dialogInterface.cancel();
                return;
            default:
                return;
        }
    }
}
