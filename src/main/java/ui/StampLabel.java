/*
 * Holds a label's text, identifier and enabled flag. The no-argument constructor passes mask 7, so
 * text becomes "Example Text", id becomes "default" and enabled is true.
 */
package ui;

import kotlin.jvm.internal.Intrinsics;

public final class StampLabel {
    public boolean enabled;
    public final String id;
    public final String text;

    public StampLabel() {
        this(null, null, 7);
    }

    // defaults bits: 1 = use default text, 2 = use default id, 4 = enabled
    public StampLabel(String text, String id, int defaults) {
        boolean enabled = (defaults & 4) != 0;
        text = (defaults & 1) != 0 ? "Example Text" : text;
        id = (defaults & 2) != 0 ? "default" : id;
        // The null checks run after the defaults are applied, so a null argument is accepted only
        // when its default bit is set.
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(id, "id");
        this.text = text;
        this.id = id;
        this.enabled = enabled;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
