/*
 * Keeps a card view's RoundRectDrawable background and its shadow padding in step with the view's
 * radius, compat-padding and corner-overlap settings. The getters read straight from the
 * background drawable, so the view's background must be a RoundRectDrawable. setRadius writes the
 * new values into that drawable first and only then works out padding from getRadius and
 * getShadowSize.
 */
package roundedcard.drawable;

import android.annotation.TargetApi;
import android.os.Build;

import com.synevik.library.utils.views.optroundcardview.HcOptRoundCardView;

/**
 * Rounded card view backend for API 21.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RoundRectApi21Impl implements RoundRectImpl {

    public float getRadius(final CompatCardView cardView) {
        return ((RoundRectDrawable) cardView.getBackground()).radius;
    }

    public void setRadius(final CompatCardView cardView, final float radius) {
        final RoundRectDrawable background = (RoundRectDrawable) cardView.getBackground();
        final boolean useCompatPadding = cardView.getUseCompatPadding();
        final boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // Bounds are recomputed and a redraw requested only when a value differs, so repeated
        // calls with the same settings cost nothing.
        if (radius != background.radius || background.useCompatPadding
                != useCompatPadding || background.preventCornerOverlap != preventCornerOverlap) {
            background.radius = radius;
            background.useCompatPadding = useCompatPadding;
            background.preventCornerOverlap = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        // Without compat padding the card reserves no room for shadows.
        if (!cardView.getUseCompatPadding()) {
            ((HcOptRoundCardView) cardView).setShadowPadding(0, 0, 0, 0);
            return;
        }
        final float shadowSize =
                getShadowSize(cardView);
        final float cardRadius =
                getRadius(cardView);
        // Padding is rounded up to whole pixels; for example shadow 4 and radius 10 with corner
        // overlap prevented give horizontal 4 + 2.93 → 7 and vertical 6 + 2.93 → 9.
        final int hPadding =
                (int) Math.ceil(ShadowUtils.calculateHorizontalPadding(shadowSize, cardRadius,
                        cardView.getPreventCornerOverlap()));
        final int vPadding =
                (int) Math.ceil(ShadowUtils.calculateVerticalPadding(shadowSize, cardRadius,
                        cardView.getPreventCornerOverlap()));
        ((HcOptRoundCardView) cardView).setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }

    public float getShadowSize(final CompatCardView cardView) {
        return ((RoundRectDrawable) cardView.getBackground()).shadowSize;
    }

    @Override
    public void reset() {
        // no-op
    }
}
