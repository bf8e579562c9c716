/*
 * Shows one product passed in the launching intent, lets the user add it to a local cart, remove
 * it or change its quantity, share it through a generated short link, and see an estimated
 * delivery window for the device's location. onCreate fills the views once from the parcelable,
 * then observes two view-model streams: the stored cart count for the product and the delivery
 * estimate. The addedToCart flag is the shared state. It is seeded from the product and
 * overwritten by each cart-count emission. The click handlers flip it, updateAddToCartButton
 * styles the button from it, and onBackPressed reports it to the caller.
 */
package com.zenronix.zenronix.productdetails.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.atlobha.atlobha.R
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase
import app.analytics.TrackerRegistry
import app.bottommenu.util.ViewUtils
import app.delivery.model.EstimatedDeliveryDateResponse
import base.platform.BaseActivity
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.toLocalModel
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale
import com.birjuvachhani.locus.Locus

class ProductDetailsActivity : BaseActivity<ProductDetailsViewModel>() {
    /**
     * Whether the product is in the local cart. It starts false, is replaced by the product's
     * isAddedToCar, then by every observed count, and is toggled by the cart handlers.
     */
    private var addedToCart = false

    /**
     * Always finishes with RESULT_OK and the "is_added" flag, so the launching fragment can
     * refresh this product's cart state. The back icon routes here too.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        resultIntent.putExtra("is_added", addedToCart)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details)


        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            onBackClick(this, it)
        }
        // The delivery estimate is requested only from inside this callback. A location fix uses
        // the device's coordinates, and an error uses the fixed fallback pair below.
        Locus.getCurrentLocation(this) { result ->
            result.location?.let {
                viewModel.getEstimatedDelivery(it.latitude, it.longitude)
            }
            // Falls back to Riyadh's coordinates when the location can't be obtained.
            result.error?.let {
                viewModel.getEstimatedDelivery(
                    24.7136,
                    46.6753
                )
            }
        }
        // If the extra is missing, nothing below the let runs and the count is never observed. The
        // click listeners further down are still attached and receive a null product.
        val subCategoryProduct = intent.getParcelableExtra<SubcategoryProductsResponse>("product")
        subCategoryProduct?.let {
            // The same id and name are reported to three separate trackers.
            TrackerRegistry.eventTracker.logViewItem(
                subCategoryProduct.id,
                subCategoryProduct.name
            )
            TrackerRegistry.analyticsTracker.trackItemViewed(
                subCategoryProduct.id,
                subCategoryProduct.name
            )
            TrackerRegistry.adjustTracker.trackProductViewed(
                subCategoryProduct.id,
                subCategoryProduct.name
            )
            addedToCart = subCategoryProduct.isAddedToCar
            ViewUtils.loadImageWithPlaceholder(
                findViewById(R.id.product_image),
                subCategoryProduct.image,
                R.drawable.toolbar_logo
            )
            findViewById<ImageView>(R.id.product_image).setOnClickListener {
                openImagePreview(this, subCategoryProduct, it)
            }
            findViewById<TextView>(R.id.product_name).text = subCategoryProduct.name
            // The "##.##" pattern keeps at most two fraction digits and drops trailing zeros. For
            // example, 12.5 shows as "12.5" and 12.0 shows as "12", followed by a space and the
            // currency string.
            findViewById<TextView>(R.id.price_tv).text =
                DecimalFormat("##.##").format(subCategoryProduct.price)
                    .toString() + " " + resources.getString(
                    R.string.app_currency
                )
            // A zero old price means there is no discount. The old-price view then keeps its
            // layout text and gets no strike-through.
            if (subCategoryProduct.price_before_discount != 0.0) {
                findViewById<TextView>(R.id.price_before_discount_tv).text =
                    DecimalFormat("##.##").format(
                        subCategoryProduct.price_before_discount
                    ).toString() + " " + resources.getString(
                        R.string.app_currency
                    )
                // OR-ing the flag keeps the view's existing paint flags and adds the
                // strike-through.
                findViewById<TextView>(R.id.price_before_discount_tv).paintFlags =
                    findViewById<TextView>(
                        R.id.price_before_discount_tv
                    ).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            findViewById<TextView>(R.id.ref_num_tv).text = "#" + subCategoryProduct.ref_num

            findViewById<TextView>(R.id.car_model_name).text =
                subCategoryProduct.model?.name
            subCategoryProduct.brand?.let {
                ViewUtils.loadImage(
                    findViewById(R.id.car_brand_image),
                    it.image
                )
            }

            findViewById<TextView>(R.id.car_brand_tv).text = subCategoryProduct.brand?.name
            // For example, year_from 2015 and year_to 2019 give "2015 - 2019".
            findViewById<TextView>(R.id.year_tv).text =
                "${subCategoryProduct.year_from} - ${subCategoryProduct.year_to}"

            // Both branches set visibility explicitly, so the section never depends on the
            // layout's default.
            if (subCategoryProduct.desc.isNullOrEmpty()) {
                findViewById<TextView>(R.id.details_title).visibility = View.GONE
                findViewById<TextView>(R.id.product_details_tv).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.details_title).visibility = View.VISIBLE
                findViewById<TextView>(R.id.product_details_tv).visibility = View.VISIBLE
                setHtmlText(
                    findViewById(R.id.product_details_tv),
                    subCategoryProduct.desc
                )
            }
            // Warranty text is shown only when is_warranty is true and the description is
            // non-empty.
            if (subCategoryProduct.warranty_desc.isNullOrEmpty() || !subCategoryProduct.is_warranty) {
                findViewById<TextView>(R.id.warranty_title).visibility = View.GONE
                findViewById<TextView>(R.id.warranty_details_tv).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.warranty_title).visibility = View.VISIBLE
                findViewById<TextView>(R.id.warranty_details_tv).visibility = View.VISIBLE
                setHtmlText(
                    findViewById(R.id.warranty_details_tv),
                    subCategoryProduct.warranty_desc
                )
            }
            // A non-null count from this stream means the product has a cart entry. The observer
            // keeps the flag, the count text and the button in sync after every cart change.
            viewModel.getItemCount(
                subCategoryProduct
                    .id
            )
                .observe(this) { itemCount ->
                    onCartCountChanged(this, itemCount)
                }

        }
        // Registered outside the let, so the delivery estimate is displayed even without a
        // product.
        viewModel.deliveryData.observe(this) { deliveryDate ->
            updateDeliveryInfo(this, deliveryDate)
        }

        findViewById<ImageView>(R.id.share_btn).setOnClickListener {
            shareProduct(subCategoryProduct, this, it)
        }

        findViewById<TextView>(R.id.add_to_cart).setOnClickListener {
            onAddToCartClick(subCategoryProduct, this, it)
        }
        findViewById<ImageView>(R.id.increase_count).setOnClickListener {
            onIncreaseCountClick(subCategoryProduct, this, it)
        }
        findViewById<ImageView>(R.id.decrease_count).setOnClickListener {
            onDecreaseCountClick(this, subCategoryProduct, it)
        }
    }

    /**
     * Delegates to onBackPressed so the toolbar icon returns the same result as system back.
     */
    private fun onBackClick(context: ProductDetailsActivity, view: View) {
        context.onBackPressed()
    }

