/*
 * Base class for bottom sheet dialogs that resolves its view model from Koin through the
 * subclass's type argument. Once the activity is created, it observes loading events to hide the
 * keyboard and error events to show an error alert on the host activity.
 */
package base.platform

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import app.common.ui.AlertHelper
import app.common.ui.EventObserver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenronix.zenronix.base.platform.BaseViewModel
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class BaseBottomSheetDialogFragment<ViewModel : BaseViewModel> : BottomSheetDialogFragment() {

    /**
     * Koin is only queried when viewModel is first read, and the class comes from
     * getViewModelClass.
     */
    private val viewModelLazy = lazy { getViewModel(getViewModelClass(this)) }

    open val viewModel: ViewModel by (viewModelLazy as Lazy<ViewModel>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    open fun clearViews() {}


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view's lifecycle owner ends both observers when the view is destroyed, so a
        // recreated view gets a fresh pair.
        viewModel.loading.observe(viewLifecycleOwner, EventObserver{ result ->
            if (result.isLoading) {
                val inputMethodManager = context?.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
            }
        })
        viewModel.errors.observe(viewLifecycleOwner, EventObserver {
            // A non-null but empty message is kept and suppresses the alert, while a null message
            // falls back to the code's string resource, then the fixed text.
            val err= it.error.message ?: it.error.code?.let(::getString) ?: "unexpected error"
            if (err.isNotEmpty()) {
                AlertHelper.showErrorAlert(requireActivity(), err)
            }
        })
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Returns the [KClass] of the view model type argument.
         */
        private fun getViewModelClass(fragment: BaseBottomSheetDialogFragment<*>): KClass<BaseViewModel> {
            // A subclass must declare a concrete view model type argument directly, or the casts
            // throw.
            val type = (fragment.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments[0]

            @Suppress("UNCHECKED_CAST")
            return (type as Class<BaseViewModel>).kotlin
        }
    }
}
