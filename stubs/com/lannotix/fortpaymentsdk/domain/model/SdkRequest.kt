// Stand-in for the card-payment SDK's inner part (com.lannotix.fortpaymentsdk, not served by any registry here): the fields of one card request.
package com.lannotix.fortpaymentsdk.domain.model

class SdkRequest(val requestMap: Map<String, Any>)
