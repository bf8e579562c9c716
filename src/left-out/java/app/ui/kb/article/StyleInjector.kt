package app.ui.kb.article

import android.util.Base64
import com.synevik.library.ui.screens.knowledge_base.article.ArticleWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StyleInjector(
    private val view: ArticleWebView
) {
    suspend fun addScripts() {
        // The asset is read on the IO dispatcher, off the caller's thread.
        val stylesContent = withContext(Dispatchers.IO) {
            try {
                val inputStream = view.context.assets.open("kb.css").buffered()
                Base64.encodeToString(inputStream.use { it.readBytes() }, Base64.NO_WRAP)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        try {
            // The script ends the content, so it runs in the new page once its images are in the
            // document. Each img click passes its src to the AndroidCallback JavaScript interface.
            view.loadUrl(view.buildContentUrl(stylesContent, view.htmlContent +
                "<script>(function(){var imgs=document.getElementsByTagName(\"img\");for(var i=0;i<imgs.length;i++){imgs[i].pos = i;imgs[i].onclick=function(){AndroidCallback.onImageClicked(this.src);}}})()</script>"
            ))
        } catch (e: Exception) {
            // Load failures are only logged, never rethrown.
            e.printStackTrace()
        }
    }
}
