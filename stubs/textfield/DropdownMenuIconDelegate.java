package textfield;

import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Stands in for Material's package-private textfield.DropdownMenuEndIconDelegate as the merged listener branches use
 * it: editTextHasFocus, dropdownPopupDirty (iconActivated), refreshIconState, setEndIconChecked (setIconChecked) and
 * the icon's click, showHideDropdown (onIconClick).
 */
public final class DropdownMenuIconDelegate {
    private final TextInputLayout layout;
    private final AutoCompleteTextView view;
    public boolean editTextHasFocus;
    /** Set when the popup was just dismissed from outside, so the next icon click does not reopen it. */
    public boolean iconActivated;
    private boolean checked;

    public DropdownMenuIconDelegate(TextInputLayout layout, AutoCompleteTextView view) {
        this.layout = layout;
        this.view = view;
    }

    public boolean isIconChecked() {
        return checked;
    }

    public void setIconChecked(boolean checked) {
        this.checked = checked;
        layout.setEndIconActivated(checked);
    }

    public void refreshIconState() {
        layout.refreshEndIconDrawableState();
    }

    public void onIconClick() {
        if (view.isPopupShowing()) {
            iconActivated = false;
        }
        if (iconActivated) {
            iconActivated = false;
            return;
        }
        setIconChecked(!checked);
        if (checked) {
            view.requestFocus();
            view.showDropDown();
        } else {
            view.dismissDropDown();
        }
    }
}
