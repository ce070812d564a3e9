/*
 * Holds the process-wide orientation state: the current portrait flag, the callbacks
 * DeviceOrientationListener notifies, and the binding whose root view plays the haptic. One
 * instance is created lazily and reached through Companion.getInstance.
 */
package ui;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.binding.ActivityStampPositionBinding;
import kotlin.LazyKt;

public final class OrientationHolder {
    public static final OrientationHolder.Companion Companion = new OrientationHolder.Companion();
    /**
     * LazyKt.lazy with no mode is synchronized, so InstanceFactory runs at most once even with
     * concurrent first calls.
     */
    public static final Lazy instanceLazy = LazyKt.lazy(OrientationHolder.InstanceFactory.INSTANCE);
    public ActivityStampPositionBinding binding;
    public boolean isPortrait;
    public ArrayList listeners;
    public DeviceOrientationListener listener;

    public OrientationHolder() {
        this.listeners = new ArrayList();
        // Starts portrait, so a first reading that is also portrait fires no callbacks.
        this.isPortrait = true;
    }

    public static final class Companion {
        public final OrientationHolder getInstance() {
            return (OrientationHolder)OrientationHolder.instanceLazy.getValue();
        }
    }


    // Creates the single shared instance on first lazy access
    public static final class InstanceFactory extends Lambda implements Function0 {
        public static final OrientationHolder.InstanceFactory INSTANCE = new OrientationHolder.InstanceFactory();

        public InstanceFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new OrientationHolder();
        }
    }

}
