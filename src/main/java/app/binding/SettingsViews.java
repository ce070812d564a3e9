/*
 * Holds the root ConstraintLayout and child views of one layout, including two nested bindings, as
 * final fields that the constructor sets once.
 */
package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.LogoSectionBinding;

public final class SettingsViews {
    public final ConstraintLayout rootView;

    public final LogoSectionBinding header;

    public final SettingsRowsBinding itemLayout;

    public final TextView nameText;

    public final SwitchCompat onOffSwitch;

    /**
     * Stores each argument as given, with no null checks.
     */
    public SettingsViews(ConstraintLayout rootView, LogoSectionBinding header, SettingsRowsBinding itemLayout, TextView nameText, SwitchCompat onOffSwitch) {
        this.rootView = rootView;
        this.header = header;
        this.itemLayout = itemLayout;
        this.nameText = nameText;
        this.onOffSwitch = onOffSwitch;
    }

}
