/*
 * Binds the location-format layout, which has no variables or expressions, so the binding only
 * maps its views and tracks whether a pass is pending. The public constructor maps the view tree
 * into a two-slot array. The private one casts the slots, clears the root tag, registers the
 * binding on the view and then calls invalidateAll, which requests the first pass. executeBindings
 * only resets mDirtyFlags afterwards.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.camera.stamp.R;

public final class ActivityLocationFormatBindingImpl extends ActivityLocationFormatBinding {

    public static final SparseIntArray sViewsWithIds;

    /**
     * This is non-zero while a binding pass is pending, and every read and write of it happens
     * inside synchronized (this).
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll, 1);
    }

    public ActivityLocationFormatBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Array size 2: slot 0 is the root and slot 1 is the view mapped from R.id.ll.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, ActivityLocationFormatBindingImpl.sViewsWithIds));
    }

    private ActivityLocationFormatBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 holds whichever view carries R.id.ll, and the cast throws if that view is not a
        // LinearLayout.
        super(bindingComponent, view, (LinearLayout) bindings[1]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // This tag lets the binding be looked up again from its root view.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all this does, because no expressions are bound.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks the binding pending until executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables.
        return false;
    }
}
