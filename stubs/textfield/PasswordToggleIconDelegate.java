package textfield;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Stands in for Material's package-private textfield.PasswordToggleEndIconDelegate as StampClickListener's default
 * branch uses it: its editText and EndIconDelegate.refreshIconState, which marks the toggle icon activated
 * while the password is shown.
 */
public final class PasswordToggleIconDelegate {
    private final TextInputLayout layout;
    public final EditText editText;

    public PasswordToggleIconDelegate(TextInputLayout layout, EditText editText) {
        this.layout = layout;
        this.editText = editText;
    }

    public void refreshIconState() {
        layout.setEndIconActivated(editText != null && !(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
        layout.refreshEndIconDrawableState();
    }
}
