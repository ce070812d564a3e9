/*
 * Declares the main screen's bound parts: six included item cards, each its own child binding,
 * plus the root, a name text and an on/off switch. The fields are set once in the constructor from
 * views the subclass maps. inflate goes through DataBindingUtil, which picks the concrete binding
 * for the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.camera.stamp.R;

/** The main screen's binding (layout activity_main). */
public abstract class ActivityMainBinding extends ViewDataBinding {
    /**
     * Each card field holds a child binding, not a view, and that binding's own getRoot gives the
     * included view.
     */
    public final ItemCardBinding cameraItem;

    public final TextView nameText;

    public final FrameLayout rootLayout;

    public final SwitchCompat onOffSwitch;

    public final ItemCardBinding locationItem;

    public final ItemCardBinding logoItem;

    public final ItemCardBinding sequenceItem;

    public final ItemCardBinding signatureItem;

    public final ItemCardBinding timeItem;

    public static final int NO_FLAG = 0;

    public ActivityMainBinding(Object obj, View view, ItemCardBinding cameraItem, ItemCardBinding timeItem, ItemCardBinding locationItem, ItemCardBinding logoItem, ItemCardBinding sequenceItem, ItemCardBinding signatureItem, FrameLayout rootLayout, TextView nameText, SwitchCompat onOffSwitch) {
        // Six observed fields, one per included item card. In the subclass they take flag bits
        // 0–5, so the "rebind everything" bit is 0x40.
        super(obj, view, 6);
        this.cameraItem = cameraItem;
        this.timeItem = timeItem;
        this.locationItem = locationItem;
        this.logoItem = logoItem;
        this.sequenceItem = sequenceItem;
        this.signatureItem = signatureItem;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.onOffSwitch = onOffSwitch;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The return type is inferred at the call site, so a layout bound to a different class
        // would fail there with a ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
    }
}
