/*
 * Shows a single product opened from a Firebase dynamic link and lets the user share it, place it
 * in the local cart and change its quantity. onCreate reads the product id from the link and asks
 * the view model for the product. It also gets the device location to request a delivery estimate.
 * The view model's deliveryData and productsData streams feed bindDeliveryInfo and bindProduct.
 * The cart handlers keep isAddedToCart and the count_tv text in step with the view model, and the
 * quantity handlers read that text back as the current amount.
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
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.atlobha.atlobha.R
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.toLocalModel

import app.main.ViewIds
import base.platform.BaseActivity
import app.analytics.TrackerRegistry
import app.delivery.model.EstimatedDeliveryDateResponse
import app.product.shared.ProductMetaTagsBuilder
import app.bottommenu.util.loadImage

import com.birjuvachhani.locus.Locus

import timber.log.Timber

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale

class ProductDeepLinkActivity : BaseActivity<ProductDetailsViewModel>() {
    /**
     * Whether the product counts as being in the local cart; it drives updateAddToCartButton. It
     * is first set from product.isAddedToCar, then reset by each count emission in
     * updateCartCount, and flipped by the cart buttons.
     */
    private var isAddedToCart = false
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_deep_link)
        findViewById<ImageView>(ViewIds.icon_back).setOnClickListener {
            onBackPressed()
        }
        // Pending link data can be null when the activity was not opened through a dynamic link;
        // then no product is requested and the progress bar stays until productsData emits.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                if (pendingDynamicLinkData != null) {
                    val deepLink: Uri? = pendingDynamicLinkData.link
                    // A missing or non-numeric itemID gives null and no request is made; for
                    // example "itemID=42" requests product 42.
                    val productId = deepLink?.getQueryParameter("itemID")?.toIntOrNull()
                    if (productId != null) viewModel.getProductFromLinkUseCase(productId)
                }
            }
            .addOnFailureListener(this) { e ->
                Timber.tag("TAG splash").e(e, "getDynamicLink:onFailure")
            }
        // The delivery estimate is requested from the location callback, independently of the
        // product request, so the two views may fill in either order.
        Locus.getCurrentLocation(this) { result ->
            result.location?.let { location ->
                viewModel.getEstimatedDelivery(location.latitude, location.longitude)
            }
            if (result.error != null) {
                // fallback coordinates when the current location is unavailable
                viewModel.getEstimatedDelivery(24.7136, 46.6753)
            }
        }
        // Both observers are tied to this activity's lifecycle, so binding only happens while it
        // is active.
        viewModel.deliveryData.observe(this) { deliveryInfo ->
            bindDeliveryInfo(deliveryInfo)
        }
        viewModel.productsData.observe(this) { productData ->
            bindProduct(productData)
        }
    }
    private fun bindDeliveryInfo(deliveryInfo: EstimatedDeliveryDateResponse){
        findViewById<TextView>(ViewIds.city_name).text =
            getString(R.string.deliver_to_title) + " " + deliveryInfo.city.name
        // Builds one line as "deliver to you" text, start date, "to" text and end date, each part
        // joined by single spaces, plus a trailing space.
        findViewById<TextView>(ViewIds.delivery_date_tv).text = getString(
            R.string.deliver_to_you)+" "+convertTimestampToDate(deliveryInfo
            .estimated_delivery_date_from
        )+" "+getString(
            R.string.to)+" "+convertTimestampToDate(deliveryInfo
            .estimated_delivery_date_to
        )+" "
    }

    // timestamp is in seconds
    private fun convertTimestampToDate(timestamp: Long): String {
        val calendar = Calendar.getInstance(Locale.getDefault())
        // The incoming value is in seconds, while Calendar takes milliseconds: 86400 becomes
        // 86,400,000.
        calendar.timeInMillis = timestamp * 1000L
        // The pattern gives the weekday name in full, then day-month-year with two-digit day and
        // month.
        return DateFormat.format("EEEE dd-MM-yyyy", calendar).toString()
    }


    private fun setHtmlText(textView: TextView, description: String?) {
        // The flags overload exists only from API 24 (N); older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.text =
                Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)
        } else {
            textView.text = Html.fromHtml(description)
        }
    }

    private fun bindProduct(product: SubcategoryProductsResponse?) {
        // These run for every emission, even a null product, so loading always ends and the
        // layout's default texts stay visible when nothing was found.
        findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.cart_container).visibility = View.VISIBLE
        findViewById<ScrollView>(ViewIds.parent_view).visibility = View.VISIBLE
        if (product != null) {
            // The same id, narrowed to Int, and name go to each of the three trackers.
            TrackerRegistry.analyticsTracker.trackItemViewed(product.id.toInt(), product.name)
            TrackerRegistry.adjustTracker.trackProductViewed(product.id.toInt(), product.name)
            TrackerRegistry.eventTracker.logViewItem(product.id.toInt(), product.name)
            isAddedToCart = product.isAddedToCar
            findViewById<ImageView>(ViewIds.product_image).loadImage(
                product.image,
                R.drawable.toolbar_logo
            )
            findViewById<ImageView>(ViewIds.product_image).setOnClickListener {
                openImagePreview(product)
            }
            findViewById<TextView>(ViewIds.product_name).text = product.name
            // The "##.##" pattern keeps at most two decimals and drops trailing zeros: 12.50 shows
            // as "12.5", 3.456 as "3.46" and 100.0 as "100".
            findViewById<TextView>(ViewIds.price_tv).text = DecimalFormat("##.##").format(product.price).toString() + " " + resources.getString(
                R.string.app_currency
            )
            // A zero old price means there is no discount, so the struck-through label is left as
            // the layout set it.
            if (product.price_before_discount != 0.0) {
                findViewById<TextView>(ViewIds.price_before_discount_tv).text = DecimalFormat("##.##").format(product.price_before_discount).toString() + " " + resources.getString(
                    R.string.app_currency
                )
                findViewById<TextView>(ViewIds.price_before_discount_tv).paintFlags =
                    findViewById<TextView>(ViewIds.price_before_discount_tv).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            findViewById<TextView>(ViewIds.ref_num_tv).text = "#" + product.ref_num
            product.brand?.let {
                findViewById<ImageView>(ViewIds.car_brand_image).loadImage(it.image)
                findViewById<TextView>(ViewIds.car_brand_tv).text = it.name
            }
            product.model?.let {
                findViewById<TextView>(ViewIds.car_model_name).text = it.name
            }
            // Prints the year range as "from - to", for example "2015 - 2020".
            findViewById<TextView>(ViewIds.year_tv).text = product.year_from.toString() + " - " + product.year_to.toString()
            if (product.desc.isNullOrEmpty()) {
                findViewById<TextView>(ViewIds.details_title).visibility = View.GONE
                findViewById<TextView>(ViewIds.product_details_tv).visibility = View.GONE
            } else {
                findViewById<TextView>(ViewIds.details_title).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.product_details_tv).visibility = View.VISIBLE
                setHtmlText(findViewById<TextView>(ViewIds.product_details_tv), product.desc)
            }
            // Warranty text appears only when the product is flagged as having a warranty and its
            // description is non-empty.
            if (product.warranty_desc.isNullOrEmpty() || !product.is_warranty) {
                findViewById<TextView>(ViewIds.warranty_title).visibility = View.GONE
                findViewById<TextView>(ViewIds.warranty_details_tv).visibility = View.GONE
            } else {
                findViewById<TextView>(ViewIds.warranty_title).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.warranty_details_tv).visibility = View.VISIBLE
                setHtmlText(findViewById<TextView>(ViewIds.warranty_details_tv), product.warranty_desc)
            }
            // The quantity stored for this id drives count_tv and isAddedToCart through
            // updateCartCount.
            viewModel.getItemCount(
                product.id.toInt()
            ).observe(this) {
                updateCartCount(it)
            }

        }
        // The click handlers are attached even when product is null; each of them checks for null
        // before touching the cart or sharing.
        findViewById<ImageView>(ViewIds.share_btn).setOnClickListener {
            shareProduct(product)
        }
        findViewById<TextView>(ViewIds.add_to_cart).setOnClickListener {
            onAddToCartClicked(product)
        }
        findViewById<ImageView>(ViewIds.increase_count).setOnClickListener {
            onIncreaseCountClicked(product)
        }
        findViewById<ImageView>(ViewIds.decrease_count).setOnClickListener {
            onDecreaseCountClicked(product)
        }
    }

    private fun openImagePreview(product: SubcategoryProductsResponse){
        val intent = Intent(this@ProductDeepLinkActivity, ImagePreviewActivity::class.java)
        // The whole product object travels as the "product" extra, so its type must be one that
        // putExtra accepts, such as Parcelable or Serializable.
        intent.putExtra("product",product)
        startActivity(intent)
    }

    private fun updateCartCount(itemCount: Int?) {
        // A null count means the item has no entry in the local cart, so the counter shows 0 and
        // the button switches back to "add".
        if (itemCount == null) {
            isAddedToCart = false
            findViewById<TextView>(ViewIds.count_tv).text = "0"
        } else {
            isAddedToCart = true
            findViewById<TextView>(ViewIds.count_tv).text = itemCount.toString()
        }
        updateAddToCartButton()
    }

    private fun shareProduct(product: SubcategoryProductsResponse?) {
        if (product == null) return
        // Builds a short link whose target carries the same itemID query parameter that onCreate
        // reads, so opening the shared link leads back to this screen.
        Firebase.dynamicLinks.shortLinkAsync {
            link = Uri.parse("https://www.shopapp.example/items?itemID=" + product!!.id)
            domainUriPrefix = "https://links.shopapp.example"
            iosParameters("com.example.shopapp") { }
            androidParameters("com.example.shopapp") { }
            // The link preview's social tags are taken from the product through
            // ProductMetaTagsBuilder.
            socialMetaTagParameters(ProductMetaTagsBuilder(product))
        }.addOnSuccessListener { result ->
            sendShareIntent(result.shortLink!!)
        }.addOnFailureListener {}
    }
    private fun sendShareIntent(it: Uri){
        val sendIntent: Intent = Intent().apply {
            // The message is the fixed greeting followed by the short link's text.
            val shareText = "Hey, check this out: "+it
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareText)
            type = "text/plain"
        }
        startActivity(sendIntent)
    }


    /**
     * A single button toggles the item: it adds the item when it is absent and removes it when
     * present.
     */
    private fun onAddToCartClicked(product: SubcategoryProductsResponse?) {
        if (product == null) {
            return
        }
        if (!isAddedToCart) {
            viewModel.addToLocalCart(
                product.toLocalModel()
            )
        } else {
            viewModel.removeFromLocalCart(
                product.toLocalModel()
            )
        }
        // The flag is flipped locally so the button redraws at once; when the count observer next
        // emits, updateCartCount sets the flag again from the stored quantity.
        isAddedToCart = !isAddedToCart
        updateAddToCartButton()
    }

    /**
     * Removal style and text are shown while the item is in the cart, and the yellow add style
     * otherwise.
     */
    private fun updateAddToCartButton() {
        if (isAddedToCart) {
            findViewById<TextView>(ViewIds.add_to_cart).background =
                ContextCompat.getDrawable(this, R.drawable.address_name_background)
            findViewById<TextView>(ViewIds.add_to_cart).text = resources.getString(R.string.remove_from_cart)
        } else {
            findViewById<TextView>(ViewIds.add_to_cart).background =
                ContextCompat.getDrawable(this, R.drawable.button_shape_yellow_rounded)
            findViewById<TextView>(ViewIds.add_to_cart).text = resources.getString(R.string.add_to_cart)
        }
    }

    private fun onIncreaseCountClicked(product: SubcategoryProductsResponse?) {
        product?.let { item ->
            if (!isAddedToCart) {
                viewModel.addToLocalCart(item.toLocalModel())
                isAddedToCart = !isAddedToCart
            } else {
                // The displayed count serves as the current quantity: a counter showing "3" leads
                // to updateQuantity with 4.
                val count = findViewById<TextView>(ViewIds.count_tv).text.toString().toInt()
                viewModel.updateQuantity(item.toLocalModel(), count + 1)
            }
        }
        updateAddToCartButton()
    }

    private fun onDecreaseCountClicked(product: SubcategoryProductsResponse?) {
        // The current quantity is read from count_tv before the null check on product.
        var count = findViewById<TextView>(ViewIds.count_tv).text.toString().toInt()
        product?.let {
            --count
            // Going from 1 to 0 removes the item and flips the flag instead of storing a zero
            // quantity; from 3 the quantity simply becomes 2.
            if (count == 0) {
                viewModel.removeFromLocalCart(it.toLocalModel())
                isAddedToCart = !isAddedToCart
            } else {
                viewModel.updateQuantity(it.toLocalModel(), count)
            }
        }
        // The button is refreshed whether or not a product was present.
        updateAddToCartButton()
    }
}
