/*
 * Holds the editor page's preview, sliders, arrows, cards, position labels and rotate button, so
 * the page code can reach them by field. The constructor only stores the references it receives
 * and looks nothing up, so the caller's lookups decide what each field points to. Any view passed
 * as null stays null here.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;

/**
 * The views of fragment_one_item, found by StampEditFragment.onCreateView.
 */
public final class StampBinding {
    public final ConstraintLayout root;
    public final ImageView arrowBackward;
    public final ImageView arrowBackwardLogo;
    public final ImageView arrowForward;
    public final ImageView arrowForwardLogo;
    public final Slider horizontalMargin;
    public final ImageView ivPreview;
    public final MaterialCardView logoAdjust;
    public final Slider logoSize;
    public final Slider marginHorizontalLogo;
    public final Slider marginVerticalLogo;
    public final Slider opacity;
    public final MaterialButton rotate;
    public final MaterialCardView textAdjust;
    public final Slider textSize;
    public final TextView tvPosition;
    public final TextView tvPositionLogo;
    public final Slider verticalMargin;

    /**
     * The parameters follow the alphabetical order of their names, not the layout order. Four
     * ImageViews come in a row, seven parameters are Sliders and the two TextViews sit side by
     * side, so a swapped argument still compiles and silently wires the wrong view. Match each
     * caller's arguments by name.
     */
    public StampBinding(ConstraintLayout root, ImageView arrowBackward, ImageView arrowBackwardLogo,
                        ImageView arrowForward, ImageView arrowForwardLogo, Slider horizontalMargin,
                        ImageView ivPreview, MaterialCardView logoAdjust, Slider logoSize,
                        Slider marginHorizontalLogo, Slider marginVerticalLogo, Slider opacity,
                        MaterialButton rotate, MaterialCardView textAdjust, Slider textSize,
                        TextView tvPosition, TextView tvPositionLogo, Slider verticalMargin) {
        this.root = root;
        this.arrowBackward = arrowBackward;
        this.arrowBackwardLogo = arrowBackwardLogo;
        this.arrowForward = arrowForward;
        this.arrowForwardLogo = arrowForwardLogo;
        this.horizontalMargin = horizontalMargin;
        this.ivPreview = ivPreview;
        this.logoAdjust = logoAdjust;
        this.logoSize = logoSize;
        this.marginHorizontalLogo = marginHorizontalLogo;
        this.marginVerticalLogo = marginVerticalLogo;
        this.opacity = opacity;
        this.rotate = rotate;
        this.textAdjust = textAdjust;
        this.textSize = textSize;
        this.tvPosition = tvPosition;
        this.tvPositionLogo = tvPositionLogo;
        this.verticalMargin = verticalMargin;
    }
}
