package app.maintenance.adapters

import app.service.model.ServiceCenter

/**
 * One callback for choosing a center, one that also carries an index.
 */
interface ServiceCenterClickListener {
    fun onProviderSelected(serviceCenter: ServiceCenter)
    fun onEmployeeSelected(index: Int,serviceCenter: ServiceCenter)

}
