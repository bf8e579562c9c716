/*
 * Shows one product's image in a zoomable PhotoView, with the product's name and a back arrow,
 * taking the product from the intent's "product" parcelable extra.
 */
package com.zenronix.zenronix.productdetails.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.atlobha.atlobha.R
import com.github.chrisbanes.photoview.PhotoView
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import app.bottommenu.util.ViewUtils
import app.main.ViewIds

class ImagePreviewActivity : AppCompatActivity() {

    fun onBackClick(v: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigning the flag replaces any other system UI flags and asks for dark status-bar
        // icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(R.layout.activity_image_preview)

        // The product is nullable; without the extra, loadImage receives a null image with the
        // toolbar logo as its fallback argument, and the name view gets null.
        val product: SubcategoryProductsResponse? =
            intent.getParcelableExtra("product")

        findViewById<ImageView>(ViewIds.icon_back).setOnClickListener {
            onBackClick(it)
        }

        val imagePreview: PhotoView = findViewById(ViewIds.image_preview)

        ViewUtils.loadImage(imagePreview, product?.image, R.drawable.toolbar_logo)

        findViewById<TextView>(ViewIds.product_name).text = product?.name
    }
}
