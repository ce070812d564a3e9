package l4;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Stands in for Material's package-private textfield.PasswordToggleEndIconDelegate as StampClickListener's default
 * branch uses it: its EditText (f) and EndIconDelegate.refreshIconState (q), which marks the toggle icon activated
 * while the password is shown.
 */
public final class r_2 {
    private final TextInputLayout layout;
    public final EditText f;

    public r_2(TextInputLayout layout, EditText editText) {
        this.layout = layout;
        this.f = editText;
    }

    public void q() {
        layout.setEndIconActivated(f != null && !(f.getTransformationMethod() instanceof PasswordTransformationMethod));
        layout.refreshEndIconDrawableState();
    }
}
