/*
 * Pushes the title, icon and hidden values into a card layout. Each setter stores its value, sets
 * a dirty bit (title 1, icon 2, hidden 4) under the object's lock and requests a rebind.
 * executeBindings then takes and clears the mask and updates only the views whose bits are set.
 * Bit 8, set by invalidateAll, is included in every view's mask, so a full invalidation refreshes
 * all three.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.camera.stamp.BR;
import app.camera.stamp.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemCardBindingImpl extends ItemCardBinding {
	/**
	 * Starts with every bit set; the constructor's invalidateAll replaces it with 8.
	 */
	public long mDirtyFlags = -1L;
	public final TextView titleView;

	public ItemCardBindingImpl(DataBindingComponent dataBindingComponent, View root) {
		// mapBindings fills a four-slot array: slot 0 is the root card, 1 the card view, 2 the
		// icon and 3 the title text.
		this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 4, null, null));
	}

	private ItemCardBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
		super(dataBindingComponent, root, (CardView) bindings[1], (ImageView) bindings[2]);
		this.cardView.setTag(null);
		this.iconView.setTag(null);
		((MaterialCardView) bindings[0]).setTag(null);
		this.titleView = (TextView) bindings[3];
		this.titleView.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 8;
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
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0L;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}

		String title = this.title;
		Drawable icon = this.icon;
		boolean hidden = false;
		Boolean hiddenBox = this.hidden;

		int cardViewVisibility = 0;

		// 12 covers hidden or invalidate-all; a null hidden value counts as false, so the card
		// stays visible.
		if ((dirtyFlags & 0xcL) != 0) {
			if (hiddenBox != null) {
				hidden = hiddenBox.booleanValue();
			}
			if ((dirtyFlags & 12L) != 0) {
				if (hidden) {
					dirtyFlags |= 32L;
				} else {
					dirtyFlags |= 16L;
				}
			}
			if (hidden) {
				// 8 and 0 are View.GONE and View.VISIBLE.
				cardViewVisibility = 8;
			} else {
				cardViewVisibility = 0;
			}
		}

		if ((dirtyFlags & 12L) != 0) {
			this.cardView.setVisibility(cardViewVisibility);
		}
		if ((dirtyFlags & 10L) != 0) {
			this.iconView.setImageDrawable(icon);
		}
		// 9 covers title or invalidate-all; after only setIcon the mask is 2, and 2 & 9 is 0, so
		// the text is left alone.
		if ((dirtyFlags & 9L) != 0) {
			TextView titleView = this.titleView;
			CharSequence oldText = titleView.getText();
			// Only replace the text when its contents actually changed.
			if (title != oldText && (title != null || oldText.length() != 0)) {
				// The early returns below end executeBindings, which skips nothing because the
				// title is the last view updated.
				if ((Object) title instanceof Spanned) {
					if (title.equals(oldText)) {
						return;
					}
				} else {
					boolean changed = false;
					if ((title == null) != (oldText == null)) {
						changed = true;
					} else if (title != null) {
						int length = title.length();
						if (length != oldText.length()) {
							changed = true;
						} else {
							for (int i = 0; i < length; i++) {
								if (title.charAt(i) != oldText.charAt(i)) {
									changed = true;
									break;
								}
							}
						}
					}
					if (!changed) {
						return;
					}
				}
				titleView.setText(title);
			}
		}
	}

	@Override
	public final void setTitle(String Title) {
		this.title = Title;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(BR.title);
		this.requestRebind();
	}

	@Override
	public final void setIcon(Drawable Icon) {
		this.icon = Icon;
		synchronized (this) {
			mDirtyFlags |= 2L;
		}
		notifyPropertyChanged(BR.icon);
		this.requestRebind();
	}

	@Override
	public final void setHidden() {
		// Takes no argument and only ever sets hidden to true; its bit 4 feeds the visibility
		// check in executeBindings.
		hidden = Boolean.TRUE;
		synchronized (this) {
			mDirtyFlags |= 4L;
		}
		notifyPropertyChanged(BR.hidden);
		this.requestRebind();
	}
}
