/*
 * Wraps a single NDeviceOut value, exposed read-only as data.
 */
package chat.device

import com.synevik.library.repository.models.remote.customer.NDeviceOut

class DeviceHolder constructor(val data: NDeviceOut)
