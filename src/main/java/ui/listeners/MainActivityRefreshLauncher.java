/*
 * Zero-argument function object that wraps a MainActivityRefresh for the same activity and hands
 * it to ensureDirectoryAccess, so the stamp refresh is never called directly from here.
 */
package ui.listeners;

import app.camera.stamp.MainActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class MainActivityRefreshLauncher extends Lambda implements Function0 {
    public final MainActivity activity;

    public MainActivityRefreshLauncher(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        // A new refresh function is made on every invocation.
        MainActivityRefresh refresh = new MainActivityRefresh(mainActivity);
        mainActivity.ensureDirectoryAccess(refresh);
        return Unit.INSTANCE;
    }
}
