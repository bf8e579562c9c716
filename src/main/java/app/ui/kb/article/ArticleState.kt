/*
 * Load states of an article screen, rendered by the article fragment below.
 */
package app.ui.kb.article

sealed class ArticleState {
    object Ready : ArticleState()
    object Loading : ArticleState()
    object Failed : ArticleState()
}
