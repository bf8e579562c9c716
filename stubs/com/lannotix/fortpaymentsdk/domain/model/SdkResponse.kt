// Stand-in for the card-payment SDK's inner part (com.lannotix.fortpaymentsdk, not served by any registry here): the fields the gateway answered.
package com.lannotix.fortpaymentsdk.domain.model

class SdkResponse(val responseMap: Map<String, Any>)
