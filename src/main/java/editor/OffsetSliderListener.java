/*
 * Routes value changes from Material sliders into one property of the edited stamp, then asks the
 * owning fragment to redraw its preview. The kind fixed at construction picks the property.
 * onValueChange drops the fromUser flag and forwards to onSliderValueChanged, so changes with
 * fromUser false are applied exactly like drags. Each branch reads fragment.stamp at call time, so
 * the stamp must be set before any slider fires; otherwise an UninitializedPropertyAccessException
 * is thrown and nothing is written. Offsets are turned from slider units into pixels by
 * multiplying by the system display density, while font sizes are stored as whole numbers.
 */
package editor;

import android.content.res.Resources;

import app.camera.stamp.models.Stamp;

import com.google.android.material.slider.Slider;

import kotlin.jvm.internal.Intrinsics;

public final class OffsetSliderListener implements Slider.OnChangeListener {
    /**
     * Chooses the branch: 0 logo vertical offset, 1 location font size, 2 signature font size, 3
     * sequence font size, 4 sequence horizontal offset, 5 signature horizontal offset, and any
     * other value, including negatives, the date-time vertical offset.
     */
    public final int kind;
    /**
     * Editor whose stamp and renderPreview are looked up on every change rather than cached, so
     * assigning a new stamp to it takes effect on the next slider move.
     */
    public final StampEditFragment fragment;

    public OffsetSliderListener(StampEditFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Both null checks throw before the stamp is touched. The write always happens before
     * renderPreview, so the redraw sees the new value.
     */
    public final void onSliderValueChanged(Slider slider, float value) {
        switch (this.kind) {
            case 0:
                StampEditFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                // Vertical offsets use the raw value with no centring: at density 2.0 a value of
                // 30 gives 60 pixels, and 0 gives no offset.
                float logoOffset = value * Resources.getSystem().getDisplayMetrics().density;
                Stamp stamp = fragment.stamp;
                if (stamp != null) {
                    stamp.getLogo().setOrVer(logoOffset);
                    fragment.renderPreview();
                    return;
                }
                // This call throws, so the throw null after it is never reached; every branch ends
                // the same way when the stamp is missing.
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            case 1:
                StampEditFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                Stamp stamp2 = fragment2.stamp;
                if (stamp2 != null) {
                    // The cast truncates toward zero, so a slider value of 14.9 stores font size
                    // 14.
                    stamp2.getLocation().setFontSize((int) value);
                    fragment2.renderPreview();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            case 2:
                StampEditFragment fragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                Stamp stamp3 = fragment3.stamp;
                if (stamp3 != null) {
                    stamp3.getSignature().setFontSize((int) value);
                    fragment3.renderPreview();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            case 3:
                StampEditFragment fragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                Stamp stamp4 = fragment4.stamp;
                if (stamp4 != null) {
                    stamp4.getSequence().setFontSize((int) value);
                    fragment4.renderPreview();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            case 4:
                StampEditFragment fragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                // Horizontal offsets treat 100 as the centre: at density 2.0 a value of 150 gives
                // +100 pixels and a value of 40 gives -120.
                float sequenceOffset = (value - 100) * Resources.getSystem().getDisplayMetrics().density;
                Stamp stamp5 = fragment5.stamp;
                if (stamp5 != null) {
                    stamp5.getSequence().setOrHor(sequenceOffset);
                    fragment5.renderPreview();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            case 5:
                StampEditFragment fragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                float signatureOffset = (value - 100) * Resources.getSystem().getDisplayMetrics().density;
                Stamp stamp6 = fragment6.stamp;
                if (stamp6 != null) {
                    stamp6.getSignature().setOrHor(signatureOffset);
                    fragment6.renderPreview();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            default:
                StampEditFragment fragment7 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment7, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                float dateTimeOffset = value * Resources.getSystem().getDisplayMetrics().density;
                Stamp stamp7 = fragment7.stamp;
                if (stamp7 != null) {
                    stamp7.getDateTime().setOrVer(dateTimeOffset);
                    fragment7.renderPreview();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
        }
    }

    @Override // com.google.android.material.slider.BaseOnChangeListener
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // The slider is passed on only so each branch can null-check it; its value argument is the
        // only input used.
        onSliderValueChanged(slider, value);
    }
}
