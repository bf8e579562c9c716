/*
 * Tests how BaseRepository's safeApiCall and safeApiCallWithoutResponse turn responses into
 * results, using an anonymous subclass built on empty dependencies. Koin is started before each
 * test with a Connectivity that reads the connected field on every call, plus a Gson, and it is
 * stopped after each test. Because of that, flipping connected inside a test changes what the next
 * call sees.
 */
package base.platform

import app.common.ui.Connectivity
import app.common.ui.Failure.HttpError
import app.network.api.ServiceMarker
import com.atlobha.atlobha.R
import com.google.gson.Gson
import com.zenronix.zenronix.utils.Result
import kotlinx.coroutines.runBlocking
import language.local.AppPrefs
import language.local.LocalDataStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.Response
import java.io.IOException

class BaseRepositoryTest {

    private var connected = true
    /**
     * The data store's preferenceStore throws when read, so any path that touches preferences
     * fails the test.
     */
    private val repository = object : BaseRepository<LocalDataStore, ServiceMarker>(
        object : LocalDataStore { override val preferenceStore: AppPrefs get() = error("unused") },
        object : ServiceMarker {}
    ) {}

    @Before
    fun startDi() {
        startKoin { modules(module {
            single<Connectivity> { object : Connectivity { override fun isConnected() = connected } }
            single { Gson() }
        }) }
    }

    @After
    fun stopDi() = stopKoin()

    /**
     * Retrofit's Response.error accepts only codes of 400 and above.
     */
    private fun httpError(code: Int, json: String) = Response.error<String>(code, json.toResponseBody("application/json".toMediaType()))

    private fun failureOf(result: Result<*>) = (result as Result.ErrorResult).exception

    @Test
    fun httpErrorsBecomeTheirFailureWithTheServerMessage() = runBlocking {
        // Each body puts its text under a different key: first_error for 400, error for 401 and
        // 500, Text for 403 and message for 404. For 404, message wins over error; for 401, a
        // message of "false" gives way to error.
        val cases = listOf(
            Triple(400, """{"first_error":"phone is invalid"}""", HttpError.BadRequest to "phone is invalid"),
            Triple(401, """{"message":"false","error":"token expired"}""", HttpError.Unauthorized to "token expired"),
            Triple(403, """{"Text":"blocked"}""", HttpError.Forbidden to "blocked"),
            Triple(404, """{"message":"no such order","error":"x"}""", HttpError.NotFound to "no such order"),
            Triple(500, """{"error":"down"}""", HttpError.UnknownError to "down"),
        )
        for ((code, body, expected) in cases) {
            val exception = failureOf(repository.safeApiCall { httpError(code, body) })
            // assertSame compares identity, so the failure must be the very HttpError instance
            // expected.
            assertSame("HTTP $code", expected.first, exception.failure)
            assertEquals("HTTP $code", expected.second, exception.message)
        }
        // An empty JSON body with no media type still maps 401 to Unauthorized.
        val withoutBody = failureOf(repository.safeApiCallWithoutResponse { Response.error(401, "{}".toResponseBody()) })
        assertSame(HttpError.Unauthorized, withoutBody.failure)
    }

    @Test
    fun successCarriesTheBodyAndEmptySuccessNeedsNone() = runBlocking {
        assertEquals(Result.Success("ok"), repository.safeApiCall { Response.success("ok") })
        assertEquals(Result.EmptySuccessResult<Unit>(null), repository.safeApiCallWithoutResponse { Response.success<Unit>(204, null) })
    }

    @Test
    fun offlineCallIsNotMadeAndThrownErrorBecomesUnknown() = runBlocking {
        connected = false
        var called = false
        // The called flag shows the request lambda is never run while offline.
        val offline = failureOf(repository.safeApiCall { called = true; Response.success("ok") })
        assertFalse(called)
        assertSame(HttpError.NetworkError, offline.failure)
        assertEquals(R.string.error_no_internet_connection, offline.code)

        connected = true
        val io = IOException("reset")
        val thrown = failureOf(repository.safeApiCall<String> { throw io })
        assertSame(HttpError.UnknownError, thrown.failure)
        // The thrown exception is kept as the very cause instance, not wrapped in another.
        assertSame(io, thrown.cause)
    }
}
