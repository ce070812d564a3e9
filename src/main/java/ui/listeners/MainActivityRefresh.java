/*
 * Zero-argument Kotlin function object that calls refreshStampState on the captured MainActivity
 * and returns Unit.
 */
package ui.listeners;

import app.camera.stamp.MainActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class MainActivityRefresh extends Lambda implements Function0 {
    public final MainActivity activity;

    public MainActivityRefresh(MainActivity mainActivity) {
        // Arity 0 is passed to the Lambda base to match Function0.
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        mainActivity.refreshStampState();
        return Unit.INSTANCE;
    }
}
