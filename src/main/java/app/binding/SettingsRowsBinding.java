/*
 * Holds the settings screen's six setting rows, each already wrapped as a one_item_settings
 * binding, around their container. The constructor only stores what it receives and does no
 * lookups, so the caller has to find and bind every row before building this. getRoot returns the
 * container to satisfy ViewBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The six setting rows of the settings screen (the R.id.signature container of
 * activity_settings_view), each a one_item_settings row.
 */
public final class SettingsRowsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final OneItemSettingsBinding backgroundColor;

    public final OneItemSettingsBinding fontSize;

    public final OneItemSettingsBinding fontStyle;

    public final OneItemSettingsBinding position;

    public final OneItemSettingsBinding text;

    public final OneItemSettingsBinding textColor;

    /**
     * All six row parameters share one type, so swapping two arguments still compiles and silently
     * attaches a row to the wrong field.
     */
    public SettingsRowsBinding(ConstraintLayout rootView, OneItemSettingsBinding backgroundColor, OneItemSettingsBinding fontSize, OneItemSettingsBinding fontStyle, OneItemSettingsBinding position, OneItemSettingsBinding text, OneItemSettingsBinding textColor) {
        this.rootView = rootView;
        this.backgroundColor = backgroundColor;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
        this.position = position;
        this.text = text;
        this.textColor = textColor;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
