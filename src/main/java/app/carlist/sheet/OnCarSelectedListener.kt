/*
 * Callback taking a vehicle the user chose from a car list.
 */
package app.carlist.sheet

import app.vehicles.model.CarListResponse as Vehicle

interface OnCarSelectedListener {
    fun onCarSelected(item: Vehicle)
}
