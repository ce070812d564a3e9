/*
 * Runs the action for a tap on one of the main screen's cards by matching the clicked view's id
 * against each card root in the activity binding. For the signature, time, logo and sequence cards
 * it enables that part of the stamp, saves the stamp and opens SettingsViewActivity with the
 * card's title as the "activity" extra. The location card is enabled and saved too, but the
 * settings screen opens only when location permission is already granted; otherwise a permission
 * request is launched. The camera card starts the system still-image camera and leaves the stamp
 * alone.
 */
package ui.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.camera.stamp.MainActivity;
import app.camera.stamp.activities.SettingsViewActivity;
import app.camera.stamp.models.Stamp;

import app.binding.ItemCardBinding;
import app.binding.ActivityMainBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class StampClickHandler extends Lambda implements Function0 {
    /**
     * View that was tapped; its id selects the branch, and it gives the haptic feedback.
     */
    public final View clickedView;
    public final MainActivity activity;
    /**
     * Stamp whose section is enabled and then saved with the activity passed in.
     */
    public final Stamp stamp;
    /**
     * Only its context is used, for the permission checks in the location branch.
     */
    public final View onOffSwitch;

    public StampClickHandler(View view, MainActivity mainActivity, Stamp stamp, View onOffSwitch) {
        super(0);
        this.clickedView = view;
        this.activity = mainActivity;
        this.stamp = stamp;
        this.onOffSwitch = onOffSwitch;
    }

    @Override
    public final Object invoke() {
        // Feedback is given for every tap, also when the id matches no card.
        this.clickedView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // One intent is built up front and started only by the branches that open settings.
        Intent intent = new Intent(this.activity, SettingsViewActivity.class);
        int id = this.clickedView.getId();
        ActivityMainBinding binding = this.activity.binding;
        ItemCardBinding item = null;
        // A binding that was never set throws UninitializedPropertyAccessException, and the throw
        // null is unreachable; each later branch re-reads the binding with the same check.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        // Order in every settings branch: enable the section, save, then start the screen, so the
        // saved stamp already has the section on when settings opens.
        if (id == binding.signatureItem.root.getId()) {
            this.stamp.getSignature().setEnabled(true);
            this.stamp.save(this.activity);
            MainActivity mainActivity = this.activity;
            ActivityMainBinding binding2 = mainActivity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            item = binding2.signatureItem;
            // The card title tells SettingsViewActivity which settings to show; it reads this
            // extra back and passes it to showSettings when a result returns to it.
            intent.putExtra("activity", item.title);
            mainActivity.startActivity(intent);
        } else {
            ActivityMainBinding binding3 = this.activity.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            // Time card: the same steps, for the date-time section.
            if (id == binding3.timeItem.root.getId()) {
                this.stamp.getDateTime().setEnabled(true);
                this.stamp.save(this.activity);
                MainActivity mainActivity2 = this.activity;
                ActivityMainBinding binding4 = mainActivity2.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                item = binding4.timeItem;
                intent.putExtra("activity", item.title);
                mainActivity2.startActivity(intent);
            } else {
                ActivityMainBinding binding5 = this.activity.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                // Logo card: the same steps, for the logo section.
                if (id == binding5.logoItem.root.getId()) {
                    this.stamp.getLogo().setEnabled(true);
                    this.stamp.save(this.activity);
                    MainActivity mainActivity3 = this.activity;
                    ActivityMainBinding binding6 = mainActivity3.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    item = binding6.logoItem;
                    intent.putExtra("activity", item.title);
                    mainActivity3.startActivity(intent);
                } else {
                    ActivityMainBinding binding7 = this.activity.binding;
                    if (binding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    // Location card: the section is enabled and saved before any permission check,
                    // so it stays on even when permission turns out to be missing.
                    if (id == binding7.locationItem.root.getId()) {
                        this.stamp.getLocation().setEnabled(true);
                        this.stamp.save(this.activity);
                        // From API 29 on, both fine and background location must be granted to
                        // open settings; if either is missing, only fine location is requested.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (ContextCompat.checkSelfPermission(this.onOffSwitch.getContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.onOffSwitch.getContext(), "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                                MainActivity mainActivity4 = this.activity;
                                ActivityMainBinding binding8 = mainActivity4.binding;
                                if (binding8 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("view");
                                    throw null;
                                }
                                intent.putExtra("activity", binding8.locationItem.title);
                                mainActivity4.startActivity(intent);
                                return Unit.INSTANCE;
                            }
                            // Settings is not opened here; the answer to the request comes back
                            // through the activity's permission launcher.
                            this.activity.permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                            return Unit.INSTANCE;
                        } else if (ContextCompat.checkSelfPermission(this.onOffSwitch.getContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                            MainActivity mainActivity5 = this.activity;
                            ActivityMainBinding binding9 = mainActivity5.binding;
                            if (binding9 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            intent.putExtra("activity", binding9.locationItem.title);
                            mainActivity5.startActivity(intent);
                            return Unit.INSTANCE;
                        } else {
                            this.activity.permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                        }
                    } else {
                        ActivityMainBinding binding10 = this.activity.binding;
                        if (binding10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }
                        // Sequence card: the same steps as for the signature card.
                        if (id == binding10.sequenceItem.root.getId()) {
                            this.stamp.getSequence().setEnabled(true);
                            this.stamp.save(this.activity);
                            MainActivity mainActivity6 = this.activity;
                            ActivityMainBinding binding11 = mainActivity6.binding;
                            if (binding11 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            item = binding11.sequenceItem;
                            intent.putExtra("activity", item.title);
                            mainActivity6.startActivity(intent);
                        } else {
                            ActivityMainBinding binding12 = this.activity.binding;
                            if (binding12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            // Camera card: opens any app that handles the still-image camera
                            // action; the stamp is not changed or saved.
                            if (id == binding12.cameraItem.root.getId()) {
                                this.activity.startActivity(new Intent("android.media.action.STILL_IMAGE_CAMERA"));
                            }
                        }
                    }
                }
            }
        }
        // An id that matches no card falls through to here with no effect beyond the haptic
        // feedback.
        return Unit.INSTANCE;
    }
}
