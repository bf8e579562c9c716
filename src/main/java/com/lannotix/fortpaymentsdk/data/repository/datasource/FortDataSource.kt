package com.lannotix.fortpaymentsdk.data.repository.datasource

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse

import com.google.gson.JsonObject

import io.reactivex.Observable

internal interface FortDataSource {

    fun validate(body: SdkRequest): Observable<SdkResponse>
    fun validateCardNumber(body: SdkRequest): Observable<String?>
    fun pay(body: SdkRequest): Observable<SdkResponse>
    /**
     * Only logData accepts a null body. complete3ds returns raw JsonObject, which the repository
     * converts.
     */
    fun logData(body: SdkRequest?): Observable<SdkResponse>
    fun complete3ds(sdkToken: String, responseToken: String): Observable<JsonObject>

}
