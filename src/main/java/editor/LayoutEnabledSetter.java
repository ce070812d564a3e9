/*
 * A one-argument Kotlin function object that writes a Boolean into StampEditFragment.layoutEnabled
 * and returns Unit.
 */
package editor;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * The shared instance stores its argument in the static layoutEnabled, so the flag applies to
 * every StampEditFragment. A null argument fails on unboxing.
 */
public final class LayoutEnabledSetter extends Lambda implements Function1 {
    public static final LayoutEnabledSetter instance = new LayoutEnabledSetter();

    public LayoutEnabledSetter() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        // Any argument that is not a Boolean throws ClassCastException here, before the flag
        // changes.
        boolean canEdit = ((Boolean) o).booleanValue();
        StampEditFragment.layoutEnabled = canEdit;
        return Unit.INSTANCE;
    }
}
