/*
 * Stores target and kind without reading them again: onClick dismisses the dialog for every kind
 * and every button, and ignores which.
 */
package ui.listeners;

import android.content.DialogInterface;

/**
 * A dialog button: kind 1 (the location-permission notice's button) closes the dialog.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
