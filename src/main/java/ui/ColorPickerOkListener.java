/*
 * Turns one palette pick into a color change on one stamp element: sequence, date-time, signature
 * or location, text or background. Every case runs the same chain on the activity's fields: store
 * '#' plus the hex code, tint the row's swatch icon, show the stored text in the row's label, save
 * the stamp with the activity, then tick. A null stamp or view at any read throws an
 * uninitialized-property exception at that step, and whatever earlier steps did stays in place.
 */
package ui;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import app.camera.stamp.activities.SettingsViewActivity;
import app.camera.stamp.models.Stamp;

import app.binding.SettingsViews;

import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.skydoves.colorpickerview.ColorEnvelope;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reacts to a palette pick on the settings screen. It writes the color into one slot of the
 * activity's stamp, refreshes the matching preview row, saves the stamp, then gives haptic
 * feedback. Each instance edits exactly one color slot, fixed by kind at construction.
 */
public final class ColorPickerOkListener implements ColorEnvelopeListener {
    /**
     * The field is final, so a listener never switches slots; editing another slot needs a new
     * listener with another kind.
     */
    public final int kind;
    /**
     * Used only for the haptic tick after saving. The colors are shown in the activity's view
     * binding, not here.
     */
    public final View view;
    /**
     * Gives access to the stamp and the view binding, which are read on every pick, and is passed
     * to save.
     */
    public final SettingsViewActivity activity;

    /**
     * kind is not validated. Values 0 to 6 pick specific slots, and every other value, including
     * negatives, falls through to the location background branch.
     */
    public ColorPickerOkListener(SettingsViewActivity settingsViewActivity, View view, int kind) {
        // Holding the activity in a field keeps it reachable for as long as the picker keeps this
        // listener.
        this.kind = kind;
        this.activity = settingsViewActivity;
        this.view = view;
    }

