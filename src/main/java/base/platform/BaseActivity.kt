/*
 * Base class for activities that gets its view model from Koin by reading the subclass's type
 * argument and runs on a locale-wrapped context. In onCreate it observes the view model's loading
 * events to hide the keyboard and its error events to call showError. Between onStart and onStop
 * it is registered with the default EventBus, so OrderEvent messages show as tappable success
 * alerts.
 */
package base.platform

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import app.common.ui.AlertHelper
import app.common.ui.EventObserver
import app.common.ui.LocaleHelper
import app.event.OrderEvent
import com.atlobha.atlobha.R
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.utils.Result
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * BaseActivity is used as a base class for all of our activities which need
 * to achieve similar tasks
 */
abstract class BaseActivity<ViewModel : BaseViewModel> : AppCompatActivity() {


    /**
     * Holds the context passed to attachBaseContext before LocaleHelper wraps it; it is lateinit,
     * so reading it before attachment throws.
     */
    lateinit var originalContext: Context

    /**
     * Koin is only asked for the view model on the first read of viewModel, not at construction.
     */
    private val viewModelLazy = lazy { getViewModel(getViewModelClass(this)) }

    open val viewModel: ViewModel by (viewModelLazy as Lazy<ViewModel>)


    open fun showError(error: Result.ErrorResult) {
        // Uses the error's message first, then the string resource for its code, then a fixed
        // fallback; an empty message is kept and shows no alert.
        var errorText = error.error.message ?: error.error.code?.let(::getString) ?: "unexpected error"

        if (errorText.isNotEmpty()) {
            AlertHelper.showErrorAlert(this, errorText)
        }
    }

    open fun showSuccessMessage(msg: String) {
        AlertHelper.showAlert(this, getString(R.string.success),msg,R.color.kellygreen,R.style.AlerterTextAppearance)
    }
    override fun attachBaseContext(newBase: Context) {
        originalContext=newBase
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        LocaleHelper.wrapContext(this)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Setting this replaces every other system UI flag with the light status bar flag, which
        // draws dark status bar icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        LocaleHelper.wrapContext(this)


        viewModel.loading.observe(this, EventObserver {
            if (it.isLoading) {
                val inputMethodManager = getSystemService(
                    INPUT_METHOD_SERVICE
                ) as InputMethodManager
                // Find the currently focused view, so we can grab the correct window token from it.
                var view: View? = currentFocus
                inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
            }
        })
        viewModel.errors.observe(
            this, EventObserver (::showError)
        )


    }

    /**
     * Runs on the main thread because it shows an alert; the event and its message must be
     * non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: OrderEvent?) {
        val alerter= AlertHelper.showAlert(
            this,
            getString(R.string.success),
            event!!.message!!,
            R.color.kellygreen,
            R.style.AlerterTextAppearance
        )

       // No click handler is set when showAlert returns null.
       alerter?.setOnClickListener { AlertHelper.openOrderDetails(event,this,it) }

    }



    /**
     * Registering here and unregistering in onStop gives one registration per started period; the
     * default EventBus throws if the same subscriber registers twice.
     */
    public override fun onStart() {
        super.onStart()
     EventBus.getDefault().register(this)
    }
    public override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    companion object {
        /**
         * Returns the [KClass] of the view model type argument.
         */
        private fun getViewModelClass(activity: BaseActivity<*>): KClass<BaseViewModel> {
            // Reads the first type argument of the direct superclass, so subclasses must extend
            // BaseActivity with a concrete type, as in BaseActivity<LoginViewModel>; otherwise a
            // cast throws.
            val type = (activity.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments[0]

            @Suppress("UNCHECKED_CAST")
            return (type as Class<BaseViewModel>).kotlin
        }
    }
}
