package ui.listeners;

import app.camera.stamp.MainActivity;

import functions.NoArgFunction;

import lambdas.LambdaBase;

import unit.UnitValue;

/**
 * Deferred action that calls refreshStampState on the activity and returns the unit value.
 */
public final class MainActivityRefresh extends LambdaBase implements NoArgFunction {
    public final MainActivity activity;

    public MainActivityRefresh(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        int code = MainActivity.DEFAULT_CODE;
        mainActivity.refreshStampState();
        return UnitValue.INSTANCE;
    }
}
