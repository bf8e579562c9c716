/*
 * Passes a single car to its implementer, such as CarListBottomSheet.
 */
package app.carlist.sheet

import app.vehicles.model.CarListResponse as Vehicle

interface CarListCallback {
    fun onCarListLoaded(carListResponse: Vehicle)
}
