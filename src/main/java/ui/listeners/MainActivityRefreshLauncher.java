package ui.listeners;

import app.camera.stamp.MainActivity;

import functions.NoArgFunction;

import lambdas.LambdaBase;

import unit.UnitValue;

/**
 * Hands a refresh action to ensureDirectoryAccess instead of refreshing directly. Whether and when
 * it runs is decided there.
 */
public final class MainActivityRefreshLauncher extends LambdaBase implements NoArgFunction {
    public final MainActivity activity;

    public MainActivityRefreshLauncher(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        MainActivityRefresh refresh = new MainActivityRefresh(mainActivity);
        int code = MainActivity.DEFAULT_CODE;
        mainActivity.ensureDirectoryAccess(refresh);
        return UnitValue.INSTANCE;
    }
}
