/*
 * Draws a rounded rectangle in which chosen corners can be square instead of rounded, and gives
 * the view an outline of the same shape. The constructor turns the edges bit mask into four corner
 * flags. draw lets the superclass paint the fully rounded shape and then fills a square over each
 * flagged corner. buildPath traces the same outline for getOutline. Example: edges 5 sets bits 1
 * and 4, so the top-left and bottom-left corners stay rounded and the other two become square.
 */
package roundedcard.drawable;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;

/**
 * A rounded rectangle drawable with outline which also supports the shaddows for API 21.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RoundRectOutlineDrawable extends RoundRectDrawable {

    /**
     * True means the corner is square: draw fills over its arc and buildPath runs a straight line
     * into the corner point.
     */
    public boolean topLeft = false;

    public boolean topRight = false;

    public boolean bottomLeft = false;

    public boolean bottomRight = false;

    public RoundRectOutlineDrawable(int backgroundColor, float radius,
                             final int edges) {
        super(backgroundColor, radius);

        // a corner whose bit is clear in edges is drawn square
        topLeft = (edges & 1) == 0;
        topRight = (edges & 2) == 0;
        bottomLeft = (edges & 4) == 0;
        bottomRight = (edges & 8) == 0;
    }

    @Override
    public void setRadius(final float radius) {
        // Skipping an unchanged radius avoids recomputing bounds and a needless redraw.
        if (radius == this.radius) {
            return;
        }
        this.radius = radius;
        updateBounds(null);
        invalidateSelf();
    }

    @Override
    public void setColor(final int color) {
        // Only the paint changes, so bounds stay as they are and a redraw is enough.
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);

        // Each patch is the 2·radius square that holds the corner's arc, filled with the same
        // paint so it merges with the body. For example, rect top-left (0, 0) and radius 8 gives a
        // patch from 0 to 16 on both axes.
        if (topLeft) {
            RectF r = new RectF();
            r.left = rect.left;
            r.top = rect.top;
            r.right = rect.left + 2 * radius;
            r.bottom = rect.top + 2 * radius;
            canvas.drawRect(r, paint);
        }
        if (topRight) {
            RectF r = new RectF();
            r.left = rect.right - 2 * radius;
            r.top = rect.top;
            r.right = rect.right;
            r.bottom = rect.top + 2 * radius;
            canvas.drawRect(r, paint);
        }
        if (bottomRight) {
            RectF r = new RectF();
            r.left = rect.right - 2 * radius;
            r.top = rect.bottom - 2 * radius;
            r.right = rect.right;
            r.bottom = rect.bottom;
            canvas.drawRect(r, paint);
        }
        if (bottomLeft) {
            RectF r = new RectF();
            r.left = rect.left;
            r.top = rect.bottom - 2 * radius;
            r.right = rect.left + 2 * radius;
            r.bottom = rect.bottom;
            canvas.drawRect(r, paint);
        }
    }

    /**
     * The path starts halfway down the left edge and runs clockwise through top-left, top-right,
     * bottom-right and bottom-left. Each rounded corner is a 90° arc inside its 2·radius box,
     * starting at 180°, 270°, 0° and 90° in turn.
     */
    public Path buildPath() {
        Path path = new Path();

        path.moveTo(rect.left, (rect.top + rect.bottom) / 2);
        path.lineTo(rect.left, rect.top + radius);

        if (topLeft) {
            path.lineTo(rect.left, rect.top);
        } else {
            path.arcTo(new RectF(rect.left, rect.top, rect.left + 2 * radius, rect.top + 2 * radius),
                    180, 90);
        }

        path.lineTo(rect.right - radius, rect.top);

        if (topRight) {
            path.lineTo(rect.right, rect.top);
        } else {
            path.arcTo(new RectF(rect.right - 2 * radius, rect.top, rect.right, rect.top + 2 * radius),
                    270, 90);
        }

        path.lineTo(rect.right, rect.bottom - radius);
        if (bottomRight) {
            path.lineTo(rect.right, rect.bottom);
        } else {
            path.arcTo(new RectF(rect.right - 2 * radius, rect.bottom - 2 * radius, rect.right, rect.bottom),
                    0, 90);
        }

        path.lineTo(rect.left + radius, rect.bottom);
        if (bottomLeft) {
            path.lineTo(rect.left, rect.bottom);
        } else {
            path.arcTo(new RectF(rect.left, rect.bottom - 2 * radius, rect.left + 2 * radius, rect.bottom),
                    90, 90);
        }

        path.close();

        return path;
    }

    @Override
    public void getOutline(Outline outline) {
        Path path = buildPath();
        // Outline.setConvexPath accepts only convex paths. Any other path falls back to a rounded
        // rectangle of the bounds, which rounds all four corners.
        if (path.isConvex()) {
            outline.setConvexPath(buildPath());
        } else {
            outline.setRoundRect(bounds, radius);
        }
    }
}
