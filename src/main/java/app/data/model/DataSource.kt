package app.data.model

import app.data.stats.Counters

/**
 * The rating history: the customer's ratings of knowledge base articles, one row per article.
 */
interface DataSource {

    suspend fun getScoreId(articleId: Int): Int?

    suspend fun insertRating(rating: Counters)

    suspend fun getRatingHistory(articleId: Int): Counters?
}
