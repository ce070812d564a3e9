/*
 * Focus-change listener shared by a text input and two text-field icon helpers, with kind choosing
 * which target reacts.
 */
package ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import textfield.ClearTextIconDelegate;
import textfield.DropdownMenuIconDelegate;

/**
 * Focus listener where kind selects the target type: 0 EditText, 1 ClearTextIconDelegate,
 * otherwise DropdownMenuIconDelegate.
 */
public final class FocusHintListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusHintListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch(this.kind) {
            case 0:
                TextView textView = (EditText)this.target;
                Intrinsics.checkNotNullParameter(textView, "$input");
                // Runs on both gaining and losing focus, so after the first change the hint stays
                // empty.
                textView.setHint("");
                return;
            case 1:
                ClearTextIconDelegate clearDelegate = (ClearTextIconDelegate)this.target;
                // Ignores hasFocus and lets the delegate decide visibility from its own state.
                clearDelegate.setIconVisible(clearDelegate.shouldShowIcon());
                return;
            default:
                DropdownMenuIconDelegate focusDelegate = (DropdownMenuIconDelegate)this.target;
                // The focus is stored before refreshing so the refresh uses it. On focus loss, the
                // icon is also unchecked and marked inactive.
                focusDelegate.editTextHasFocus = hasFocus;
                focusDelegate.refreshIconState();
                if (!hasFocus) {
                    focusDelegate.setIconChecked(false);
                    focusDelegate.iconActivated = false;
                }
                return;
        }
    }
}
