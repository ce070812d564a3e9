package ui;

import android.content.DialogInterface;

/**
 * Shared, stateless click listener whose onClick does nothing.
 */
public final class LogoDialogListener implements DialogInterface.OnClickListener {
    public static final LogoDialogListener INSTANCE = new LogoDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
