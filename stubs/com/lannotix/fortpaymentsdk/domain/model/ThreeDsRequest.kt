// Stand-in for the card-payment SDK's inner part (com.lannotix.fortpaymentsdk, not served by any registry here): the tokens that close a 3-DS check.
package com.lannotix.fortpaymentsdk.domain.model

data class ThreeDsRequest(val sdkToken: String, val responseToken: String)
