/*
 * Callback through which a brand list reports the brand the user tapped.
 */
package app.mycars.picker.adapter

import app.vehicles.model.Brand

interface BrandPickListener {
    fun onBrandSelected(brand: Brand)
}
