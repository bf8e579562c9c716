/*
 * Declares suspending Retrofit calls to fetch a knowledge-base article by id and to create or
 * update a rating, with each rating body sent as a free-form JSON map.
 */
package app.network.api2

import com.synevik.library.repository.models.remote.knowledge_base.article.NKbArticleResponse
import com.synevik.library.repository.models.remote.knowledge_base.rating.NRatingResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Leading slashes in these paths make Retrofit resolve them from the host root, ignoring any path
 * in the base URL.
 */
@JvmSuppressWildcards
interface ApiKnowledgeBase {

    @GET("/api/article/{articleId}")
    suspend fun getArticle(@Path("articleId") articleId: Int): NKbArticleResponse

    @PUT("/api/rating/{ratingId}")
    suspend fun updateRating(@Path("ratingId") ratingId: Int, @Body body: Map<String, Any>): NRatingResponse

    @POST("/api/rating")
    suspend fun createRating(@Body body: Map<String, Any>): NRatingResponse

}
