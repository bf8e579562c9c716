/*
 * Shows the cart screen by observing the cart items and the total amount from repositories reached
 * through the view model. It switches between an empty message and the list, and opens the
 * order-completion screen with the last known total. Row taps come back through CartItemListener
 * and become quantity updates or deletions through the view model's use cases. The list then
 * changes through the same observed data, not through the adapter.
 */
package app.cart.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TrackerRegistry
import base.platform.BaseFragment
import app.cart.data.LocalCartModel
import com.atlobha.atlobha.R
import com.zenronix.zenronix.MainActivity
import com.zenronix.zenronix.cart.view.CartViewModel
import com.zenronix.zenronix.completeorder.view.CompleteOrderActivity
import kotlinx.android.synthetic.main.fragment_cart.*
import java.text.DecimalFormat

@Suppress("DEPRECATION")
class CartFragment : BaseFragment<CartViewModel>(), CartItemListener {

    /**
     * Lazy, so the adapter is built once, on first use in onViewCreated, and the fragment keeps it
     * across view recreations.
     */
    private val adapter: CartAdapter by lazy {
        CartAdapter(this@CartFragment)
    }

    /**
     * Holds the last non-null total received; it stays 0.0 until the first one arrives and is what
     * gets sent on checkout.
     */
    var totalPrice: Double = 0.0
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext()

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = adapter
        getViewModel().getCartItemsUseCase.repository.getBills()
            .observe(viewLifecycleOwner) {
                this.onCartItemsChanged(it)
            }

        getViewModel().getPriceUseCase.repository.getTotalAmount()
            .observe(viewLifecycleOwner) {
                this.onTotalPriceChanged(it)
            }

        complete_order_btn.setOnClickListener {
            this.onCompleteOrderClicked(it)
        }


    }

    /**
     * Runs on every emission, so the three trackers record the item count each time the list is
     * non-empty. The list is submitted even when empty, so old rows are cleared.
     */
    private fun onCartItemsChanged(list: List<LocalCartModel>) {
        if (list.isEmpty()) {
            no_data_text.text = requireContext().getString(R.string.empty_cart)
            no_data_layout.visibility = View.VISIBLE
            cart_container.visibility = View.GONE
        } else {
            no_data_layout.visibility = View.GONE
            cart_container.visibility = View.VISIBLE
            TrackerRegistry.eventTracker.logOpenCart(list.size)
            TrackerRegistry.analyticsTracker.trackOpenCart(list.size)
            TrackerRegistry.adjustTracker.trackCartItems(list.size)
        }
        adapter.submitList(list)
    }

    /**
     * A null total is ignored, leaving both the field and the shown text at their previous values.
     */
    private fun onTotalPriceChanged(price: Double?) {
        price?.let {
            totalPrice = it
            price_value_tv.text = "${DecimalFormat("##.##").format(totalPrice)} ${requireContext().getString(R.string.app_currency)}"
        }
    }

    private fun onCompleteOrderClicked(view: View) {
        val intent = Intent(requireContext(), CompleteOrderActivity::class.java)
        intent.putExtra("total_price", this.totalPrice)
        // Request code 123 here must match the check in onActivityResult.
        startActivityForResult(intent, 123)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // Requires the host to be MainActivity; the cast throws otherwise.
            val activity = activity as MainActivity
            activity.selectPage(1)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_cart, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onIncrease(item: LocalCartModel) {
        getViewModel().updateItemUseCase.updateQuantity(item.id, item.quantity + 1)
    }

    /**
     * Going below one removes the row: quantity 1 deletes the item, while quantity 3 is updated to
     * 2.
     */
    override fun onDecrease(item: LocalCartModel) {
        if (item.quantity - 1 == 0) {
            getViewModel().removeItemFromCart.database.deleteItem(item.id)
        } else {
            getViewModel().updateItemUseCase.updateQuantity(item.id, item.quantity - 1)
        }
    }
}
