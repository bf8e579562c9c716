package checkbox

import android.view.View
import com.synevik.library.utils.views.HCSmoothCheckBox

/**
 * Toggle click listener: invokes [HCSmoothCheckBox.toggle] when this listener is
 * called, sets [HCSmoothCheckBox.drawEnabled] to false and starts the animation
 * for the new state.
 */
internal class ToggleClickListener(
    /**
     * The instance of smooth check box
     */
    internal val checkBox: HCSmoothCheckBox
) : View.OnClickListener {
    /**
     * The state is toggled first so checkedState selects the animation for the new state, and
     * fraction restarts from 0.
     */
    override fun onClick(view: View?) {
        // Toggle the check box
        checkBox.toggle()
        // Set this flag to false
        checkBox.drawEnabled = false
        // Reset the fraction
        checkBox.fraction = 0f
        // Run the animation for the new state
        if (checkBox.checkedState) {
            checkBox.animateChecked()
        } else {
            checkBox.animateUnchecked()
        }
    }
}
