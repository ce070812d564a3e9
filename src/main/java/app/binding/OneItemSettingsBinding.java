/*
 * Abstract data-binding base for the one-item settings layout, exposing its color and font icons
 * and its body and title text views. bind attaches a binding to an already inflated view of that
 * layout using the default binding component.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.camera.stamp.R;

public abstract class OneItemSettingsBinding extends ViewDataBinding {
	public final ImageView colorIcon;
	public final ImageView fontIcon;
	public final TextView bodyText;
	public final TextView titleText;

	public static OneItemSettingsBinding bind(View view) {
		return (OneItemSettingsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.one_item_settings);
	}

	public OneItemSettingsBinding(Object _dataBindingComponent, View _root, ImageView _colorIcon, ImageView _fontIcon, TextView _bodyText, TextView _titleText) {
		super(_dataBindingComponent, _root, 0);
		this.colorIcon = _colorIcon;
		this.fontIcon = _fontIcon;
		this.bodyText = _bodyText;
		this.titleText = _titleText;
	}
}
