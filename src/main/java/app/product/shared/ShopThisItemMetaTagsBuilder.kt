/*
 * Fills a dynamic link's social preview for a product, using the activity's string resources. The
 * product name becomes the title, and the description wraps the name in two resource strings. The
 * image URL is set only when the product has one.
 */
package app.product.shared

import android.net.Uri
import com.atlobha.atlobha.R
import com.zenronix.zenronix.productdetails.view.ProductDetailsActivity
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import com.google.firebase.dynamiclinks.DynamicLink

class ShopThisItemMetaTagsBuilder(
    private val productsItem: SubcategoryProductsResponse,
    private val activity: ProductDetailsActivity
) : (DynamicLink.SocialMetaTagParameters.Builder) -> Unit {
    override fun invoke(socialMetaTagParameters: DynamicLink.SocialMetaTagParameters.Builder) {
        socialMetaTagParameters.title = productsItem.name
        // For a product named X, the description is the shop_this_item text, then " X ", then the
        // shop_on_atlobha text.
        socialMetaTagParameters.description =
            activity.getString(R.string.shop_this_item)
                .toString() + " " + productsItem.name + " " + activity.getString(R.string.shop_on_atlobha)
        productsItem.image?.let { socialMetaTagParameters.imageUrl = Uri.parse(it) } // image link
    }
}
