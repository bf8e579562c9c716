/*
 * Fetches home sections, the announcement, and the estimate status and cost from the market
 * categories API held by ApiHolder, each call wrapped in safeApiCall. Every method follows the
 * same shape: a Success has its response's data field unwrapped into a new Success, an ErrorResult
 * is returned unchanged, and any other Result variant becomes an ErrorResult carrying
 * Failure.Empty. The methods keep no state of their own, so they can be called in any order.
 */
package app.announcement.data

import app.announcement.model.AnnouncementResponse as Announcement
import app.announcement.model.EstimateCost
import app.announcement.model.EstimateStatus
import app.auth.location.LocationStore
import app.common.ui.ApiException
import app.common.ui.Failure
import app.delivery.model.HomeSections
import app.network.api.ApiHolder
import base.platform.BaseRepository
import com.zenronix.zenronix.utils.Result

/**
 * Both data sources are forwarded to BaseRepository, and the methods reach the API through the
 * inherited remoteDataSource property.
 */
class AnnouncementRepository(
    localDataSource: LocationStore,
    remoteDataSource: ApiHolder
) : BaseRepository<LocationStore, ApiHolder>(
    localDataSource,
    remoteDataSource
), AnnouncementRepositoryContract {

    override suspend fun getHomeSections(): Result<List<HomeSections>> {
        return when (
            val state = safeApiCall {
                remoteDataSource.marketCategoriesApi().getAppSections()
            }) {
            is Result.Success -> {
                // A successful call must carry non-null data; if it is null, the !! throws a
                // NullPointerException from this suspend function instead of returning an
                // ErrorResult.
                Result.Success(state.value.data!!)
            }
            is Result.ErrorResult -> {
                state
            }
            else -> {
                // Any Result variant other than Success or ErrorResult ends up here and is
                // reported as an empty failure.
                Result.ErrorResult(
                    ApiException(failure = Failure.Empty)
                )
            }
        }
    }

    override suspend fun getAnnouncement(latitude: Double, longitude: Double): Result<Announcement> {
        return when (
            val state = safeApiCall {
                remoteDataSource.marketCategoriesApi().getAnnouncement(lat = latitude, lng = longitude)
            }) {
            is Result.Success -> {
                Result.Success(state.value.data!!)
            }
            is Result.ErrorResult -> {
                state
            }
            else -> {
                Result.ErrorResult(
                    ApiException(failure = Failure.Empty)
                )
            }
        }
    }

    override suspend fun getEstimateStatus(latitude: Double?, longitude: Double?): Result<EstimateStatus> {
        return when (
            val state = safeApiCall {
                // A null latitude or longitude is passed to the API unchanged, unlike
                // getAnnouncement, which requires both.
                remoteDataSource.marketCategoriesApi().getEstimationEnabled(lat = latitude, lng = longitude)
            }) {
            is Result.Success -> {
                Result.Success(state.value.data!!)
            }
            is Result.ErrorResult -> {
                state
            }
            else -> {
                Result.ErrorResult(
                    ApiException(failure = Failure.Empty)
                )
            }
        }
    }

    override suspend fun getEstimateCost(latitude: Double?, longitude: Double?): Result<EstimateCost> {
        return when (
            val state = safeApiCall {
                remoteDataSource.marketCategoriesApi().getEstimationCosts(lat = latitude, lng = longitude)
            }) {
            is Result.Success -> {
                Result.Success(state.value.data!!)
            }
            is Result.ErrorResult -> {
                state
            }
            else -> {
                Result.ErrorResult(
                    ApiException(failure = Failure.Empty)
                )
            }
        }
    }

}
