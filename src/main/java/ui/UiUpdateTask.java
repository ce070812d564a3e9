/*
 * Runs one of two UI updates, chosen by kind. Kind 0 sets a StampPositionActivity's title from the
 * fragment at the given position. Any other kind treats the target as a ColorPickerView and
 * selects the color given by the position value.
 */
package ui;

import app.camera.stamp.activities.StampPositionActivity;

import com.skydoves.colorpickerview.ColorPickerView;

import java.util.List;
import java.util.Objects;

import editor.StampEditFragment;

import kotlin.jvm.internal.Intrinsics;

public final class UiUpdateTask implements Runnable {
    /**
     * Zero selects the title update; every other value selects the color update.
     */
    public final int kind;
    public final int position;
    public final Object target;

    public UiUpdateTask(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                StampPositionActivity activity = (StampPositionActivity) this.target;
                int index = this.position;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                List list = activity.fragments;
                if (list != null) {
                    // A position outside the list range makes get throw IndexOutOfBoundsException.
                    activity.setTitle(((StampEditFragment) list.get(index)).type);
                    return;
                } else {
                    // If fragments was never assigned, this call throws, so the following throw is
                    // not reached.
                    Intrinsics.throwUninitializedPropertyAccessException("fragments");
                    throw null;
                }
            default:
                ColorPickerView pickerView = (ColorPickerView) this.target;
                // Here the position field carries a color value, not an index.
                int value = this.position;
                // A null target fails here with NullPointerException before selectByHsvColor is called.
                Objects.requireNonNull(pickerView);
                try {
                    pickerView.selectByHsvColor(value);
                    return;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
