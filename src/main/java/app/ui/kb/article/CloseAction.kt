/*
 * No-argument callback that finishes the given knowledge base article activity each time it is
 * invoked.
 */
package app.ui.kb.article

import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleActivity
import kotlin.jvm.internal.Lambda

internal class CloseAction(private val activity: HcKbArticleActivity) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
