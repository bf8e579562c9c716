/*
 * Hides the soft keyboard from the fragment's view whenever a loading result reports that loading
 * has started; results with isLoading false do nothing.
 */
package base.platform

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.zenronix.zenronix.utils.Result

class FragmentKeyboardObserver(val fragment: BaseFragment<*>) : (Result.Loading) -> Unit {

    override operator fun invoke(loading: Result.Loading) {
        if (loading.isLoading) {
            val inputMethodManager = fragment.context?.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // Grab the window token from the fragment's view.
            var view: View? = fragment.view

            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }
}
