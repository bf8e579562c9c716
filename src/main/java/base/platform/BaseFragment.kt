/*
 * Abstract base fragment that resolves its view model class by reflection from the first generic
 * type argument of its direct superclass and obtains it from Koin on first use, either scoped to
 * this fragment or shared through `getSharedViewModel`. Once the view exists, every announcement
 * event from the view model is stored (type, product, link) and shown as an image or video dialog
 * whose "more" callback is this fragment. `onMoreClicked` then acts on whatever the latest event
 * stored. In `onActivityCreated`, loading and error events of the own view model and of each
 * still-alive entry in `observedViewModels` are bound to view-lifecycle observers.
 */
package base.platform

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import app.announcement.dialog.AnnouncementDialog
import app.announcement.dialog.VideoAnnouncementDialog
import app.common.ui.EventObserver
import app.common.ui.showErrorAlert
import app.main.ViewIds
import com.atlobha.atlobha.R
import com.zenronix.zenronix.authentication.view.LoginActivity
import com.zenronix.zenronix.base.platform.BaseViewModel
import com.zenronix.zenronix.productdetails.view.ProductDetailsActivity
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import com.zenronix.zenronix.utils.Result
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

abstract class BaseFragment<ViewModel : BaseViewModel>
  : Fragment(), AnnouncementDialog.MoreClickListener {

  /**
   * The JVM getter name is set to "viewModel" because the default `getViewModel()` would clash
   * with the open function of the same name below.
   */
  @get:JvmName("viewModel")
  protected val viewModel: ViewModel by lazy {
    // Resolution is lazy, so the Koin lookup and reflection only run on first access, once the
    // fragment is attached.
    if (sharesScreenViewModel) getSharedViewModel(viewModelClass()) else getViewModel<ViewModel>(viewModelClass())
  }
  /** True where the fragment works on its screen's view model (Koin's sharedViewModel). */
  protected open val sharesScreenViewModel = false
  /**
   * Weak references keep this list from holding view models alive, and `onActivityCreated` skips
   * entries whose referent is gone.
   */
  private val observedViewModels: MutableList<WeakReference<BaseViewModel>> = mutableListOf()
  private var selectedProduct: SubcategoryProductsResponse? = null
  private var type: String = ""
  private var url = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  /**
   * Getting of ViewModel.
   */
  open fun getViewModel() = viewModel

  /**
   * Getting of ViewModel clazz.
   */
  private fun viewModelClass(): KClass<ViewModel> {
    // For `class HomeFragment : BaseFragment<HomeViewModel>()` this yields `HomeViewModel`. If the
    // direct superclass is not parameterized, as with a subclass of a subclass, the cast to
    // `ParameterizedType` throws `ClassCastException`.
    return ((javaClass.genericSuperclass as ParameterizedType)
        .actualTypeArguments[0] as Class<ViewModel>)
        .kotlin
  }

  override fun onMoreClicked() {
    if (this.type == "product") {
      val intent = Intent(this.context, ProductDetailsActivity::class.java)
      // Type "product" requires the last event to have carried a product, or `!!` throws.
      intent.putExtra("product", selectedProduct!!)
      startActivity(intent)
    } else if (url.isNotEmpty()) {
      // Any other type opens the announcement link, if present, with ACTION_VIEW, so url must be
      // a URI some installed app can handle.
      startActivity(
          Intent(
              Intent.ACTION_VIEW,
              url.toUri()
          )
      )
    }
  }

  open fun showError(error: Result.ErrorResult) {
    // Falls back from the exception text to the string resource for its code, then to a literal.
    // For example, a null message with code `R.string.error_no_internet_connection` shows that
    // resource's text.
    val message = error.exception.message
        ?: error.exception.code?.let { getString(it) }
        ?: "unexpected error"

    // Only null triggers the fallbacks, so an exception message of "" ends here with no alert.
    if (message.isNotEmpty()) {
      requireActivity().showErrorAlert(message)
    }
  }

  fun showLoginDialog() {
    context?.let {
      // A new dialog is built on each call, so the `isShowing` check before `show()` is always
      // true for it.
      val dialog = Dialog(it, R.style.DialogCustomTheme)
      dialog.setContentView(R.layout.layout_dialog_login)
      dialog.setCancelable(false)
      dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

      val btnLogin = dialog.findViewById<AppCompatButton>(ViewIds.btn_login)
      val close = dialog.findViewById<AppCompatImageView>(ViewIds.iv_close)

      btnLogin.setOnClickListener {
        if (dialog.isShowing) {
          dialog.dismiss()
        }

        LoginActivity.start(requireContext())
      }

      close.setOnClickListener {
        if (dialog.isShowing) {
          dialog.dismiss()
        }
      }
      if (!dialog.isShowing) {
        dialog.show()
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Each event overwrites the shared fields before the dialog is shown, so two quick events
    // leave `onMoreClicked` acting on the second.
    getViewModel().events.observe(viewLifecycleOwner) {
      type = it.type
      selectedProduct = it.product
      url = it.link.orEmpty()

      // Any media type other than exactly "video" uses the image dialog.
      if (it.mediaType != "video") {
        val dialog =
            AnnouncementDialog(it.image, it.type).apply { onMoreClicked = this@BaseFragment }
        dialog.show(childFragmentManager, tag)
      } else {
        val dialog =
            VideoAnnouncementDialog(it.image, it.type).apply { onMoreClicked = this@BaseFragment }
        dialog.show(childFragmentManager, tag)
      }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // This runs after `onViewCreated`, so `viewLifecycleOwner` is available. Binding to it drops
    // these observers when the view is destroyed.
    getViewModel().loading.observe(viewLifecycleOwner, EventObserver(FragmentKeyboardObserver(this)))
    getViewModel().errors.observe(viewLifecycleOwner, EventObserver(ActivityErrorObserver(this)))

    // Dead references are filtered out before unwrapping, so the map step only sees live view
    // models.
    observedViewModels
        .asSequence()
        .filter(WeakReferenceAliveFilter)
        .map(ViewModelUnwrapper)
        .forEach { viewModel ->
          viewModel.loading.observe(viewLifecycleOwner, EventObserver(FragmentKeyboardObserver(this)))
          viewModel.errors.observe(viewLifecycleOwner, EventObserver(ActivityErrorObserver(this)))
        }
  }
}
