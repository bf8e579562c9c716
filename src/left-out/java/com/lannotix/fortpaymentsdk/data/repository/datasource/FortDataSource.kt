package com.lannotix.fortpaymentsdk.data.repository.datasource

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse

import o.j.d.m_2

import s.b.e

internal interface FortDataSource {

    fun validate(body: SdkRequest): e<SdkResponse>
    fun validateCardNumber(body: SdkRequest): e<String?>
    fun pay(body: SdkRequest): e<SdkResponse>
    /**
     * Only logData accepts a null body. complete3ds returns raw m_2, which the repository
     * converts.
     */
    fun logData(body: SdkRequest?): e<SdkResponse>
    fun complete3ds(sdkToken: String, responseToken: String): e<m_2>

}
