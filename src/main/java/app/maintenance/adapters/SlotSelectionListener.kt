/*
 * SlotAdapter calls this with its service center and the tapped slot.
 */
package app.maintenance.adapters

import app.service.model.NextAvailableSlot
import app.service.model.ServiceCenter

interface SlotSelectionListener {
    fun onSlotSelected(serviceCenter: ServiceCenter, nextAvailableSlot: NextAvailableSlot)
}
