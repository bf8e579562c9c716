// Stand-in for the card-payment SDK's inner part (com.lannotix.fortpaymentsdk, not served by any registry here): the gateway's Retrofit service; the tree calls none of its endpoints.
package com.lannotix.fortpaymentsdk.data.repository.datasource

interface FortEndpoint
