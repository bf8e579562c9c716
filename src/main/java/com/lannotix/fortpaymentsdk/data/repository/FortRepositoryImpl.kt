package com.lannotix.fortpaymentsdk.data.repository

import com.lannotix.fortpaymentsdk.data.repository.datasource.FortDataSource
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository
import com.lannotix.fortpaymentsdk.utils.InjectionUtils
import com.lannotix.fortpaymentsdk.utils.MapUtils

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable

/**
 * Passes each call straight to dataSource. Only complete3ds reshapes its result, turning the
 * returned JsonObject into an SdkResponse.
 */
internal class FortRepositoryImpl(
    private val dataSource: FortDataSource
) : FortRepository {

    override fun validateData(body: SdkRequest): Observable<SdkResponse> {
        return dataSource.validate(body)
    }

    override fun validateCardNumber(body: SdkRequest): Observable<String?> {
        return dataSource.validateCardNumber(body)
    }

    override fun processData(body: SdkRequest): Observable<SdkResponse> {
        return dataSource.pay(body)
    }

    override fun logData(body: SdkRequest): Observable<SdkResponse> {
        return dataSource.logData(body)
    }

    /**
     * The map lambda converts each JsonObject it receives with convertJsonObjectToSdkResponse.
     */
    override fun complete3ds(sdkToken: String, responseToken: String): Observable<SdkResponse> {
        return dataSource.complete3ds(sdkToken, responseToken)
            .map { jsonObject ->
                convertJsonObjectToSdkResponse(jsonObject)
            }
    }

    /**
     * Private function to convert JsonObject to SdkResponse after extracting its HashMap version.
     */
    private fun convertJsonObjectToSdkResponse(jsonObject: JsonObject): SdkResponse {
        // The anonymous subclass keeps HashMap<String, Any> as its generic supertype, which a
        // plain class literal would lose to erasure.
        val type = object : TypeToken<HashMap<String, Any>>() {}.type
        val responseHashMap: HashMap<String, Any> = InjectionUtils.provideGson()
            .fromJson(jsonObject, type)
        return MapUtils.collectResponseFromHashMap(responseHashMap)
    }
}
