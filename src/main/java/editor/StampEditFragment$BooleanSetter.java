package editor;

import m6.Unit;

import u6.Function1;

import v6.Lambda;

/**
 * The shared instance stores its argument in the static layoutEnabled, so the flag applies to
 * every StampEditFragment. A null argument fails on unboxing.
 */
public final class StampEditFragment$BooleanSetter extends Lambda implements Function1 {
    public static final StampEditFragment$BooleanSetter instance = new StampEditFragment$BooleanSetter();

    public StampEditFragment$BooleanSetter() {
        super(1);
    }

    @Override // u6.Function1
    public final Object invoke(Object o) {
        boolean canEdit = ((Boolean) o).booleanValue();
        StampEditFragment.StampRenderer stampRenderer = StampEditFragment.renderer;
        StampEditFragment.layoutEnabled = canEdit;
        return Unit.INSTANCE;
    }
}
