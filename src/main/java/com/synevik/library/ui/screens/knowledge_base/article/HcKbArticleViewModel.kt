package com.synevik.library.ui.screens.knowledge_base.article

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.page.model.Page
import app.repository.ChatRepository
import app.ui.kb.article.ArticleState
import app.chat.model.CustomerModel
import com.synevik.library.viewmodel.BaseViewModel2
import kotlinx.coroutines.launch

internal class HcKbArticleViewModel(context: Context, repository: ChatRepository) :
    BaseViewModel2(context, repository) {

    val stateLiveData = MutableLiveData<ArticleState>()
    val articleLiveData = MutableLiveData<Page>()
    /**
     * -1 means no article has loaded yet.
     */
    var loadedArticleId = -1
        private set
    var requestedArticleId = -1
        private set
    /**
     * The loaded article's author; the page keeps the author id in lineCount.
     */
    val authorId: Int
        get() = articleLiveData.value?.lineCount ?: -1

    /**
     * The author among the agents known to this session, or null when the author is not one of them.
     */
    fun getAuthor(authorId: Int): CustomerModel? =
        repository.memoryRepository.customers().find { it.id == authorId }

    fun loadArticle(articleId: Int) {
        // Set before the request, so it differs from loadedArticleId until a load succeeds.
        requestedArticleId = articleId
        launch {
            stateLiveData.value = ArticleState.Loading
            try {
                val article = repository.getKbArticle(articleId)
                loadedArticleId = article.pageId
                articleLiveData.value = article
                stateLiveData.value = ArticleState.Ready
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception ends in Failed. loadedArticleId and articleLiveData keep the last
                // successful article.
                stateLiveData.value = ArticleState.Failed
            }
        }
    }

}
