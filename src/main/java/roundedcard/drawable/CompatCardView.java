/*
 * Gives the rounded-card backend read access to the compat-padding and corner-overlap flags and to
 * the background drawable, which it casts to RoundRectDrawable.
 */
package roundedcard.drawable;

import android.graphics.drawable.Drawable;

public interface CompatCardView {

    boolean getUseCompatPadding();

    void setBackgroundDrawable(Drawable cardBackground);

    boolean getPreventCornerOverlap();

    Drawable getBackground();
}
