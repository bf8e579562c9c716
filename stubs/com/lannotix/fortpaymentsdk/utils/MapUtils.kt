// Stand-in for the card-payment SDK's inner part (com.lannotix.fortpaymentsdk, not served by any registry here): reads a gateway answer.
package com.lannotix.fortpaymentsdk.utils

import com.lannotix.fortpaymentsdk.domain.model.SdkResponse

object MapUtils {
    fun collectResponseFromHashMap(responseMap: HashMap<String, Any>): SdkResponse = SdkResponse(responseMap)
}
