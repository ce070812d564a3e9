/*
 * Zero-argument function object that builds a StampClickHandler from the captured activity, view,
 * stamp and switch and passes it to MainActivity.ensureDirectoryAccess instead of running it.
 */
package ui.listeners;

import android.view.View;

import app.camera.stamp.MainActivity;
import app.camera.stamp.models.Stamp;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class StampClickLauncher extends Lambda implements Function0 {
    public final MainActivity activity;
    public final View clickedView;
    public final Stamp stamp;
    public final View onOffSwitch;

    public StampClickLauncher(MainActivity mainActivity, View view, Stamp stamp, View onOffSwitch) {
        super(0);
        this.activity = mainActivity;
        this.clickedView = view;
        this.stamp = stamp;
        this.onOffSwitch = onOffSwitch;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        StampClickHandler handler = new StampClickHandler(this.clickedView, mainActivity, this.stamp, this.onOffSwitch);
        // The handler is not invoked here; whether and when the card action runs is left to
        // ensureDirectoryAccess.
        mainActivity.ensureDirectoryAccess(handler);
        return Unit.INSTANCE;
    }
}
