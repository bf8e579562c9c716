/*
 * Groups suspend calls to the device, product and knowledge-base APIs, running them through
 * DialogUtils.withRetry and mostly returning the response's data field. Device events are wrapped
 * in a data/attributes payload stamped with a formatted creation time. Ping alone skips the retry
 * wrapper and drops its exceptions.
 */
package app.data.remote

import app.bottommenu.util.ViewUtils
import app.network.api2.ApiKnowledgeBase
import app.network.api2.RemoteApi
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import common.util.DialogUtils

class RemoteRepository(
    val apiDevice: RemoteApi,
    val apiProduct: RemoteApi,
    val apiKb: ApiKnowledgeBase
) {
    internal suspend fun sendCustomerEvent(
        appId: Int,
        name: String,
        data: Map<String, Any?>
    ) = name.also {
        // The timestamp is taken once, outside the retry, so a retried send reuses the same
        // created_at.
        val createdAt = ViewUtils.formatDate(System.currentTimeMillis())
        val attributes = hashMapOf<String, Any?>(
            "name" to name,
            "created_at" to createdAt,
            "data" to data,
        )
        DialogUtils.withRetry(times = 2) {
            // The event is sent as a one-element data array holding the attributes map; check
            // throws IllegalStateException on a non-successful HTTP code, so the failure reaches
            // withRetry.
            apiDevice.sendDeviceEvents(
                appId,
                hashMapOf(
                    "data" to arrayOf(
                        hashMapOf(
                            "attributes" to attributes
                        )
                    )
                )
            ).also { check(it.isSuccessful) { "event not sent: ${it.code()}" } }
        }
    }

    internal suspend fun searchChatsAsync(query: HashMap<String, Any>) =
        DialogUtils.withRetry(times = 2) {
            apiDevice.getChats(query)
        }.data

    internal suspend fun getUnreadMessagesCount() = DialogUtils.withRetry {
        apiDevice.getUnreadChatsCount()
    }.data.unreadChatsCount

    internal suspend fun ping() {
        // Ping failures are ignored
        try {
            apiDevice.ping()
        } catch (e: Exception) {
        }
    }

    internal suspend fun getKbArticle(articleId: Int) =
        DialogUtils.withRetry { apiKb.getArticle(articleId) }.data

    internal suspend fun loadDepartments(page: Int) =
        DialogUtils.withRetry { apiProduct.getDepartments(page) }.data

    internal suspend fun loadApplication(appId: Int) =
        DialogUtils.withRetry { LoadApplicationBlock(this, appId)() }

    /**
     * RegisterDeviceCoroutine itself is passed as the retried block, not wrapped in a lambda.
     */
    internal suspend fun registerDevice(device: NDeviceOut) =
        DialogUtils.withRetry(block = RegisterDeviceCoroutine(this, device))

    internal suspend fun rateArticle(edit: Boolean, scoreId: Int, articleId: Int, rating: Int) =
        DialogUtils.withRetry(block = RateArticleCoroutine(this, edit, scoreId, articleId, rating))

    internal suspend fun logout() = DialogUtils.withRetry { LogoutBlock(this)() }
}
