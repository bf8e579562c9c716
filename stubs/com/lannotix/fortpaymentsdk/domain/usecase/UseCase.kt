// Stand-in for the card-payment SDK's inner part (com.lannotix.fortpaymentsdk, not served by any registry here): one step of the card flow.
package com.lannotix.fortpaymentsdk.domain.usecase

interface UseCase<in Params, out Output> {
    fun execute(params: Params): Output
}
