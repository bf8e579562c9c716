/*
 * Receives a chosen vehicle, then changes to its year and transmission.
 */
package app.mycars.picker

import app.vehicles.model.CarListResponse as Vehicle

interface CarPickListener {
    fun onBrandSelected(vehicle: Vehicle)
    fun onSelectionChanged(vehicle: Vehicle, year: Int, transmission: Int)
}
