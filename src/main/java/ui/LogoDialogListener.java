package ui;

import android.content.DialogInterface;

import app.camera.stamp.activities.AddLogoActivity;

/**
 * Shared, stateless click listener. onClick only reads a static field and does nothing else.
 */
public final class LogoDialogListener implements DialogInterface.OnClickListener {
    public static final LogoDialogListener INSTANCE = new LogoDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = AddLogoActivity.INIT_STATE;
    }
}
