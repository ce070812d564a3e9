/*
 * Abstract data-binding base for a card layout that exposes the card and icon views and holds the
 * title, icon and hidden values; the subclass implements the setters that store these values and
 * apply them to the views.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding {
	public final View root;
	public final CardView cardView;
	public final ImageView iconView;
	public Drawable icon;
	public Boolean hidden;
	public String title;

	public ItemCardBinding(Object _dataBindingComponent, View _root, CardView _cardView, ImageView _iconView) {
		super(_dataBindingComponent, _root, 0);
		this.root = _root;
		this.cardView = _cardView;
		this.iconView = _iconView;
	}

	public abstract void setHidden();

	public abstract void setIcon(Drawable drawable);

	public abstract void setTitle(String title);
}
