/*
 * Turns Retrofit calls into `Result` values. `safeApiCall` and `safeApiCallWithoutResponse` switch
 * to the IO dispatcher, return the shared no-internet result when offline, and otherwise invoke
 * the call and map its status code. A 1–399 status becomes a success; other statuses become an
 * `ErrorResult` with an `HttpError` kind and a message parsed from the error body. Exceptions
 * become `UnknownError` carrying the throwable. The `Connectivity` and `Gson` dependencies are
 * pulled from the global Koin context on first use, so Koin must be started before the first call.
 */
package base.platform

import app.common.ui.ApiException
import app.common.ui.Connectivity
import app.common.ui.Failure.HttpError
import app.network.api.ServiceMarker
import error.model.ResponseError
import language.local.LocalDataStore
import timber.log.Timber
import com.atlobha.atlobha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Response

/**
 * The base class for the repository, which defines the base methods for interacting with data
 * sources.
 *
 * @param LocalData  data source for local cache.
 * @param RemoteData data source for remote data.
 */
abstract class BaseRepository<LocalData : LocalDataStore, RemoteData : ServiceMarker>(
  val localDataSource: LocalData,
  val remoteDataSource: RemoteData
) : Repository {
  // Resolved lazily from the global Koin context.
  private val networkChecker: Connectivity by lazy {
    // An anonymous `KoinComponent` lets this class inject without implementing `KoinComponent`
    // itself.
    object : KoinComponent {
      val value: Connectivity by inject()
    }.value
  }
  private val gson: Gson by lazy {
    object : KoinComponent {
      val value: Gson by inject()
    }.value
  }
  /**
   * Built once per repository and returned as the same instance on every offline call.
   */
  private val noInternetResult = Result.ErrorResult(ApiException(HttpError.NetworkError, code = R.string.error_no_internet_connection))
  private val serverErrorResult = Result.ErrorResult(ApiException(HttpError.UnknownError))
  private fun Response<Unit>.mapResponseWithoutBody(): Result<Unit> {
    // Any status from 1 to 399, including redirects, counts as success. A 204 yields an
    // `EmptySuccessResult` whose body may be null.
    return when (this.code()) {
      in 1..399 -> Result.EmptySuccessResult(this.body())
      401 -> Result.ErrorResult(ApiException(HttpError.Unauthorized, this.extractErrorMessage()))
      404 -> Result.ErrorResult(ApiException(HttpError.NotFound, this.extractErrorMessage()))
      400 -> Result.ErrorResult(ApiException(HttpError.BadRequest, this.extractErrorMessage()))
      403 -> Result.ErrorResult(ApiException(HttpError.Forbidden, this.extractErrorMessage()))
      else -> Result.ErrorResult(ApiException(HttpError.UnknownError, this.extractErrorMessage()))
    }
  }

  /**
   * Map response to apiResult.
   */
  private fun <T> Response<T>.mapResponse(): Result<T> {
    return when (this.code()) {
      in 1..399 -> Result.Success(this.body()!!)
      401 -> Result.ErrorResult(ApiException(HttpError.Unauthorized, this.extractErrorMessage()))
      404 -> Result.ErrorResult(ApiException(HttpError.NotFound, this.extractErrorMessage()))
      400 -> Result.ErrorResult(ApiException(HttpError.BadRequest, this.extractErrorMessage()))
      403 -> Result.ErrorResult(ApiException(HttpError.Forbidden, this.extractErrorMessage()))
      else -> Result.ErrorResult(ApiException(HttpError.UnknownError, this.extractErrorMessage()))
    }
  }

  /**
   * Map Throwable to apiResult.
   */
  private fun mapException(exception: Throwable): Result.ErrorResult {
    return Result.ErrorResult(ApiException(HttpError.UnknownError, throwable = exception))
  }

  /**
   * Extract error message from response.
   */
  private fun <T> Response<T>.extractErrorMessage(): String? {
    // A null error body makes Gson return null, and malformed JSON is logged and treated the same
    // way; either case returns null. The body stream is read here, so it can only be parsed once.
    val message: ResponseError = try {
      gson.fromJson<ResponseError?>(this.errorBody()?.string(), object : TypeToken<ResponseError>() {}.type)
    } catch (e: Exception) {
      Timber.e(e)
      null
    } ?: return null

    // Priority is `message`, then `error`, then `first_error`, then `text`. For
    // `{"message":"false","error":"Bad token"}` this returns "Bad token".
    if (!message.message.isNullOrEmpty()) {
      return if (message.message != "false") message.message else message.error
    }

    val error = message.error.orEmpty()

    if (error.isNotEmpty()) return error

    val details = message.first_error.orEmpty()

    if (details.isNotEmpty()) return details

    return message.text
  }

  /**
   * Generalized implementation for retrofit responses.
   */
  open suspend fun <T> safeApiCall(
    apiCall: suspend () -> Response<T>
  ): Result<T> {
    // Checking connectivity first skips the request entirely when offline.
    return withContext(Dispatchers.IO) {
      try {
        if (!networkChecker.isConnected()) {
          return@withContext noInternetResult
        } else {
          val responseResult = apiCall.invoke()
          return@withContext responseResult.mapResponse()
        }
      } catch (exception: Exception) {
        Timber.e(exception)
        return@withContext mapException(exception)
      }
    }
  }


  /**
   * Same flow as `safeApiCall`, but uses the body-less mapping so empty success responses do not
   * throw.
   */
  open suspend fun safeApiCallWithoutResponse(
    apiCall: suspend () -> Response<Unit>
  ): Result<Unit> {
    return withContext(Dispatchers.IO) {
      try {
        if (!networkChecker.isConnected()) {
          return@withContext noInternetResult
        } else {
          val responseResult = apiCall.invoke()
          return@withContext responseResult.mapResponseWithoutBody()
        }
      } catch (exception: Exception) {
        Timber.e(exception)
        return@withContext mapException(exception)
      }
    }
  }

}
