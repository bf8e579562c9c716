package app.product.shared

import android.net.Uri
import com.zenronix.zenronix.subcategory.subcategoryitems.entity.SubcategoryProductsResponse
import o.j.c.k.d

class ProductMetaTagsBuilder(
    private val productsItem: SubcategoryProductsResponse
) : (d) -> Unit {
    override fun invoke(socialMetaTagParameters: d) {
        socialMetaTagParameters.a.putString(
            "st",  //title
            productsItem.name
        )
        // A product with no description still gets a fixed Arabic fallback, so the shared link
        // never shows an empty description.
        if (productsItem.desc == null) {
            socialMetaTagParameters.a.putString(
                "sd",  //description
                "تسوق هذا المنتج من خلال تطبيق سوقنا"
            )
        } else {
            socialMetaTagParameters.a.putString(
                "sd",  //description
                productsItem.desc
            )
        }
        socialMetaTagParameters.a.putParcelable(
            "si",
            Uri.parse(productsItem.image)
        ) // image link
    }
}
