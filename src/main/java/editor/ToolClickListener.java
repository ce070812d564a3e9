/*
 * Handles taps on the stamp editor's tool buttons; the action fixed at construction chooses
 * between toggling the test image and resetting and cycling the position of the logo, location,
 * sequence or signature. Each cycling branch puts the margin sliders back at their neutral values,
 * zeroes that element's stored vertical and horizontal offsets, and gives a clock-tick haptic. It
 * then steps the element's position through its enum, writes the new position's name into a label
 * and finally calls renderPreview. Binding and stamp are reread from the fragment before every
 * use, and the first null one throws an UninitializedPropertyAccessException. Actions 1, 3 and the
 * default step forward with wrap-around; action 2 steps backward.
 */
package editor;

import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import app.camera.stamp.models.Logo;
import app.camera.stamp.models.Position;
import app.camera.stamp.models.PositionLogo;
import app.camera.stamp.models.Sequence;
import app.camera.stamp.models.Signature;
import app.camera.stamp.models.Stamp;

import kotlin.text.StringsKt;

import java.util.Locale;

import app.binding.StampBinding;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

public final class ToolClickListener implements View.OnClickListener {
    /**
     * 0 toggles the test image, 1 cycles the logo position forward, 2 the location position
     * backward, 3 the sequence position forward, and any other value the signature position
     * forward.
     */
    public final int action;
    /**
     * Supplies the binding, stamp, useTestImage flag and renderPreview that every branch reads on
     * each tap.
     */
    public final StampEditFragment fragment;

