/*
 * Callback handed the ServicesResponse that was selected.
 */
package app.maintenance.adapters

import app.booking.response.ServicesResponse

interface ServiceClickListener {
    fun onServiceSelected(serviceModel: ServicesResponse)

}
