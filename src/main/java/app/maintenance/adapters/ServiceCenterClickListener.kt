/*
 * Callbacks for picking a service center or opening its slot picker.
 */
package app.maintenance.adapters

import app.service.model.ServiceCenter

interface ServiceCenterClickListener {
    fun onServiceCenterSelected(serviceCenter: ServiceCenter)
    fun onSlotPickerRequested(index: Int,serviceCenter: ServiceCenter)

}
