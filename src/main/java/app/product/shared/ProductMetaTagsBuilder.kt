/*
 * Fills a dynamic link's social preview from a product. The product name becomes the title. The
 * description is the product's own text, or a fixed fallback when that text is null. The image URL
 * is set when the product has one.
 */
package app.product.shared

import android.net.Uri
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import com.google.firebase.dynamiclinks.DynamicLink

class ProductMetaTagsBuilder(
    private val productsItem: SubcategoryProductsResponse
) : (DynamicLink.SocialMetaTagParameters.Builder) -> Unit {
    override fun invoke(socialMetaTagParameters: DynamicLink.SocialMetaTagParameters.Builder) {
        socialMetaTagParameters.title = productsItem.name
        if (productsItem.desc == null) {
            socialMetaTagParameters.description = "تسوق هذا المنتج من خلال تطبيق سوقنا"
        } else {
            socialMetaTagParameters.description = productsItem.desc
        }
        // With no image, imageUrl is never assigned.
        productsItem.image?.let { socialMetaTagParameters.imageUrl = Uri.parse(it) } // image link
    }
}
