/*
 * Data class carrying LannoTix installment request fields as strings; only customer_email may be
 * null. @Keep marks it to be kept by code shrinking.
 */
package com.zenronix.zenronix.billandpayment.entity

import androidx.annotation.Keep

@Keep
data class LannoTixInstallmentBody(
    var command: String,
    val amount: String,
    val access_code: String,
    val merchant_identifier: String,
    val merchant_reference: String,
    val currency: String,
    val language: String,
    val customer_email: String?,
    val order_description: String,
    val merchant_extra: String,
    val merchant_extra1: String
)
