/*
 * Binds the main screen: it maps the view tree into fifteen slots, wraps the six included item
 * cards as child bindings and, on a full pass, gives each card its icon and title. invalidateAll
 * sets the full-rebind bit, invalidates every child and requests a rebind. executeBindings takes
 * and clears the flags under the lock, applies the static values when that bit is set, and then
 * runs every child. hasPendingBindings treats this binding and its children as one unit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.camera.stamp.R;
import androidx.appcompat.content.res.AppCompatResources;

public final class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Tells mapBindings which slots hold included layouts, so it can build the child bindings for
     * them.
     */
    public static final IncludedLayouts sIncludes;

    /**
     * Maps the ids of plain views to their slots. A view with no entry here and no include is not
     * kept in the array.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(15);
        // Containers at slots 1–3 each hold two included item cards, filling slots 4–9.
        ActivityMainBindingImpl.sIncludes.setIncludes(1, new String[]{"one_item_menu", "one_item_menu"}, new int[]{4, 5}, new int[]{R.layout.one_item_menu, R.layout.one_item_menu});
        ActivityMainBindingImpl.sIncludes.setIncludes(2, new String[]{"one_item_menu", "one_item_menu"}, new int[]{6, 7}, new int[]{R.layout.one_item_menu, R.layout.one_item_menu});
        ActivityMainBindingImpl.sIncludes.setIncludes(3, new String[]{"one_item_menu", "one_item_menu"}, new int[]{8, 9}, new int[]{R.layout.one_item_menu, R.layout.one_item_menu});
        sViewsWithIds = new SparseIntArray();
        // Plain views take slots 10–14, so with the root at 0 the array needs 15 slots.
        ActivityMainBindingImpl.sViewsWithIds.put(R.id.iv_preview, 10);
        ActivityMainBindingImpl.sViewsWithIds.put(R.id.sw_name, 11);
        ActivityMainBindingImpl.sViewsWithIds.put(R.id.sw_on_off, 12);
        ActivityMainBindingImpl.sViewsWithIds.put(R.id.iv_wallpaper, 13);
        ActivityMainBindingImpl.sViewsWithIds.put(R.id.iv_photo, 14);
    }

    /**
     * Bits of pending work. Zero means nothing is pending at this level, and the field is touched
     * only inside synchronized (this).
     */
    public long mDirtyFlags;

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the tree once and returns the 15-slot array that the private
        // constructor casts. A slot stays null when its view is absent.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, ActivityMainBindingImpl.sIncludes, ActivityMainBindingImpl.sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Include slots map to items as follows: time=4 and signature=5 sit in row 1, logo=6 and
        // location=7 in row 2, sequence=8 and camera=9 in row 3. Changing the indexes moves titles
        // and icons to other rows.
        super(bindingComponent, view, (ItemCardBinding) bindings[9], (ItemCardBinding) bindings[4], (ItemCardBinding) bindings[7], (ItemCardBinding) bindings[6], (ItemCardBinding) bindings[8], (ItemCardBinding) bindings[5], (FrameLayout) bindings[0], (TextView) bindings[11], (SwitchCompat) bindings[12]);
        ImageView photoView = (ImageView) bindings[14];
        ImageView previewView = (ImageView) bindings[10];
        ImageView wallpaperView = (ImageView) bindings[13];
        // This is overwritten with 0x40 by the invalidateAll call at the end of the constructor.
        this.mDirtyFlags = -1L;
        // Linking each child to this binding makes rebind requests from the child go through the
        // parent.
        if (this.cameraItem != null) {
            setContainedBinding(this.cameraItem);
        }
        if (this.timeItem != null) {
            setContainedBinding(this.timeItem);
        }
        if (this.locationItem != null) {
            setContainedBinding(this.locationItem);
        }
        if (this.logoItem != null) {
            setContainedBinding(this.logoItem);
        }
        if (this.sequenceItem != null) {
            setContainedBinding(this.sequenceItem);
        }
        if (this.signatureItem != null) {
            setContainedBinding(this.signatureItem);
        }
        // The layout tags read by mapBindings are cleared once the views are mapped.
        this.rootLayout.setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        ((LinearLayout) bindings[3]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // This must come last, because it calls all six card fields, which therefore have to be
        // assigned and contained first.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a change made while bindings run
            // sets fresh bits and is not lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Icons and titles are static and are set only on a full invalidation (bit 0x40), not when
        // only a child's bit changed.
        if ((mDirtyFlags & 0x40L) != 0x0L) {
            // Only the camera card receives setHidden, so the other five keep whatever their own
            // bindings hold for it.
            this.cameraItem.setHidden();
            // AppCompatResources loads the drawable through AppCompat, which also handles vector
            // drawables on older platforms. These loads run again on every full pass, not just
            // once.
            this.cameraItem.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.img_camera));
            // The titles come from string resources, so they are read again in the current locale
            // on every full invalidation.
            this.cameraItem.setTitle(getRoot().getResources().getString(R.string.camera));
            this.timeItem.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.img_calendar));
            this.timeItem.setTitle(getRoot().getResources().getString(R.string.time_date));
            this.locationItem.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.img_location));
            this.locationItem.setTitle(getRoot().getResources().getString(R.string.location));
            this.logoItem.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.img_logo));
            this.logoItem.setTitle(getRoot().getResources().getString(R.string.logo));
            this.sequenceItem.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.img_sequence));
            this.sequenceItem.setTitle(getRoot().getResources().getString(R.string.sequence));
            this.signatureItem.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.img_autograph));
            this.signatureItem.setTitle(getRoot().getResources().getString(R.string.signature));
        }
        // These calls happen on every pass, even when no flag bit was set.
        executeBindingsOn(this.timeItem);
        // The cards run in the same order used by hasPendingBindings and invalidateAll: time,
        // signature, logo, location, sequence, camera.
        executeBindingsOn(this.signatureItem);
        executeBindingsOn(this.logoItem);
        executeBindingsOn(this.locationItem);
        executeBindingsOn(this.sequenceItem);
        executeBindingsOn(this.cameraItem);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is reported as not handled here. The icon,
        // title and hidden values are set on the cards directly.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change event never sets a bit here and never causes a rebind
        // from this binding.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Example: right after invalidateAll the flags are 0x40, so this returns true without
            // asking any child.
            if (this.mDirtyFlags != 0x0L) {
                return true;
            }
        }
        // Any pending child makes this binding pending. The children are checked outside the lock.
        if (this.timeItem.hasPendingBindings()) {
            return true;
        }
        if (this.signatureItem.hasPendingBindings()) {
            return true;
        }
        if (this.logoItem.hasPendingBindings()) {
            return true;
        }
        if (this.locationItem.hasPendingBindings()) {
            return true;
        }
        if (this.sequenceItem.hasPendingBindings()) {
            return true;
        }
        if (this.cameraItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x40 is bit 6, just above the six child bits, so only the full-rebind branch is
            // marked.
            this.mDirtyFlags = 0x40L;
        }
        // Children are invalidated as well, so they redraw together with the parent.
        this.timeItem.invalidateAll();
        this.signatureItem.invalidateAll();
        this.logoItem.invalidateAll();
        this.locationItem.invalidateAll();
        this.sequenceItem.invalidateAll();
        this.cameraItem.invalidateAll();
        // requestRebind schedules executeBindings for a later frame instead of running it now, so
        // several invalidations before that frame collapse into one pass.
        this.requestRebind();
    }
}
