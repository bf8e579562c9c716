/*
 * Callback that the category list calls with the category the user tapped.
 */
package app.category

import app.home.market.model.MarketCategoriesResponse as MarketCategory

interface OnCategoryClickListener {
    fun onCategoryClicked(category: MarketCategory)
}
