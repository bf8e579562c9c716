/*
 * Callbacks for section selection and for category clicks in lists.
 */
package app.market.ads

interface CategoryClickListener {
    fun onSectionSelected(position : Int)
    fun onCategoryClicked()
}
