/*
 * Handles a second set of settings-row clicks, picked by a construction-time index, that open the
 * font or position screen for a named stamp element or a color picker. Each branch plays a
 * clock-tick haptic on the clicked view. It then either launches a screen through the activity's
 * shared result launcher with an "activity" extra naming the element, or builds a color dialog
 * whose OK and cancel listeners get the same numeric code. Index values overlap those of the plain
 * click listener but map to different actions, so the same number means different things in the
 * two classes.
 */
package ui;

import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.camera.stamp.R;
import app.camera.stamp.activities.ChangeFontActivity;
import app.camera.stamp.activities.SettingsViewActivity;
import app.camera.stamp.activities.StampPositionActivity;
import com.skydoves.colorpickerview.ColorPickerDialog;

public final class SettingsColorClickListener implements View.OnClickListener {
    // Selects which settings action this listener performs.
    public final int index;
    /**
     * Host activity that supplies the launcher, the strings and the context for intents and
     * dialogs.
     */
    public final SettingsViewActivity activity;
    public SettingsColorClickListener(SettingsViewActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // Index map: 0 is font for signature, 1 is color code 4, 2 is position for logo, 3 and 4
        // are position for location, 5 is color code 5, 6 is position for sequence, 7 is font for
        // sequence, 8 and 9 are position for time-date, 10 is color code 2, and any other value is
        // position for signature.
        switch (index){
            case 0: {
                SettingsViewActivity settingsViewActivity = activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ActivityResultLauncher launcher = settingsViewActivity.activityResultLauncher;
                Intent intent = new Intent(settingsViewActivity, ChangeFontActivity.class);
                // The localized signature string becomes the extra value, so the font screen gets
                // the element name in the device language.
                intent.putExtra("activity", settingsViewActivity.getString(R.string.signature));
                launcher.launch(intent);
                return;
            }
            case 1: {
                SettingsViewActivity settingsViewActivity = activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ColorPickerDialog.Builder alertDialogBuilder =
                        new ColorPickerDialog.Builder(settingsViewActivity);
                alertDialogBuilder.setTitle("ColorPicker");
                alertDialogBuilder.setMessage("ColorPickerBackground");
                // Code 4 and the clicked view reach both the OK and cancel listeners.
                alertDialogBuilder.setPositiveButton(settingsViewActivity.getString(android.R.string.ok), new ColorPickerOkListener(settingsViewActivity, view, 4));
                alertDialogBuilder.setNegativeButton(settingsViewActivity.getString(android.R.string.cancel), new DismissHapticListener(view, 4));
                alertDialogBuilder.create();
                alertDialogBuilder.show();
                return;
            }
            case 2: {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ActivityResultLauncher launcher =
                        activity.activityResultLauncher;
                Intent intent = new Intent(activity, StampPositionActivity.class);
                // Tags the position screen with the logo name.
                intent.putExtra("activity", activity.getString(R.string.logo));
                launcher.launch(intent);

                return;
            }
            case 3: {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ActivityResultLauncher launcher = activity.activityResultLauncher;
                Intent intent = new Intent(activity, StampPositionActivity.class);
                // Cases 3 and 4 build identical intents, so both open the position screen for
                // location.
                intent.putExtra("activity", activity.getString(R.string.location));
                launcher.launch(intent);

                return;
            }
            case 4: {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ActivityResultLauncher launcher = activity.activityResultLauncher;
                Intent intent = new Intent(activity, StampPositionActivity.class);
                intent.putExtra("activity", activity.getString(R.string.location));
                launcher.launch(intent);

                return;
            }
            case 5: {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ColorPickerDialog.Builder builder =
                        new ColorPickerDialog.Builder
                        (activity);
                builder.setTitle("ColorPicker");
                builder.setMessage("ColorPickerText");
                // The text-color dialog is paired with code 5, the same number as the case.
                builder.setPositiveButton(activity.getString(android.R.string.ok), new ColorPickerOkListener(activity, view, 5));
                builder.setNegativeButton(activity.getString(android.R.string.cancel), new DismissHapticListener(view, 5));
                builder.create();
                builder.show();

                return;
            }
            case 6: {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ActivityResultLauncher launcher =
                        activity.activityResultLauncher;
                Intent intent =
                        new Intent(activity, StampPositionActivity.class);
                intent.putExtra("activity", activity.getString(R.string.sequence));
                launcher.launch(intent);

                return;
            }
            case 7: {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ActivityResultLauncher launcher =
                        activity.activityResultLauncher;
                Intent intent =
                        new Intent(activity, ChangeFontActivity.class);
                // The font screen for the sequence element, alongside case 6, which opens the
                // position screen for that element.
                intent.putExtra("activity", activity.getString(R.string.sequence));
                launcher.launch(intent);

                return;
            }
            case 8: {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ActivityResultLauncher launcher =
                        activity.activityResultLauncher;
                Intent intent =
                        new Intent(activity, StampPositionActivity.class);
                // Cases 8 and 9 launch the same position screen for time-date.
                intent.putExtra("activity", activity.getString(R.string.time_date));
                launcher.launch(intent);

                return;
            }
            case 9: {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ActivityResultLauncher launcher = activity.activityResultLauncher;
                Intent intent =
                        new Intent(activity, StampPositionActivity.class);
                intent.putExtra("activity", activity.getString(R.string.time_date));
                launcher.launch(intent);

                return;
            }
            case 10: {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ColorPickerDialog.Builder
                            alertDialogBuilder = new ColorPickerDialog.Builder(activity);
                alertDialogBuilder.setTitle("ColorPicker");
                alertDialogBuilder.setMessage("ColorPickerText");
                // Code 2 goes to this text-color dialog; no other branch in this class uses it.
                alertDialogBuilder.setPositiveButton(activity.getString(android.R.string.ok), new ColorPickerOkListener(activity, view, 2));
                alertDialogBuilder.setNegativeButton(activity.getString(android.R.string.cancel), new DismissHapticListener(view, 2));
                alertDialogBuilder.create();
                alertDialogBuilder.show();

                return;
            }
            // Any index above 10 or below 0 lands here and opens the position screen for the
            // signature, unlike case 0, which opens the font screen for it.
            default:{
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ActivityResultLauncher launcher =
                        activity.activityResultLauncher;
                Intent intent = new Intent(activity, StampPositionActivity.class);
                intent.putExtra("activity", activity.getString(R.string.signature));
                launcher.launch(intent);

                return;
            }
        }
    }

}
