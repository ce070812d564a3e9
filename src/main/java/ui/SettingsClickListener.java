/*
 * Dispatches clicks on settings rows to the action chosen by the index fixed at construction.
 * Every branch first plays a clock-tick haptic, then either launches a settings screen through the
 * activity's shared result launcher or opens a color picker dialog. Screens that serve several
 * stamp elements get an "activity" extra holding a localized element name, which tells them which
 * element the request is for. Results come back through the launcher held by the activity. Color
 * dialogs hand a numeric code and the clicked view to both their OK and cancel listeners, so each
 * dialog is tied to its own code.
 */
package ui;

import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.camera.stamp.R;
import app.camera.stamp.activities.AddLogoActivity;
import app.camera.stamp.activities.AddSequenceActivity;
import app.camera.stamp.activities.AddTextActivity;
import app.camera.stamp.activities.ChangeFontActivity;
import app.camera.stamp.activities.LocationFormatActivity;
import app.camera.stamp.activities.SettingsViewActivity;
import app.camera.stamp.activities.StampPositionActivity;
import app.camera.stamp.activities.TimeFormatActivity;
import com.skydoves.colorpickerview.ColorPickerDialog;

public final class SettingsClickListener implements View.OnClickListener {
    // Selects which settings action this listener performs.
    public final int index;
    /**
     * Host activity that provides the result launcher, the string lookups and the context for
     * dialogs and intents.
     */
    public final SettingsViewActivity activity;
    public SettingsClickListener(SettingsViewActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Index map: 0 and 8 open the position screen, 5 and 11 the font screen, 2, 3, 4 and 7
        // editor screens without extras, 1, 6, 9, 10 and 12 color dialogs, and any other value the
        // text editor.
        switch (index) {
            case 0 : {
                SettingsViewActivity settingsViewActivity = activity;
                // The haptic tick plays on the clicked view itself before any navigation or
                // dialog.
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                // Launching through the activity's launcher rather than a plain start routes the
                // child screen's result back to the settings activity.
                ActivityResultLauncher launcher = settingsViewActivity.activityResultLauncher;
                Intent intent = new Intent(settingsViewActivity, StampPositionActivity.class);
                // The extra carries localized resource text rather than a fixed key, so its value
                // changes with the device language.
                intent.putExtra("activity", settingsViewActivity.getString(R.string.signature));
                launcher.launch(intent);
                return ;
            }
            case 1 : {
                SettingsViewActivity settingsViewActivity = activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ColorPickerDialog.Builder alertDialogBuilder = new ColorPickerDialog.Builder(settingsViewActivity);
                alertDialogBuilder.setTitle("ColorPicker");
                alertDialogBuilder.setMessage("ColorPickerText");
                // Code 6 goes to both listeners, so the OK and cancel handlers refer to the same
                // target; the title and message are literal strings, not resources.
                alertDialogBuilder.setPositiveButton(settingsViewActivity.getString(android.R.string.ok), new ColorPickerOkListener(settingsViewActivity, view, 6));
                alertDialogBuilder.setNegativeButton(settingsViewActivity.getString(android.R.string.cancel), new DismissHapticListener(view, 6));
                // The builder is shown directly, and the dialog returned by create() is not kept.
                alertDialogBuilder.create();
                alertDialogBuilder.show();
                return;
            }
            case 2 : {
                SettingsViewActivity settingsViewActivity = activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                // No extra is attached, so the logo screen opens without an element name.
                settingsViewActivity.activityResultLauncher.launch(new Intent(settingsViewActivity, AddLogoActivity.class));
                return ;
            }
            case 3 : {
                SettingsViewActivity settingsViewActivity = activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                settingsViewActivity.activityResultLauncher.launch(new Intent(settingsViewActivity, LocationFormatActivity.class));
                return ;
            }
            case 4 : {
                SettingsViewActivity settingsViewActivity = activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                settingsViewActivity.activityResultLauncher.launch(new Intent(settingsViewActivity, TimeFormatActivity.class));
                return ;
            }
            case 5 : {
                SettingsViewActivity settingsViewActivity = activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ActivityResultLauncher launcher = settingsViewActivity.activityResultLauncher;
                Intent intent =
                        new Intent(settingsViewActivity, ChangeFontActivity.class);
                // The font screen receives the location name as its element extra.
                intent.putExtra("activity", settingsViewActivity.getString(R.string.location));
                launcher.launch(intent);
                return ;
            }
            case 6 : {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(activity);
                builder.setTitle("ColorPicker");
                builder.setMessage("ColorPickerBackground");
                // The code differs per branch, e.g. case 6 passes 7 while case 1 passes 6, even
                // though both use the same builder calls.
                builder.setPositiveButton(activity.getString(android.R.string.ok), new ColorPickerOkListener(activity, view, 7));
                builder.setNegativeButton(activity.getString(android.R.string.cancel), new DismissHapticListener(view, 7));
                builder.create();
                builder.show();
                return;
            }
            case 7 : {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                activity.activityResultLauncher.launch(new Intent(activity, AddSequenceActivity.class));
                return;
            }
            case 8 : {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ActivityResultLauncher launcher = activity.activityResultLauncher;
                Intent intent = new Intent
                        (activity, StampPositionActivity.class);
                // The same position screen as case 0, but tagged with the sequence name.
                intent.putExtra("activity", activity.getString(R.string.sequence));
                launcher.launch(intent);
                return;
            }
            case 9 : {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(activity);
                builder.setTitle("ColorPicker");
                builder.setMessage("ColorPickerText");
                // Case 9 pairs the text-color message with code 0.
                builder.setPositiveButton(activity.getString(android.R.string.ok), new ColorPickerOkListener(activity, view, 0));
                builder.setNegativeButton(activity.getString(android.R.string.cancel), new DismissHapticListener(view, 0));
                builder.create();
                builder.show();
                return;
            }
            case 10 : {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(activity);
                builder.setTitle("ColorPicker");
                builder.setMessage("ColorPickerBackground");
                // Case 10 pairs the background message with code 3.
                builder.setPositiveButton(activity.getString(android.R.string.ok), new ColorPickerOkListener(activity, view, 3));
                builder.setNegativeButton(activity.getString(android.R.string.cancel), new DismissHapticListener(view, 3));
                builder.create();
                builder.show();
                return;
            }
            case 11 : {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ActivityResultLauncher launcher = activity.activityResultLauncher;
                Intent intent =
                        new Intent(activity, ChangeFontActivity.class);
                // The font screen is tagged with the time-date name.
                intent.putExtra("activity", activity.getString(R.string.time_date));
                launcher.launch(intent);

                return;
            }
            case 12 : {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(activity);
                builder.setTitle("ColorPicker");
                builder.setMessage("ColorPickerBackground");
                // Case 12 pairs the background message with code 1.
                builder.setPositiveButton(activity.getString(android.R.string.ok), new ColorPickerOkListener(activity, view, 1));
                builder.setNegativeButton(activity.getString(android.R.string.cancel), new DismissHapticListener(view, 1));
                builder.create();
                builder.show();
                return;
            }

            // Reached for index 13 and above or any negative index; it opens the text editor
            // without extras.
            default : {
                SettingsViewActivity activity = this.activity;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                activity.activityResultLauncher.launch(new Intent(activity, AddTextActivity.class));

                return;
            }

        }
    }

}
