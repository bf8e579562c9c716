/*
 * Computes the padding a card needs so its shadow is not clipped. Vertical padding allows 1.5
 * times the shadow size and horizontal padding 1 times. When corner padding is requested, both add
 * (1 − cos 45°)·radius, the gap between a corner arc's midpoint and the rectangle's edge.
 */
package roundedcard.drawable;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Utility methods to calculate CardView shadows.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public abstract class ShadowUtils extends Drawable {

    public static final double COS_45 = Math.cos(Math.toRadians(45));

    /**
     * Scales only the vertical padding, which allows more room for the shadow above and below than
     * at the sides.
     */
    static final float SHADOW_MULTIPLIER = 1.5f;

    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius,
                                                 boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) ((maxShadowSize * SHADOW_MULTIPLIER)
                    + ((1 - COS_45) * cornerRadius));
        } else {
            return maxShadowSize * SHADOW_MULTIPLIER;
        }
    }

    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius,
                                                   boolean addPaddingForCorners) {
        // With radius 10 the corner term is (1 − 0.7071)·10 ≈ 2.93, so shadow 4 gives 6.93.
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + ((1 - COS_45) * cornerRadius));
        } else {
            return maxShadowSize;
        }
    }

}
