/*
 * Handles clicks for the buttons of a stamp editor and for a password visibility toggle, choosing
 * the behaviour from an integer action. Actions 0 to 6 work on a StampEditFragment through its
 * binding and stamp fields. They reset one stamp element's slider widgets and model offsets, step
 * an enum position or rotation one place forward or backward with wraparound, show the new name in
 * a label and call renderPreview. Both fields are read again before each use, so they must be set
 * before any click, or the click throws. The default action flips a PasswordToggleIconDelegate's
 * edit text between hidden and plain text, then refreshes its icon.
 */
package editor;

import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import app.camera.stamp.models.LogoRotate;
import app.camera.stamp.models.Position;
import app.camera.stamp.models.PositionLogo;
import app.camera.stamp.models.Stamp;

import java.util.Locale;

import textfield.PasswordToggleIconDelegate;

import app.binding.StampBinding;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One listener class serves several buttons. The action value chooses the behaviour and decides
 * the target type: actions 0 to 6 cast the target to StampEditFragment, and any other value casts
 * it to PasswordToggleIconDelegate. Pairing an action with the wrong target type throws
 * ClassCastException on the first click, not at construction.
 */
public final class StampClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick, and so the cast applied to target. It is final and set
     * once in the constructor, so a listener cannot be repointed to another button's behaviour.
     */
    public final int action;
    /**
     * Kept as Object so one field can hold either target type. Each branch casts it only when it
     * runs, which is why a mismatch shows up only on the first click.
     */
    public final Object target;

    /**
     * Each fragment branch runs the same chain: read binding or stamp, check it for null, act,
     * read again. Each branch ends in a return or a throw, so no case falls through into the next.
     * Only the default branch can end without touching the preview.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The locals are declared once above the switch and each case assigns only its own, so a
        // variable set in one branch is never read in another.
        StampEditFragment fragment;
        StampEditFragment fragment2;
        StampEditFragment fragment3;
        StampEditFragment fragment4;
        StampEditFragment fragment5;
        StampEditFragment fragment6;
        PasswordToggleIconDelegate toggle;
        StampEditFragment fragment8;

        // Used only by action 0. The other cases declare their index inside their own branch.
        int dateIndex;
        switch (this.action) {
            // Action 0 steps the date and time element's position one place backward and resets
            // that element's placement.
            case 0:
                fragment3 = (StampEditFragment) this.target;
                // Actions 0 and 4 write this same debug message, so a log line alone does not tell
                // which of the two ran.
                Log.d("myLogs", "backward");
                // A null binding means the fragment's view is not available. The branch then
                // throws instead of skipping the update.
                StampBinding stampBinding = fragment3.binding;
                if (stampBinding != null) {
                    // The sliders go to their zero points (vertical 0, horizontal 100), matching
                    // the model's offsets reset to 0.
                    stampBinding.verticalMargin.setValue(0.0f);
                    StampBinding stampBinding2 = fragment3.binding;
                    if (stampBinding2 != null) {
                        stampBinding2.horizontalMargin.setValue(100.0f);
                        Stamp stamp = fragment3.stamp;
                        if (stamp != null) {
                            // The offsets are cleared on the date element of the model. The stamp
                            // object is read again for each call instead of once into a local.
                            stamp.getDateTime().setOrVer(0.0f);
                            Stamp stamp2 = fragment3.stamp;
                            if (stamp2 != null) {
                                stamp2.getDateTime().setOrHor(0.0f);
                                // The haptic tick comes after the model reset and before the
                                // position change. A failure in the steps before it means no tick
                                // is felt.
                                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                // The values array is fetched here for the lookup, and
                                // Position.values() is called again when the new value is chosen.
                                // Both calls return entries in the same declaration order.
                                Position[] positions = Position.values();
                                Stamp stamp3 = fragment3.stamp;
                                if (stamp3 != null) {
                                    // The result of ArraysKt.indexOf is used as an index into Position.values().
                                    // At 0 the choice wraps to the last entry. With five values,
                                    // index 0 becomes 4 and index 3 becomes 2.
                                    dateIndex = ArraysKt.indexOf(positions, stamp3.getDateTime().getDatePosition());
                                    Stamp stamp4 = fragment3.stamp;
                                    if (stamp4 != null) {
                                        // If getDatePosition returns null or a value not in the
                                        // array, indexOf gives -1. That is not 0, so the code
                                        // reads values()[-2] and throws
                                        // ArrayIndexOutOfBoundsException. The current position
                                        // must always hold a real constant.
                                        stamp4.getDateTime().setDatePosition(dateIndex != 0 ? Position.values()[dateIndex + -1] : Position.values()[Position.values().length - 1]);
                                        StampBinding stampBinding3 = fragment3.binding;
                                        if (stampBinding3 != null) {
                                            TextView textView = stampBinding3.tvPosition;
                                            Stamp stamp5 = fragment3.stamp;
                                            if (stamp5 != null) {
                                                // Locale.ROOT keeps the lower-casing independent of
                                                // the device language. A locale with special casing
                                                // rules, such as Turkish, would otherwise change
                                                // letters like I.
                                                String lowerCase = stamp5.getDateTime().getDatePosition().name().toLowerCase(Locale.ROOT);
                                                // Every underscore becomes a hyphen, matched
                                                // case-sensitively. A constant named FOO_BAR would
                                                // show as foo-bar.
                                                textView.setText(StringsKt.replace(lowerCase, "_", "-", false));
                                                // The preview is rendered only after the model and
                                                // the label are both updated, so it draws the new
                                                // position.
                                                fragment3.renderPreview();
                                                return;
                                            }
                                            // The fields are re-read after each step. If Intrinsics.throwUninitializedPropertyAccessException
                                            // returns, "throw null" raises NullPointerException,
                                            // so a missing binding or stamp never passes silently.
                                            Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                            throw null;
                                        }
                                        // The name passed to the exception is the property name it
                                        // reports. Here it signals a missing binding, while
                                        // "stamp" signals a missing stamp.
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
            // Action 1 steps the logo position backward through PositionLogo and resets the logo
            // placement.
            case 1:
                fragment4 = (StampEditFragment) this.target;
                // Unlike the date, location, sequence and signature actions, the haptic tick here
                // comes before any field is read. It is felt even if a later step throws.
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                StampBinding stampBinding4 = fragment4.binding;
                if (stampBinding4 != null) {
                    // The logo has its own pair of sliders, so resetting them leaves the shared
                    // verticalMargin and horizontalMargin used by other elements untouched.
                    stampBinding4.marginVerticalLogo.setValue(0.0f);
                    StampBinding stampBinding5 = fragment4.binding;
                    if (stampBinding5 != null) {
                        stampBinding5.marginHorizontalLogo.setValue(100.0f);
                        Stamp stamp6 = fragment4.stamp;
                        if (stamp6 != null) {
                            stamp6.getLogo().setOrVer(0.0f);
                            Stamp stamp7 = fragment4.stamp;
                            if (stamp7 != null) {
                                stamp7.getLogo().setOrHor(0.0f);
                                PositionLogo[] values = PositionLogo.values();
                                Stamp stamp8 = fragment4.stamp;
                                if (stamp8 != null) {
                                    int logoIndex = ArraysKt.indexOf(values, stamp8.getLogo().getLogoPosition());
                                    Stamp stamp9 = fragment4.stamp;
                                    if (stamp9 != null) {
                                        // Backward step with wraparound over PositionLogo: with n
                                        // entries, index 0 goes to n minus 1 and index k goes to k
                                        // minus 1. An index of -1 from indexOf would read index -2
                                        // and throw.
                                        stamp9.getLogo().setLogoPosition(logoIndex != 0 ? PositionLogo.values()[logoIndex + -1] : PositionLogo.values()[PositionLogo.values().length - 1]);
                                        StampBinding stampBinding6 = fragment4.binding;
                                        if (stampBinding6 != null) {
                                            // The logo has its own label, tvPositionLogo, so its
                                            // name never overwrites the shared tvPosition.
                                            TextView textView2 = stampBinding6.tvPositionLogo;
                                            Stamp stamp10 = fragment4.stamp;
                                            if (stamp10 != null) {
                                                String lowerCase2 = stamp10.getLogo().getLogoPosition().name().toLowerCase(Locale.ROOT);
                                                textView2.setText(StringsKt.replace(lowerCase2, "_", "-", false));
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
            // Action 2 only turns the logo rotation one step backward. It resets no sliders or
            // offsets, gives no haptic tick and updates no label, and the new rotation is seen
            // only through renderPreview.
            case 2:
                fragment2 = (StampEditFragment) this.target;
                LogoRotate[] values2 = LogoRotate.values();
                Stamp stamp11 = fragment2.stamp;
                if (stamp11 != null) {
                    int rotateIndex = ArraysKt.indexOf(values2, stamp11.getLogo().getRotate());
                    Stamp stamp12 = fragment2.stamp;
                    if (stamp12 != null) {
                        // Same backward wraparound rule over LogoRotate: the first rotation wraps
                        // to the last, and any other moves to the one before it.
                        stamp12.getLogo().setRotate(rotateIndex != 0 ? LogoRotate.values()[rotateIndex + -1] : LogoRotate.values()[LogoRotate.values().length - 1]);
                        fragment2.renderPreview();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("stamp");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                throw null;
            // Action 3 moves the location element forward. It writes to the same verticalMargin,
            // horizontalMargin and tvPosition that the date, sequence and signature actions
            // use. Those widgets show whichever element was changed last.
            case 3:
                // This branch uses getPosition and setPosition on the location element, while date
                // uses getDatePosition and signature uses getSignaturePosition. The three cannot
                // be swapped when the branches are edited.
                fragment8 = (StampEditFragment) this.target;
                StampBinding stampBinding7 = fragment8.binding;
                if (stampBinding7 != null) {
                    stampBinding7.verticalMargin.setValue(0.0f);
                    StampBinding stampBinding8 = fragment8.binding;
                    if (stampBinding8 != null) {
                        stampBinding8.horizontalMargin.setValue(100.0f);
                        Stamp stamp13 = fragment8.stamp;
                        if (stamp13 != null) {
                            stamp13.getLocation().setOrVer(0.0f);
                            Stamp stamp14 = fragment8.stamp;
                            if (stamp14 != null) {
                                stamp14.getLocation().setOrHor(0.0f);
                                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                Position[] positions2 = Position.values();
                                Stamp stamp15 = fragment8.stamp;
                                if (stamp15 != null) {
                                    // If the current location position is null or not found,
                                    // indexOf gives -1. In this forward branch -1 plus 1 is 0, so
                                    // the position falls back to the first entry instead of
                                    // throwing.
                                    int locationIndex = ArraysKt.indexOf(positions2, stamp15.getLocation().getPosition());
                                    Stamp stamp16 = fragment8.stamp;
                                    if (stamp16 != null) {
                                        // This steps the location position forward: index plus
                                        // one, unless the index equals what ArraysKt.getLastIndex returns for the
                                        // values, in which case it wraps to the first entry. This
                                        // is the reverse direction of the date, sequence and
                                        // signature buttons.
                                        stamp16.getLocation().setPosition(locationIndex != ArraysKt.getLastIndex(Position.values()) ? Position.values()[locationIndex + 1] : Position.values()[0]);
                                        StampBinding stampBinding9 = fragment8.binding;
                                        if (stampBinding9 != null) {
                                            TextView textView3 = stampBinding9.tvPosition;
                                            Stamp stamp17 = fragment8.stamp;
                                            if (stamp17 != null) {
                                                // The label shows the location position using the
                                                // same lower-case and hyphen format as the date
                                                // branches.
                                                String lowerCase3 = stamp17.getLocation().getPosition().name().toLowerCase(Locale.ROOT);
                                                textView3.setText(StringsKt.replace(lowerCase3, "_", "-", false));
                                                fragment8.renderPreview();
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
            // Action 4 steps the sequence element's position backward and resets its offsets and
            // the shared sliders.
            case 4:
                fragment5 = (StampEditFragment) this.target;
                Log.d("myLogs", "backward");
                StampBinding stampBinding10 = fragment5.binding;
                if (stampBinding10 != null) {
                    stampBinding10.verticalMargin.setValue(0.0f);
                    StampBinding stampBinding11 = fragment5.binding;
                    if (stampBinding11 != null) {
                        stampBinding11.horizontalMargin.setValue(100.0f);
                        Stamp stamp18 = fragment5.stamp;
                        if (stamp18 != null) {
                            stamp18.getSequence().setOrVer(0.0f);
                            Stamp stamp19 = fragment5.stamp;
                            if (stamp19 != null) {
                                stamp19.getSequence().setOrHor(0.0f);
                                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                Position[] positions3 = Position.values();
                                Stamp stamp20 = fragment5.stamp;
                                if (stamp20 != null) {
                                    // The sequence element uses the plain getPosition accessor,
                                    // like location. It is compared against the same Position
                                    // values as date, location and signature.
                                    int sequenceIndex = ArraysKt.indexOf(positions3, stamp20.getSequence().getPosition());
                                    Stamp stamp21 = fragment5.stamp;
                                    if (stamp21 != null) {
                                        // Backward wraparound as in action 0: index 0 goes to the
                                        // last entry, and any other index k goes to k minus 1.
                                        stamp21.getSequence().setPosition(sequenceIndex != 0 ? Position.values()[sequenceIndex + -1] : Position.values()[Position.values().length - 1]);
                                        StampBinding stampBinding12 = fragment5.binding;
                                        if (stampBinding12 != null) {
                                            TextView textView4 = stampBinding12.tvPosition;
                                            Stamp stamp22 = fragment5.stamp;
                                            if (stamp22 != null) {
                                                String lowerCase4 = stamp22.getSequence().getPosition().name().toLowerCase(Locale.ROOT);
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
            // Action 5 steps the signature position backward and resets the signature offsets and
            // the shared sliders.
            case 5:
                fragment6 = (StampEditFragment) this.target;
                StampBinding stampBinding13 = fragment6.binding;
                if (stampBinding13 != null) {
                    stampBinding13.verticalMargin.setValue(0.0f);
                    StampBinding stampBinding14 = fragment6.binding;
                    if (stampBinding14 != null) {
                        stampBinding14.horizontalMargin.setValue(100.0f);
                        Stamp stamp23 = fragment6.stamp;
                        if (stamp23 != null) {
                            stamp23.getSignature().setOrVer(0.0f);
                            Stamp stamp24 = fragment6.stamp;
                            if (stamp24 != null) {
                                stamp24.getSignature().setOrHor(0.0f);
                                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                Position[] positions4 = Position.values();
                                Stamp stamp25 = fragment6.stamp;
                                if (stamp25 != null) {
                                    // The signature position is read through getSignaturePosition
                                    // and set through setSignaturePosition below. It uses the
                                    // shared Position type.
                                    int signatureIndex = ArraysKt.indexOf(positions4, stamp25.getSignature().getSignaturePosition());
                                    Stamp stamp26 = fragment6.stamp;
                                    if (stamp26 != null) {
                                        stamp26.getSignature().setSignaturePosition(signatureIndex != 0 ? Position.values()[signatureIndex + -1] : Position.values()[Position.values().length - 1]);
                                        // Here the preview renders before the label text changes,
                                        // while the other label-updating branches render last. The
                                        // preview still uses the new model value, because the
                                        // model was updated on the line before.
                                        fragment6.renderPreview();
                                        StampBinding stampBinding15 = fragment6.binding;
                                        if (stampBinding15 != null) {
                                            TextView textView5 = stampBinding15.tvPosition;
                                            Stamp stamp27 = fragment6.stamp;
                                            if (stamp27 != null) {
                                                String lowerCase5 = stamp27.getSignature().getSignaturePosition().name().toLowerCase(Locale.ROOT);
                                                textView5.setText(StringsKt.replace(lowerCase5, "_", "-", false));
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
            // Action 6 resets the date and time element just as action 0 does, but moves its
            // position forward. It writes no debug log.
            case 6:
                fragment = (StampEditFragment) this.target;
                StampBinding stampBinding16 = fragment.binding;
                if (stampBinding16 != null) {
                    stampBinding16.verticalMargin.setValue(0.0f);
                    StampBinding stampBinding17 = fragment.binding;
                    if (stampBinding17 != null) {
                        stampBinding17.horizontalMargin.setValue(100.0f);
                        Stamp stamp28 = fragment.stamp;
                        if (stamp28 != null) {
                            stamp28.getDateTime().setOrVer(0.0f);
                            Stamp stamp29 = fragment.stamp;
                            if (stamp29 != null) {
                                stamp29.getDateTime().setOrHor(0.0f);
                                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                                Position[] positions5 = Position.values();
                                Stamp stamp30 = fragment.stamp;
                                if (stamp30 != null) {
                                    // A -1 from indexOf becomes index 0 here, so an unknown
                                    // current date position wraps to the first entry.
                                    int forwardDateIndex = ArraysKt.indexOf(positions5, stamp30.getDateTime().getDatePosition());
                                    Stamp stamp31 = fragment.stamp;
                                    if (stamp31 != null) {
                                        // This is the forward counterpart of action 0 for the date
                                        // position. When the index equals the ArraysKt.getLastIndex result it wraps
                                        // to index 0, otherwise it moves to index plus one.
                                        stamp31.getDateTime().setDatePosition(forwardDateIndex != ArraysKt.getLastIndex(Position.values()) ? Position.values()[forwardDateIndex + 1] : Position.values()[0]);
                                        StampBinding stampBinding18 = fragment.binding;
                                        if (stampBinding18 != null) {
                                            TextView textView6 = stampBinding18.tvPosition;
                                            Stamp stamp32 = fragment.stamp;
                                            if (stamp32 != null) {
                                                // The label shows the date position again, so
                                                // actions 0 and 6 write the same text for the same
                                                // result.
                                                String lowerCase6 = stamp32.getDateTime().getDatePosition().name().toLowerCase(Locale.ROOT);
                                                textView6.setText(StringsKt.replace(lowerCase6, "_", "-", false));
                                                fragment.renderPreview();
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
            // Every action outside 0 to 6 lands here and expects a PasswordToggleIconDelegate target.
            // If its editText is null, the click does nothing.
            default:
                // The cast happens only when this branch runs. A StampEditFragment target with an
                // action above 6 throws ClassCastException here.
                toggle = (PasswordToggleIconDelegate) this.target;
                TextView textView7 = toggle.editText;
                if (textView7 != null) {
                    // The selection end is saved before the transformation method is swapped, so
                    // the cursor can be put back afterwards. getSelectionEnd returns -1 when the
                    // text has no selection.
                    int selEnd = textView7.getSelectionEnd();
                    TextView textView8 = toggle.editText;
                    boolean hasPassword;
                    if (textView8 != null) {
                        // The text counts as hidden only when its current transformation is a
                        // PasswordTransformationMethod. Any other method, or none at all, counts
                        // as visible.
                        hasPassword = textView8.getTransformationMethod() instanceof PasswordTransformationMethod;
                    } else {
                        hasPassword = false;
                    }
                    // Toggle between hidden and visible password text, keeping the cursor position
                    if (hasPassword) {
                        // Passing null removes the transformation, so the characters show as
                        // typed.
                        toggle.editText.setTransformationMethod(null);
                    } else {
                        // getInstance returns the shared password transformation, so the text goes
                        // back to masked characters.
                        toggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // The saved position is restored only when it is non-negative. A -1 from a
                    // text with no cursor is never passed to setSelection.
                    if (selEnd >= 0) {
                        toggle.editText.setSelection(selEnd);
                    }
                    // refreshIconState is called only after the visibility and cursor are both
                    // updated. It is never called when editText is null.
                    toggle.refreshIconState();
                    return;
                }
                // With no edit text the toggle leaves its state and icon as they are, and the
                // method returns quietly.
                return;
        }
    }

    /**
     * The target comes first and the action second. The constructor does not check that the
     * target's type matches the action.
     */
    public StampClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
