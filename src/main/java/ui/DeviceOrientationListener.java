/*
 * Watches device rotation at UI sensor rate and turns each angle into a portrait or landscape flag
 * held in the shared OrientationHolder. Only a change of that flag does anything: the holder's
 * root view gives haptic feedback and every registered callback receives the new value.
 */
package ui;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.HapticFeedbackConstants;
import android.view.OrientationEventListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import app.binding.ActivityStampPositionBinding;

public final class DeviceOrientationListener extends OrientationEventListener {
    public DeviceOrientationListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_UI);
    }

    @Override  // android.view.OrientationEventListener
    public final void onOrientationChanged(int orientation) {
        // Example: 250 and 80 give landscape; 100, 300 and the unknown reading -1 stay portrait.
        boolean isPortrait = true;
        OrientationHolder instance = OrientationHolder.Companion.getInstance();
        // Angles turned towards either side count as landscape
        if ((230 <= orientation && orientation < 291) || (70 <= orientation && orientation < 91)) {
            isPortrait = false;
        }
        if(instance.isPortrait != isPortrait) {
            instance.isPortrait = isPortrait;
            ActivityStampPositionBinding binding = instance.binding;
            if(binding != null) {
                binding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                for (Function1 listener : (ArrayList<Function1>) instance.listeners) {
                    listener.invoke(isPortrait);
                }
                return;
            }
            // The holder's binding must be set before the first change; otherwise this throws,
            // with isPortrait already updated.
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }
}
