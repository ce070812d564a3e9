/*
 * Reacts to a settings switch being toggled by turning one stamp element on or off, showing the
 * new state as text and saving the stamp. The index chosen at construction picks the element: 0 is
 * date-time, 1 is location, 2 is sequence, and any other value is the signature. Each toggle
 * writes to the activity's shared stamp and saves it at once, so the stored settings follow every
 * flip of the switch.
 */
package ui;

import android.widget.CompoundButton;

import app.camera.stamp.R;
import app.camera.stamp.activities.SettingsViewActivity;
import app.camera.stamp.models.Stamp;
import app.binding.SettingsViews;

public final class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which stamp element this switch enables or disables.
    public final int index;
    /**
     * Owning activity; it supplies the stamp being edited, the bound views, and the context used
     * for string lookup and saving.
     */
    public final SettingsViewActivity activity;
    public SettingsCheckedChangeListener(SettingsViewActivity activity,int index) {
        this.index = index;
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Resolved once so every branch shows the same enabled label; the disabled label is looked
        // up inline in each branch.
        int enabledText = R.string.enabled;
        switch (index) {
            case 0 : {
                SettingsViewActivity activity=this.activity;
                Stamp stamp = activity.stamp;
                stamp.getDateTime().setEnabled(isChecked);
                SettingsViews settingsViews = activity.view;
                // The label follows the new checked state, e.g. isChecked false shows the disabled
                // string in the name text.
                settingsViews.nameText.setText(activity.getString(isChecked ? enabledText : R.string.disabled));
                Stamp savedStamp = activity.stamp;
                // Saving runs after the flag and the label change, so the saved stamp includes
                // this toggle.
                savedStamp.save(activity);
                return;
            }
             case 1 : {
                 SettingsViewActivity activity = this.activity;
                 Stamp stamp = activity.stamp;
                 stamp.getLocation().setEnabled(isChecked);
                 SettingsViews settingsViews = activity.view;
                 settingsViews.nameText.setText(activity.getString(isChecked ? enabledText : R.string.disabled));
                 Stamp stamp2 = activity.stamp;
                 stamp2.save(activity);
                 return;

             }
             case 2 : {
                 SettingsViewActivity activity = this.activity;
                 Stamp stamp = activity.stamp;
                 stamp.getSequence().setEnabled(isChecked);
                 SettingsViews settingsViews = activity.view;
                 settingsViews.nameText.setText(activity.getString(isChecked ? enabledText : R.string.disabled));
                 Stamp savedStamp = activity.stamp;
                 savedStamp.save(activity);
                 return;
             }
             // Any index outside 0 to 2, including a negative one, toggles the signature.
             default:{
                 SettingsViewActivity activity = this.activity;
                 Stamp stamp = activity.stamp;
                 stamp.getSignature().setEnabled(isChecked);
                 SettingsViews settingsViews = activity.view;
                 settingsViews.nameText.setText(activity.getString(isChecked ? enabledText : R.string.disabled));
                 Stamp savedStamp = activity.stamp;
                 savedStamp.save(activity);
                 return;
             }
        }

    }

}
