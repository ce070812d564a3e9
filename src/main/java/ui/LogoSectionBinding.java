/*
 * A view binding that only keeps the view references passed to its constructor and returns the
 * section's ConstraintLayout as its root; it inflates and looks up nothing itself.
 */
package ui;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.binding.OneItemSettingsBinding;

/**
 * The logo section of the settings screen (R.id.layout_logo of activity_settings_view): the
 * logo image, the "change logo" button and the logo's position row.
 */
public final class LogoSectionBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView logoImage;

    public final LinearLayout changeLogo;

    /**
     * The position row is a nested binding, so its views are reached through that binding's own
     * fields.
     */
    public final OneItemSettingsBinding position;

    public LogoSectionBinding(ConstraintLayout rootView, ImageView logoImage, LinearLayout changeLogo, OneItemSettingsBinding position) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.changeLogo = changeLogo;
        this.position = position;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