    private fun shareProduct(
        subCategoryProduct: SubcategoryProductsResponse?,
        activity: ProductDetailsActivity,
        It: View
    ) {
        // Builds the short link asynchronously. The long link carries the product id as a query
        // parameter, and the social tags use the product name as the preview title and the app
        // name as the description.
        val dynamicLinkTask = Firebase.dynamicLinks.shortLinkAsync {
            link = Uri.parse("https://www.shopapp.example/items?itemID=" + subCategoryProduct!!.id)
            domainUriPrefix = "https://links.shopapp.example"
            iosParameters("com.example.shopapp") { }
            androidParameters("com.example.shopapp") { }
            socialMetaTagParameters {
                title = subCategoryProduct.name
                description = activity.getString(R.string.app_name)
            }
        }
        // The share sheet opens only on success, and failures go to handleShareFailure.
        dynamicLinkTask.addOnSuccessListener { dynamicLink ->
            sendShareIntent(activity, dynamicLink)
        }
            .addOnFailureListener { handleShareFailure(it) }
    }

    /**
     * Sends a plain-text ACTION_SEND with the short link embedded in a fixed English message. The
     * intent is started directly, without a chooser.
     */
    private fun sendShareIntent(activity: ProductDetailsActivity, dynamicLink: ShortDynamicLink) {
        val shortLink =
            dynamicLink.shortLink!!
        val intent = Intent()
        val message = "Hey, check this out: $shortLink"
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, message)
        intent.type = "text/plain"
        activity.startActivity(intent)
    }

    // Share failures are ignored.
    private fun handleShareFailure(it: Exception) {

    }


    /**
     * When the product is not in the cart, this adds it. Otherwise it removes the whole entry
     * regardless of quantity. The flag and button are updated at once, without waiting for the
     * count observer.
     */
    private fun onAddToCartClick(
        subCategoryProduct: SubcategoryProductsResponse?,
        context: ProductDetailsActivity,
        It: View
    ) {
        subCategoryProduct?.let {
            if (!addedToCart) {
                viewModel.addToLocalCart(subCategoryProduct.toLocalModel())
            } else {
                viewModel.removeFromLocalCart(subCategoryProduct.toLocalModel())
            }
            addedToCart = !addedToCart
            updateAddToCartButton()
        }
    }

    /**
     * When the product is not in the cart, the first press adds it. Otherwise the current quantity
     * is read back from count_tv and written as count plus one: a shown "3" becomes
     * updateQuantity(…, 4). Parsing relies on count_tv holding only digits, as onCartCountChanged
     * writes it.
     */
    private fun onIncreaseCountClick(
        subCategoryProduct: SubcategoryProductsResponse?,
        context: ProductDetailsActivity,
        It: View
    ) {
        if (subCategoryProduct != null) {
            if (!addedToCart) {
                viewModel.addToLocalCart(subCategoryProduct.toLocalModel())
                addedToCart = !addedToCart
            } else {
                val count = context.findViewById<TextView>(R.id.count_tv).text.toString().toInt()
                viewModel.updateQuantity(subCategoryProduct.toLocalModel(), count + 1)
            }
        }
        updateAddToCartButton()
    }

    /**
     * The quantity is read from the displayed text. A shown "1" removes the entry instead of
     * storing zero and flips the flag. A shown "3" stores 2.
     */
    private fun onDecreaseCountClick(
        context: ProductDetailsActivity,
        subCategoryProduct: SubcategoryProductsResponse?,
        It: View
    ) {
        val count = context.findViewById<TextView>(R.id.count_tv).text.toString().toInt()
        if (subCategoryProduct != null) {
            if ((count - 1) == 0) {
                viewModel.removeFromLocalCart(subCategoryProduct.toLocalModel())
                addedToCart = !addedToCart
            } else {
                viewModel.updateQuantity(subCategoryProduct.toLocalModel(), count - 1)
            }
        }
        updateAddToCartButton()
    }

    private fun openImagePreview(
        activity: ProductDetailsActivity,
        product: SubcategoryProductsResponse?,
        It: View
    ) {
        // Forwards the same parcelable under the "product" key for the preview screen to read.
        val intent = Intent(activity, ImagePreviewActivity::class.java)
        intent.putExtra("product", product)
        activity.startActivity(intent)
    }

    /**
     * A null count means the product has no cart entry, so "0" is shown and the flag is cleared.
     */
    private fun onCartCountChanged(
        context: ProductDetailsActivity,
        itemCount: Int?
    ) {
        if (itemCount != null) {
            addedToCart = true
            context.findViewById<TextView>(R.id.count_tv).text = itemCount.toString()
        } else {
            addedToCart = false
            context.findViewById<TextView>(R.id.count_tv).text = "0"
        }
        updateAddToCartButton()
    }

    /**
     * Produces the city line and the text "<deliver_to_you> <from> <to> <until> ". Each date is
     * formatted as the weekday name followed by dd-MM-yyyy.
     */
    private fun updateDeliveryInfo(
        context: ProductDetailsActivity,
        deliveryDate: EstimatedDeliveryDateResponse
    ) {
        context.findViewById<TextView>(R.id.city_name).text =
            context.getString(R.string.deliver_to_title) + " " + deliveryDate.city.name
        // One Calendar in the default locale is reused for both ends of the range, with its time
        // overwritten before each format call.
        val c = Calendar.getInstance(Locale.getDefault())
        // The response timestamps are treated as seconds and multiplied by the Long 1000L to get
        // milliseconds without Int overflow.
        c.timeInMillis = deliveryDate.estimated_delivery_date_from * 1000L
        val formattedFrom =
            context.getString(R.string.deliver_to_you) + " " + DateFormat.format("EEEE dd-MM-yyyy", c)
                .toString() + " " + context.getString(R.string.to) + " "
        c.timeInMillis = deliveryDate.estimated_delivery_date_to * 1000L
        val formattedTo = DateFormat.format("EEEE dd-MM-yyyy", c).toString() + " "
        context.findViewById<TextView>(R.id.delivery_date_tv).text = formattedFrom + formattedTo
    }


    companion object {
        /**
         * Launching through the fragment delivers the "is_added" result to that fragment's
         * onActivityResult with request code 900.
         */
        @JvmStatic
        fun startProductDetails(
            context: Fragment,
            subCategoryProduct: SubcategoryProductsResponse
        ) {
            val intent = Intent(context.context, ProductDetailsActivity::class.java)
            intent.putExtra("product", subCategoryProduct)
            context.startActivityForResult(intent, 900, null)
        }
    }

    /**
     * Uses FROM_HTML_MODE_COMPACT on API 24 and above, and the older single-argument overload
     * below that.
     */
    private fun setHtmlText(view: TextView, html: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            view.text = Html.fromHtml(html)
        }
    }

    /**
     * The only place that restyles the add-to-cart button. It reads addedToCart, so callers must
     * update the flag first.
     */
    private fun updateAddToCartButton() {
        if (addedToCart) {
            findViewById<TextView>(R.id.add_to_cart).background =
                ContextCompat.getDrawable(this, R.drawable.address_name_background)
            findViewById<TextView>(R.id.add_to_cart).text =
                resources.getString(R.string.remove_from_cart)
        } else {
            findViewById<TextView>(R.id.add_to_cart).background =
                ContextCompat.getDrawable(this, R.drawable.button_shape_yellow_rounded)
            findViewById<TextView>(R.id.add_to_cart).text =
                resources.getString(R.string.add_to_cart)
        }
    }


}
