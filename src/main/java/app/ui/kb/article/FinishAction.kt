/*
 * No-argument callback that finishes the article activity, doing exactly what CloseAction's invoke
 * does.
 */
package app.ui.kb.article

import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleActivity
import kotlin.jvm.internal.Lambda

internal class FinishAction(private val activity: HcKbArticleActivity) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
