// Stand-in for the card-payment SDK's inner part (com.lannotix.fortpaymentsdk, not served by any registry here): the shared Gson.
package com.lannotix.fortpaymentsdk.utils

import com.google.gson.Gson

object InjectionUtils {
    private val gson = Gson()

    fun provideGson(): Gson = gson
}
