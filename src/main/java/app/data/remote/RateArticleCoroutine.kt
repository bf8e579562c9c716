/*
 * Each invoke sends a rating for the article through repository.apiKb, choosing between an update
 * and a create call.
 */
package app.data.remote

import app.network.api2.ApiKnowledgeBase
import com.synevik.library.repository.models.remote.knowledge_base.rating.NRatingResponse

/**
 * Rates a knowledge base article; when [isHelped] is set the rating is sent with [ratingId].
 */
internal class RateArticleCoroutine(
    private val repository: RemoteRepository,
    private val isHelped: Boolean,
    private val ratingId: Int,
    private val articleId: Int,
    private val ID: Int
) : suspend () -> NRatingResponse {

    override suspend fun invoke(): NRatingResponse {
        return if (isHelped) {
            val service: ApiKnowledgeBase = repository.apiKb
            // Besides being the first argument, ratingId is repeated in the body under "id", next
            // to article and type.
            val params: HashMap<String, Int> = hashMapOf(
                "article" to articleId, "type" to ID, "id" to ratingId
            )
            service.updateRating(
                ratingId,
                params
            ) as NRatingResponse
        } else {
            val service = repository.apiKb
            val params: HashMap<String, Int> = hashMapOf("article" to articleId, "type" to ID)
            // The create body has only article and type; the cast throws ClassCastException if the
            // service yields another type.
            service.createRating(params) as NRatingResponse
        }
    }
}
