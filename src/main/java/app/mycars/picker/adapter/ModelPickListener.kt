/*
 * Callback through which a model list reports the model the user tapped.
 */
package app.mycars.picker.adapter

import app.vehicles.model.Model as VehicleModel

interface ModelPickListener {
    fun onModelSelected(model: VehicleModel)
}
