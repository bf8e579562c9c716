// Stand-in for the card-payment SDK's inner part (com.lannotix.fortpaymentsdk, not served by any registry here): closes a 3-DS check through the repository.
package com.lannotix.fortpaymentsdk.domain.usecase

import com.lannotix.fortpaymentsdk.domain.model.Result
import com.lannotix.fortpaymentsdk.domain.model.ThreeDsRequest
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository
import io.reactivex.Observable

class CompleteThreeDsUseCase(private val repository: FortRepository) : UseCase<ThreeDsRequest, Observable<Result>> {
    override fun execute(params: ThreeDsRequest): Observable<Result> =
        repository.complete3ds(params.sdkToken, params.responseToken).map<Result> { Result.Success(it) }
}