    // kind selects which stamp element and which of its colors (text or background) is edited
    @Override
    public final void onColorSelected(ColorEnvelope choice, boolean fromUser) {
        // Text-color kinds (0, 2, 5, 6) refresh itemLayout.textColor and background kinds (1, 3, 4,
        // default) refresh itemLayout.backgroundColor. Pairing a kind with the wrong row would leave the
        // stored value and the visible swatch out of step.
        switch (this.kind) {
            // kind 0 edits the sequence text color.
            case 0: {
                // Each case starts with these same lines, so the cases share no code and must be
                // changed together.
                SettingsViewActivity activity = this.activity;
                View view = this.view;
                // A listener built with a null activity fails here, before any field is read, with
                // this$0 in the message.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Stamp stamp = activity.stamp;
                // activity.stamp and activity.view are read afresh at each step instead of
                // being held in one local, so each step sees the field's current value. The
                // trailing else paths run only when one of them is null at that moment.
                if (stamp != null) {
                    // The stored value is a string built from '#' and choice.hexCode, while the
                    // swatch below takes the int choice.color. Both come from the same choice, so
                    // they describe the same pick.
                    stamp.getSequence().setTextColor("#" + choice.getHexCode());
                    SettingsViews settingsViews = activity.view;
                    if (settingsViews != null) {
                        // The tint uses the int color of the pick, so the stored string never has
                        // to be parsed.
                        settingsViews.itemLayout.textColor.colorIcon.setColorFilter(choice.getColor());
                        SettingsViews labelViews = activity.view;
                        if (labelViews != null) {
                            // This is the text row's label, beside the swatch tinted above.
                            TextView textView = labelViews.itemLayout.textColor.bodyText;
                            // The stamp is read again for the label. A null here means it was
                            // cleared after the store.
                            Stamp labelStamp = activity.stamp;
                            if (labelStamp != null) {
                                // The label shows the value read back from the stamp, not
                                // choice.hexCode, so it matches whatever the setter actually
                                // stored.
                                textView.setText(labelStamp.getSequence().getTextColor());
                                // Save is called on this fresh read. If the field was replaced
                                // after the store, the object saved is not the one that was
                                // edited.
                                Stamp savedStamp = activity.stamp;
                                if (savedStamp != null) {
                                    // Saving comes after the UI update. If save throws, the
                                    // on-screen values have already changed but no haptic feedback
                                    // follows.
                                    savedStamp.save(activity);
                                    // Feedback fires only after save returns normally.
                                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                    // This is the only normal exit of this case; every other path
                                    // throws.
                                    return;
                                }
                                // The stamp is gone just before saving: swatch and label show the
                                // new color, but it is not saved and no tick follows.
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                // If control reaches this point, throw null raises a
                                // NullPointerException, so no branch ever falls through into the
                                // next case.
                                throw null;
                            }
                            // The stamp is gone at the label step: the color is stored and the
                            // swatch tinted, while the label and the save are skipped.
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                            throw null;
                        }
                        // The view is gone between tint and label: the swatch is new, but the
                        // label still shows the old text.
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    // The view is null right after the store: the in-memory stamp has the new
                    // color, while swatch, label and saved copy still hold the old one.
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                // The stamp is null at the first read, so nothing has been stored, tinted or
                // saved.
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            }
            // kind 1 edits the date-time background. It uses itemLayout.backgroundColor like the other
            // background kinds.
            case 1: {
                SettingsViewActivity activity = this.activity;
                View view = this.view;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // This case runs the same chain as case 0; only the element, the setter and getter
                // pair and the row differ.
                Stamp stamp = activity.stamp;
                if (stamp != null) {
                    // A pick with hex code FF336699 stores "#FF336699"; the element keeps the
                    // color as text with the leading '#'.
                    stamp.getDateTime().setBackgroundColor("#" + choice.getHexCode());
                    SettingsViews settingsViews = activity.view;
                    if (settingsViews != null) {
                        // This tints the background row, where case 0 tints the text row.
                        settingsViews.itemLayout.backgroundColor.colorIcon.setColorFilter(choice.getColor());
                        SettingsViews labelViews = activity.view;
                        if (labelViews != null) {
                            TextView textView = labelViews.itemLayout.backgroundColor.bodyText;
                            Stamp labelStamp = activity.stamp;
                            if (labelStamp != null) {
                                // The label reads back the property set above, so it matches the
                                // stored string.
                                textView.setText(labelStamp.getDateTime().getBackgroundColor());
                                Stamp savedStamp = activity.stamp;
                                if (savedStamp != null) {
                                    // Saving happens only after both views show the new color.
                                    savedStamp.save(activity);
                                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                    return;
                                }
                                // The stamp is null just before saving: both views are updated,
                                // but nothing is saved.
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                // The stamp is null at the start, so the pick changes nothing.
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            }
            // kind 2 edits the date-time text. It shares itemLayout.textColor with kinds 0, 5 and 6.
            case 2: {
                SettingsViewActivity activity = this.activity;
                View view = this.view;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null stamp at this read leaves the pick without any effect.
                Stamp stamp = activity.stamp;
                if (stamp != null) {
                    // This is the same date-time element as case 1 but its text color, so the two
                    // cases must stay on different setters.
                    stamp.getDateTime().setTextColor("#" + choice.getHexCode());
                    SettingsViews settingsViews = activity.view;
                    if (settingsViews != null) {
                        settingsViews.itemLayout.textColor.colorIcon.setColorFilter(choice.getColor());
                        SettingsViews labelViews = activity.view;
                        if (labelViews != null) {
                            TextView textView = labelViews.itemLayout.textColor.bodyText;
                            Stamp labelStamp = activity.stamp;
                            if (labelStamp != null) {
                                // The label shows getTextColor, the getter paired with the setter
                                // above; pairing it with getBackgroundColor would show the other
                                // slot.
                                textView.setText(labelStamp.getDateTime().getTextColor());
                                Stamp savedStamp = activity.stamp;
                                if (savedStamp != null) {
                                    savedStamp.save(activity);
                                    // The tick comes from the listener's own view, not from the
                                    // row views updated above.
                                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    // Reached with the text color stored but not yet shown or saved.
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            }
            // kind 3 edits the sequence background.
            case 3: {
                SettingsViewActivity activity = this.activity;
                View view = this.view;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Stamp stamp = activity.stamp;
                if (stamp != null) {
                    // Sequence background; case 0 edits this element's text color.
                    stamp.getSequence().setBackgroundColor("#" + choice.getHexCode());
                    SettingsViews settingsViews = activity.view;
                    if (settingsViews != null) {
                        // The background row is tinted because this slot is a background color.
                        settingsViews.itemLayout.backgroundColor.colorIcon.setColorFilter(choice.getColor());
                        SettingsViews labelViews = activity.view;
                        if (labelViews != null) {
                            TextView textView = labelViews.itemLayout.backgroundColor.bodyText;
                            Stamp labelStamp = activity.stamp;
                            if (labelStamp != null) {
                                // The label shows the sequence background read back from the
                                // stamp, matching the store above.
                                textView.setText(labelStamp.getSequence().getBackgroundColor());
                                Stamp savedStamp = activity.stamp;
                                if (savedStamp != null) {
                                    savedStamp.save(activity);
                                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                    return;
                                }
                                // The stamp is null before saving: both views already show the
                                // pick, but the stamp is not saved.
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                            throw null;
                        }
                        // The view is null at the label read: the swatch is updated, the label is
                        // not.
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            }
            // kind 4 edits the signature background.
            case 4: {
                // The same locals as in every case; view is used only for the tick.
                SettingsViewActivity activity = this.activity;
                View view = this.view;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Stamp stamp = activity.stamp;
                if (stamp != null) {
                    // Signature background; case 6 edits the signature text color.
                    stamp.getSignature().setBackgroundColor("#" + choice.getHexCode());
                    SettingsViews settingsViews = activity.view;
                    if (settingsViews != null) {
                        settingsViews.itemLayout.backgroundColor.colorIcon.setColorFilter(choice.getColor());
                        SettingsViews labelViews = activity.view;
                        if (labelViews != null) {
                            TextView textView = labelViews.itemLayout.backgroundColor.bodyText;
                            Stamp labelStamp = activity.stamp;
                            if (labelStamp != null) {
                                // The label reads the signature background back from the stamp.
                                textView.setText(labelStamp.getSignature().getBackgroundColor());
                                Stamp savedStamp = activity.stamp;
                                if (savedStamp != null) {
                                    // save receives the same activity whose fields were read
                                    // above.
                                    savedStamp.save(activity);
                                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                // The stamp is null at the first read, so nothing changes.
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            }
            // kind 5 edits the location text.
            case 5: {
                SettingsViewActivity activity = this.activity;
                View view = this.view;
                // As in every case, a null activity fails before the stamp is read.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Stamp stamp = activity.stamp;
                if (stamp != null) {
                    // Location text color; the default case edits the location background.
                    stamp.getLocation().setTextColor("#" + choice.getHexCode());
                    SettingsViews settingsViews = activity.view;
                    if (settingsViews != null) {
                        // A text slot, so the text row is tinted.
                        settingsViews.itemLayout.textColor.colorIcon.setColorFilter(choice.getColor());
                        SettingsViews labelViews = activity.view;
                        if (labelViews != null) {
                            TextView textView = labelViews.itemLayout.textColor.bodyText;
                            Stamp labelStamp = activity.stamp;
                            if (labelStamp != null) {
                                // The label comes from the location's text color getter, which
                                // pairs with the setter above.
                                textView.setText(labelStamp.getLocation().getTextColor());
                                Stamp savedStamp = activity.stamp;
                                if (savedStamp != null) {
                                    savedStamp.save(activity);
                                    // The tick follows only after save returns, as in every case.
                                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    // Stored but not shown: the view was null right after the store.
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            }
            // kind 6 edits the signature text.
            case 6: {
                SettingsViewActivity activity = this.activity;
                View view = this.view;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null activity is rejected here before any stamp read.
                Stamp stamp = activity.stamp;
                if (stamp != null) {
                    // Signature text color, the counterpart of case 4's background.
                    stamp.getSignature().setTextColor("#" + choice.getHexCode());
                    SettingsViews settingsViews = activity.view;
                    if (settingsViews != null) {
                        // The text row, matching this text slot.
                        settingsViews.itemLayout.textColor.colorIcon.setColorFilter(choice.getColor());
                        SettingsViews labelViews = activity.view;
                        if (labelViews != null) {
                            TextView textView = labelViews.itemLayout.textColor.bodyText;
                            Stamp labelStamp = activity.stamp;
                            if (labelStamp != null) {
                                // The label reads the signature text color back from the stamp.
                                textView.setText(labelStamp.getSignature().getTextColor());
                                Stamp savedStamp = activity.stamp;
                                if (savedStamp != null) {
                                    savedStamp.save(activity);
                                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                    // Normal exit after the save and the tick.
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    // The view is null after the store, so the new color exists only in memory.
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            }
            // Any kind outside 0 to 6 edits the location background, so a new slot must get its
            // own case above this one.
            default: {
                // Reached for every kind except 0 to 6, for example 7 or -1.
                SettingsViewActivity activity = this.activity;
                View view = this.view;
                // A null activity fails here too, whatever the kind.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Stamp stamp = activity.stamp;
                if (stamp != null) {
                    // Location background, the counterpart of case 5's text color.
                    stamp.getLocation().setBackgroundColor("#" + choice.getHexCode());
                    SettingsViews settingsViews = activity.view;
                    if (settingsViews != null) {
                        // The background row, as for kinds 1, 3 and 4.
                        settingsViews.itemLayout.backgroundColor.colorIcon.setColorFilter(choice.getColor());
                        SettingsViews labelViews = activity.view;
                        if (labelViews != null) {
                            TextView textView = labelViews.itemLayout.backgroundColor.bodyText;
                            Stamp labelStamp = activity.stamp;
                            if (labelStamp != null) {
                                // The label comes from the location background getter, matching
                                // the setter above.
                                textView.setText(labelStamp.getLocation().getBackgroundColor());
                                Stamp savedStamp = activity.stamp;
                                if (savedStamp != null) {
                                    // Save, then the tick, as in the other cases.
                                    savedStamp.save(activity);
                                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                // The stamp is null at the first read, so nothing changes for any kind that lands
                // here.
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            }
        }
    }
}
