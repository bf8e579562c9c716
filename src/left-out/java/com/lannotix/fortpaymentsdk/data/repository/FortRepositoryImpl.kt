package com.lannotix.fortpaymentsdk.data.repository

import com.lannotix.fortpaymentsdk.data.repository.datasource.FortDataSource
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository
import com.lannotix.fortpaymentsdk.utils.InjectionUtils
import com.lannotix.fortpaymentsdk.utils.MapUtils

import o.j.d.m_2
import o.j.d.x.a_2

import s.b.e

/**
 * Passes each call straight to dataSource. Only complete3ds reshapes its result, turning the
 * returned m_2 into an SdkResponse.
 */
internal class FortRepositoryImpl(
    private val dataSource: FortDataSource
) : FortRepository {

    override fun validateData(body: SdkRequest): e<SdkResponse> {
        return dataSource.validate(body)
    }

    override fun validateCardNumber(body: SdkRequest): e<String?> {
        return dataSource.validateCardNumber(body)
    }

    override fun processData(body: SdkRequest): e<SdkResponse> {
        return dataSource.pay(body)
    }

    override fun logData(body: SdkRequest): e<SdkResponse> {
        return dataSource.logData(body)
    }

    /**
     * The d lambda converts each m_2 it receives with convertJsonObjectToSdkResponse.
     */
    override fun complete3ds(sdkToken: String, responseToken: String): e<SdkResponse> {
        return dataSource.complete3ds(sdkToken, responseToken)
            .d { jsonObject ->
                convertJsonObjectToSdkResponse(jsonObject)
            }
    }

    /**
     * Private function to convert JsonObject to SdkResponse after extracting its HashMap version.
     */
    private fun convertJsonObjectToSdkResponse(jsonObject: m_2): SdkResponse {
        // The anonymous subclass keeps HashMap<String, Any> as its generic supertype, which a
        // plain class literal would lose to erasure.
        val type = object : a_2<HashMap<String, Any>>() {}.type
        val responseHashMap: HashMap<String, Any> = InjectionUtils.provideGson()
            .b(jsonObject, type)
        return MapUtils.collectResponseFromHashMap(responseHashMap)
    }
}
