/*
 * Concrete binding for a settings layout that has no variables: it only locates views by id and
 * keeps the dirty-flag bookkeeping the base class expects. sViewsWithIds maps view ids to slots in
 * the six-slot array that mapBindings fills. The constructor passes slots 3, 4, 5 and 2 to the
 * base as the color icon, font icon, body and title.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.camera.stamp.R;

import com.google.android.material.card.MaterialCardView;

public final class OneItemSettingsBindingImpl extends OneItemSettingsBinding {

	public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags = -1L;

	public OneItemSettingsBindingImpl(DataBindingComponent dataBindingComponent, View root) {
		// Slot 0 is the root card and slot 1 holds the view with id iv_open, which no field
		// exposes.
		this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 6, null, sViewsWithIds));
	}

	private OneItemSettingsBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
		super(dataBindingComponent, root, (ImageView) bindings[3], (ImageView) bindings[4], (TextView) bindings[5], (TextView) bindings[2]);
		((MaterialCardView) bindings[0]).setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// 4 is the only flag used; with nothing to bind, executeBindings just clears it.
			mDirtyFlags = 4L;
		}
		this.requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// The layout has no variables.
		return false;
	}

	@Override
	protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// Clearing the mask is all a rebind does, and that lets hasPendingBindings report
			// false afterwards.
			mDirtyFlags = 0L;
		}
	}

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.iv_open, 1);
		sViewsWithIds.put(R.id.tv_text_title, 2);
		sViewsWithIds.put(R.id.iv_chess, 3);
		sViewsWithIds.put(R.id.iv_font, 4);
		sViewsWithIds.put(R.id.tv_text, 5);
	}
}
