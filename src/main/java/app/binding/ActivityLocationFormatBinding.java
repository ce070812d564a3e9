/*
 * Holds the one view that the location-format screen fills at run time, the llContent container,
 * on top of the data binding base class.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLocationFormatBinding extends ViewDataBinding {
    public final LinearLayout llContent;
    public static final int DEFAULT_FLAG = 0;
    public ActivityLocationFormatBinding(Object obj, View view, LinearLayout llContent) {
        // Zero observed fields, because this layout binds no variables.
        super(obj, view, 0);
        this.llContent = llContent;
    }
}
