/*
 * Koin definition creating HcKbArticleViewModel from the Android context registered with Koin and
 * one dependency resolved by type.
 */
package app.di

import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

internal val ArticleViewModelFactory: Definition<HcKbArticleViewModel> = {
    HcKbArticleViewModel(
        androidContext(),
        get()
    )
}
