package textfield;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Stands in for Material's package-private textfield.ClearTextEndIconDelegate as the merged listener branches use it:
 * its EditText, shouldBeVisible (shouldShowIcon), animateIcon (setIconVisible, without the animation) and
 * EndIconDelegate.refreshIconState.
 */
public final class ClearTextIconDelegate {
    private final TextInputLayout layout;
    public final EditText editText;

    public ClearTextIconDelegate(TextInputLayout layout, EditText editText) {
        this.layout = layout;
        this.editText = editText;
    }

    /** The clear icon shows while the field has focus and holds text. */
    public boolean shouldShowIcon() {
        // Checks only the EditText's focus; Material's delegate also keeps the icon shown while
        // the end icon itself has focus.
        return editText != null && editText.hasFocus() && editText.getText().length() > 0;
    }

    public void setIconVisible(boolean visible) {
        layout.setEndIconVisible(visible);
    }

    public void refreshIconState() {
        layout.refreshEndIconDrawableState();
    }
}
