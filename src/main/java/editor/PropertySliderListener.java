/*
 * Maps slider values onto properties of the fragment's current stamp and then re-renders the
 * fragment's preview. The properties are logo scale, offset and opacity, the vertical and
 * horizontal offsets of several elements, and the date-time font size. The kind given to the
 * constructor selects one branch, and onValueChange forwards every change to it whatever the
 * fromUser flag says. Offsets are slider units multiplied by the system display density;
 * horizontal ones are centred on 100, vertical ones start at 0. A stamp that is still null when a
 * slider fires makes the branch throw UninitializedPropertyAccessException before anything is
 * stored.
 */
package editor;

import android.content.res.Resources;

import app.camera.stamp.models.Stamp;

import com.google.android.material.slider.Slider;

import kotlin.jvm.internal.Intrinsics;

public final class PropertySliderListener implements Slider.OnChangeListener {
    /**
     * Chooses the branch: 0 logo scale, 1 logo horizontal offset, 2 logo opacity, 3 location
     * vertical offset, 4 location horizontal offset, 5 sequence vertical offset, 6 signature
     * vertical offset, 7 date-time font size, any other value date-time horizontal offset.
     */
    public final int kind;
    /**
     * Looked up afresh on each change for its stamp field and renderPreview, so the listener never
     * holds a stale stamp.
     */
    public final StampEditFragment fragment;

    public PropertySliderListener(StampEditFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Null-checks the fragment and slider first, then maps the value, writes it into one stamp
     * property and redraws. The redraw comes last so the preview shows the value just written.
     */
    public final void onSliderValueChanged(Slider slider, float value) {
        switch (this.kind) {
            case 0:
                StampEditFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                Stamp stamp = fragment.stamp;
                if (stamp != null) {
                    // The scale runs opposite to the slider: value 1 stores 10, value 6 stores 5,
                    // value 10 stores 1, so sliding right lowers the stored scale.
                    stamp.getLogo().setImageScale(11 - value);
                    fragment.renderPreview();
                    return;
                }
                // Throws when the stamp is still unset; the following throw null is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            case 1:
                StampEditFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                // Centred on 100: at density 3.0 a value of 110 gives +30 pixels, 100 gives 0 and
                // 90 gives -30.
                float logoHorOffset = (value - 100) * Resources.getSystem().getDisplayMetrics().density;
                Stamp stamp2 = fragment2.stamp;
                if (stamp2 != null) {
                    stamp2.getLogo().setOrHor(logoHorOffset);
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
                    // Opacity is stored exactly as the slider reports it, with no scaling or
                    // clamping here.
                    stamp3.getLogo().setOpacity(value);
                    fragment3.renderPreview();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            case 3:
                StampEditFragment fragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                // No centring for vertical offsets: at density 3.0 a value of 20 gives 60 pixels
                // and 0 leaves the location unshifted.
                float locationVerOffset = value * Resources.getSystem().getDisplayMetrics().density;
                Stamp stamp4 = fragment4.stamp;
                if (stamp4 != null) {
                    stamp4.getLocation().setOrVer(locationVerOffset);
                    fragment4.renderPreview();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            case 4:
                StampEditFragment fragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                float locationHorOffset = (value - 100) * Resources.getSystem().getDisplayMetrics().density;
                Stamp stamp5 = fragment5.stamp;
                if (stamp5 != null) {
                    stamp5.getLocation().setOrHor(locationHorOffset);
                    fragment5.renderPreview();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            case 5:
                StampEditFragment fragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                float sequenceVerOffset = value * Resources.getSystem().getDisplayMetrics().density;
                Stamp stamp6 = fragment6.stamp;
                if (stamp6 != null) {
                    stamp6.getSequence().setOrVer(sequenceVerOffset);
                    fragment6.renderPreview();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            case 6:
                StampEditFragment fragment7 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment7, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                float signatureVerOffset = value * Resources.getSystem().getDisplayMetrics().density;
                Stamp stamp7 = fragment7.stamp;
                if (stamp7 != null) {
                    stamp7.getSignature().setOrVer(signatureVerOffset);
                    fragment7.renderPreview();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            case 7:
                StampEditFragment fragment8 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment8, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                Stamp stamp8 = fragment8.stamp;
                if (stamp8 != null) {
                    // The float is truncated to an int, so 18.6 becomes size 18.
                    stamp8.getDateTime().setFontSize((int) value);
                    fragment8.renderPreview();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            // Reached by kind 8 and above as well as by negative kinds.
            default:
                StampEditFragment fragment9 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment9, "this$0");
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                float dateTimeHorOffset = (value - 100) * Resources.getSystem().getDisplayMetrics().density;
                Stamp stamp9 = fragment9.stamp;
                if (stamp9 != null) {
                    stamp9.getDateTime().setOrHor(dateTimeHorOffset);
                    fragment9.renderPreview();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
        }
    }

    @Override // com.google.android.material.slider.BaseOnChangeListener
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        onSliderValueChanged(slider, value);
    }
}