    public ToolClickListener(StampEditFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.action) {
            case 0:
                StampEditFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Flips the flag and redraws with nothing else reset, so a second tap brings the
                // flag back to its earlier value.
                fragment.useTestImage = !fragment.useTestImage;
                fragment.renderPreview();
                return;
            case 1:
                StampEditFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // In this branch the tick comes before any state change, so it is felt even when a
                // later binding or stamp check throws.
                it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                StampBinding stampBinding = fragment2.binding;
                if (stampBinding != null) {
                    // 100 is the neutral point of the (value - 100) horizontal mapping the slider
                    // listeners use, and 0 is neutral for their vertical mapping, so these slider
                    // positions match the zero offsets written just below.
                    stampBinding.marginHorizontalLogo.setValue(100.0f);
                    StampBinding stampBinding2 = fragment2.binding;
                    if (stampBinding2 != null) {
                        stampBinding2.marginVerticalLogo.setValue(0.0f);
                        // Each step reads the stamp again, so a null found partway leaves the
                        // earlier steps done: a null stamp here leaves both sliders reset but the
                        // offsets untouched.
                        Stamp stamp = fragment2.stamp;
                        if (stamp != null) {
                            // The offsets are zeroed directly on the stamp as well, so they end at
                            // zero whatever the slider listeners do.
                            stamp.getLogo().setOrVer(0.0f);
                            Stamp stamp2 = fragment2.stamp;
                            if (stamp2 != null) {
                                stamp2.getLogo().setOrHor(0.0f);
                                // The logo cycles through its own enum, PositionLogo, rather than
                                // the Position enum used by the other three branches.
                                PositionLogo[] values = PositionLogo.values();
                                Stamp stamp3 = fragment2.stamp;
                                if (stamp3 != null) {
                                    // indexOf gives -1 when the current logo position is not in
                                    // the array; -1 is never the last index, so the step below
                                    // turns it into 0 and picks the first value.
                                    int logoIndex = ArraysKt.indexOf(values, stamp3.getLogo().getLogoPosition());
                                    Stamp stamp4 = fragment2.stamp;
                                    if (stamp4 != null) {
                                        Logo logo = stamp4.getLogo();
                                        PositionLogo[] values2 = PositionLogo.values();
                                        // Forward step with wrap: with four values, index 1 moves
                                        // to 2 and index 3 wraps to 0.
                                        if (logoIndex != ArraysKt.getLastIndex(values2)) {
                                            logoIndex = logoIndex + 1;
                                        } else {
                                            logoIndex = 0;
                                        }
                                        logo.setLogoPosition(values2[logoIndex]);
                                        StampBinding stampBinding3 = fragment2.binding;
                                        if (stampBinding3 != null) {
                                            // The logo writes to its own label, not to the
                                            // tvPosition label the other cycling branches use.
                                            TextView textView = stampBinding3.tvPositionLogo;
                                            Stamp stamp5 = fragment2.stamp;
                                            if (stamp5 != null) {
                                                String name = stamp5.getLogo().getLogoPosition().name();
                                                // Lowering under Locale.ROOT keeps the text
                                                // independent of the device language.
                                                String lowerCase = name.toLowerCase(Locale.ROOT);
                                                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                                                // Underscores become hyphens, so a constant named
                                                // A_B is shown as a-b.
                                                textView.setText(StringsKt.replace(lowerCase, "_", "-", false));
                                                // The redraw comes after both the stamp and the
                                                // label hold the new position.
                                                fragment2.renderPreview();
                                                return;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                            throw null;
                                        }
                                        // A null binding is reported as an uninitialised _view; as
                                        // with the stamp checks, the throw null below it is never
                                        // reached.
                                        Intrinsics.throwUninitializedPropertyAccessException("_view");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("stamp");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("_view");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("_view");
                throw null;
            case 2:
                StampEditFragment fragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                // Logs at debug level on every tap of this action, before any null check can
                // throw.
                Log.d("myLogs", "backward");
                StampBinding stampBinding4 = fragment3.binding;
                if (stampBinding4 != null) {
                    // This branch and the two after it reset the shared horizontalMargin and
                    // verticalMargin sliders instead of the logo ones, using the same neutral
                    // values 100 and 0.
                    stampBinding4.horizontalMargin.setValue(100.0f);
                    StampBinding stampBinding5 = fragment3.binding;
                    if (stampBinding5 != null) {
                        stampBinding5.verticalMargin.setValue(0.0f);
                        Stamp stamp6 = fragment3.stamp;
                        if (stamp6 != null) {
                            // The location's stored offsets are zeroed right after the sliders,
                            // matching their neutral positions.
                            stamp6.getLocation().setOrVer(0.0f);
                            Stamp stamp7 = fragment3.stamp;
                            if (stamp7 != null) {
                                stamp7.getLocation().setOrHor(0.0f);
                                // Here, and in the sequence and signature branches, the tick comes
                                // only after the sliders and offsets have been reset.
                                it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                Position[] values3 = Position.values();
                                Stamp stamp8 = fragment3.stamp;
                                if (stamp8 != null) {
                                    int locationIndex = ArraysKt.indexOf(values3, stamp8.getLocation().getPosition());
                                    Stamp stamp9 = fragment3.stamp;
                                    if (stamp9 != null) {
                                        // Backward step with wrap: index 0 moves to the last
                                        // value, any other index k to k - 1; with four values, 2
                                        // goes to 1 and 0 goes to 3.
                                        stamp9.getLocation().setPosition(locationIndex != 0 ? Position.values()[locationIndex - 1] : Position.values()[Position.values().length - 1]);
                                        StampBinding stampBinding6 = fragment3.binding;
                                        if (stampBinding6 != null) {
                                            // tvPosition is shared by the location, sequence and
                                            // signature branches, so it shows whichever element
                                            // was cycled last.
                                            TextView textView2 = stampBinding6.tvPosition;
                                            Stamp stamp10 = fragment3.stamp;
                                            if (stamp10 != null) {
                                                String name2 = stamp10.getLocation().getPosition().name();
                                                String lowerCase2 = name2.toLowerCase(Locale.ROOT);
                                                Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                                                // Same lower-case, hyphenated formatting as the logo
                                                // label.
                                                textView2.setText(StringsKt.replace(lowerCase2, "_", "-", false));
                                                fragment3.renderPreview();
                                                return;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("_view");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("stamp");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("_view");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("_view");
                throw null;
            case 3:
                StampEditFragment fragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                StampBinding stampBinding7 = fragment4.binding;
                if (stampBinding7 != null) {
                    stampBinding7.horizontalMargin.setValue(100.0f);
                    StampBinding stampBinding8 = fragment4.binding;
                    if (stampBinding8 != null) {
                        stampBinding8.verticalMargin.setValue(0.0f);
                        Stamp stamp11 = fragment4.stamp;
                        if (stamp11 != null) {
                            // Zeroes the sequence offsets after resetting the same shared sliders
                            // the location branch uses.
                            stamp11.getSequence().setOrVer(0.0f);
                            Stamp stamp12 = fragment4.stamp;
                            if (stamp12 != null) {
                                stamp12.getSequence().setOrHor(0.0f);
                                it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                Position[] values4 = Position.values();
                                Stamp stamp13 = fragment4.stamp;
                                if (stamp13 != null) {
                                    // The sequence uses the same Position enum as the location but
                                    // steps forward instead of backward.
                                    int sequenceIndex = ArraysKt.indexOf(values4, stamp13.getSequence().getPosition());
                                    Stamp stamp14 = fragment4.stamp;
                                    if (stamp14 != null) {
                                        Sequence sequence = stamp14.getSequence();
                                        Position[] values5 = Position.values();
                                        // Forward wrap as in the logo branch: the last index goes
                                        // to 0, and an index of -1 also lands on 0.
                                        if (sequenceIndex != ArraysKt.getLastIndex(values5)) {
                                            sequenceIndex = sequenceIndex + 1;
                                        } else {
                                            sequenceIndex = 0;
                                        }
                                        sequence.setPosition(values5[sequenceIndex]);
                                        StampBinding stampBinding9 = fragment4.binding;
                                        if (stampBinding9 != null) {
                                            TextView textView3 = stampBinding9.tvPosition;
                                            Stamp stamp15 = fragment4.stamp;
                                            if (stamp15 != null) {
                                                String name3 = stamp15.getSequence().getPosition().name();
                                                String lowerCase3 = name3.toLowerCase(Locale.ROOT);
                                                Intrinsics.checkNotNullExpressionValue(lowerCase3, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                                                textView3.setText(StringsKt.replace(lowerCase3, "_", "-", false));
                                                // Redraw last, after the shared label has been
                                                // updated.
                                                fragment4.renderPreview();
                                                return;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("_view");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("stamp");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("_view");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("_view");
                throw null;
            // Any action other than 0 to 3 ends up here and cycles the signature.
            default:
                StampEditFragment fragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                StampBinding stampBinding10 = fragment5.binding;
                if (stampBinding10 != null) {
                    stampBinding10.horizontalMargin.setValue(100.0f);
                    StampBinding stampBinding11 = fragment5.binding;
                    if (stampBinding11 != null) {
                        stampBinding11.verticalMargin.setValue(0.0f);
                        Stamp stamp16 = fragment5.stamp;
                        if (stamp16 != null) {
                            // The signature's offsets are zeroed after the shared sliders have
                            // been reset.
                            stamp16.getSignature().setOrVer(0.0f);
                            Stamp stamp17 = fragment5.stamp;
                            if (stamp17 != null) {
                                stamp17.getSignature().setOrHor(0.0f);
                                it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                Position[] values6 = Position.values();
                                Stamp stamp18 = fragment5.stamp;
                                if (stamp18 != null) {
                                    // The signature goes through its own getSignaturePosition and
                                    // setSignaturePosition accessors but steps through the same
                                    // Position values as location and sequence.
                                    int signatureIndex = ArraysKt.indexOf(values6, stamp18.getSignature().getSignaturePosition());
                                    Stamp stamp19 = fragment5.stamp;
                                    if (stamp19 != null) {
                                        Signature signature = stamp19.getSignature();
                                        Position[] values7 = Position.values();
                                        // Forward with wrap: with four values, index 3 returns to
                                        // 0 and index 0 moves to 1.
                                        if (signatureIndex != ArraysKt.getLastIndex(values7)) {
                                            signatureIndex = signatureIndex + 1;
                                        } else {
                                            signatureIndex = 0;
                                        }
                                        signature.setSignaturePosition(values7[signatureIndex]);
                                        StampBinding stampBinding12 = fragment5.binding;
                                        if (stampBinding12 != null) {
                                            TextView textView4 = stampBinding12.tvPosition;
                                            Stamp stamp20 = fragment5.stamp;
                                            if (stamp20 != null) {
                                                // Formatted like the other labels, with lower case
                                                // under Locale.ROOT and hyphens for underscores.
                                                String name4 = stamp20.getSignature().getSignaturePosition().name();
                                                String lowerCase4 = name4.toLowerCase(Locale.ROOT);
                                                Intrinsics.checkNotNullExpressionValue(lowerCase4, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                                                textView4.setText(StringsKt.replace(lowerCase4, "_", "-", false));
                                                fragment5.renderPreview();
                                                return;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("_view");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("stamp");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("_view");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("_view");
                throw null;
        }
    }
}
