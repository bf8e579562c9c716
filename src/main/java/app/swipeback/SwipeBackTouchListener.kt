/*
 * Tracks finger movement between consecutive touch events and tells the swipe-back layout whether
 * the drag runs along the axis of its drag edge.
 */
package app.swipeback

import android.view.MotionEvent
import android.view.View
import com.synevik.library.utils.views.swipe_back.SwipeBackLayout

internal class SwipeBackTouchListener (val swipeBackLayout: SwipeBackLayout) : View.OnTouchListener {

    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        motionEvent.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                with(swipeBackLayout) {
                    lastY = it.rawY
                    lastX = it.rawX
                }
            } else if (it.action == MotionEvent.ACTION_MOVE) {
                with(swipeBackLayout) {
                    newY = it.rawY
                    newX = it.rawX
                    // Deltas are measured per event, not from the down event: going from last
                    // (10,10) to new (13,30) gives deltaY 20 and deltaX 3.
                    deltaY = Math.abs(newY - lastY)
                    lastY = newY
                    deltaX = Math.abs(newX - lastX)
                    lastX = newX

                    // Vertical edges react to vertical drags, horizontal edges to horizontal ones
                    when(dragEdge) {
                        // With those deltas, top and bottom enable pulling while left and right
                        // disable it. Equal deltas disable it for every edge, and an unlisted edge
                        // leaves the flag unchanged.
                        SwipeBackLayout.EDGE_TOP ->  enablePullToBack = (deltaY > deltaX)
                        SwipeBackLayout.EDGE_BOTTOM ->  enablePullToBack = (deltaY > deltaX)
                        SwipeBackLayout.EDGE_LEFT -> enablePullToBack = (deltaY < deltaX)
                        SwipeBackLayout.EDGE_RIGHT -> enablePullToBack = (deltaY < deltaX)
                    }
                }
            }
        }

        // Returning false leaves the event unconsumed, so the view still handles it.
        return false
    }

}
