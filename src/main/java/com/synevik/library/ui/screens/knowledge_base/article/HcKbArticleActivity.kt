/*
 * Hosts the article fragment under a toolbar and colours the window from the view model's theme
 * options. onCreate first sets up the toolbar, then puts a new fragment in the container, then
 * applies the window, navigation bar and status bar colours. finish adds a slide-out-bottom exit.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.os.Bundle
import androidx.core.os.bundleOf
import com.synevik.library.R
import chat.ui.base.ChatBaseActivity
import app.ui.kb.article.CloseAction
import app.ui.kb.article.FinishAction
import app.ui.kb.article.HcKbArticleFragment
import kotlinx.android.synthetic.main.activity_hckb_article.toolbar_view
import o.j.a.d.e.q.ChatHelpers
import org.koin.androidx.viewmodel.ext.android.viewModel

class HcKbArticleActivity : ChatBaseActivity(R.layout.activity_hckb_article) {

    companion object {
        private const val KEY_ENABLE_CLOSE = "enable_close"
    }

    private val viewModel by viewModel<HcKbArticleViewModel>()

    override fun finish() {
        super.finish()
        // Called after super.finish so this transition replaces the default one for closing the
        // activity.
        overridePendingTransition(R.anim.anim_hc_none, R.anim.anim_hc_slide_out_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar_view.run {
            setTheme(viewModel.options.theme)
            setTitle("")
            setCloseButtonListener(FinishAction(this@HcKbArticleActivity))

            setHomeButtonListener(CloseAction(this@HcKbArticleActivity))
            setHomeButtonVisible(true)

            // The close button is shown only when the caller passes the extra as true. When it is
            // missing, it stays hidden.
            setCloseButtonVisible(intent.getBooleanExtra(KEY_ENABLE_CLOSE, false))
        }

        // A missing or non-Int extra gives -1. For example, "42" passed as a String fails the cast
        // and yields -1.
        val articleId = intent?.extras?.get("article_id") as? Int ?: -1
        supportFragmentManager.beginTransaction().run {
            // A new fragment replaces the container's content on every onCreate, including after
            // recreation.
            replace(R.id.fragmentContainer, HcKbArticleFragment().apply {
                arguments = bundleOf("articleId" to articleId)
            })
            commit()
        }

        val theme = viewModel.options.theme
        window.decorView.setBackgroundColor(ChatHelpers.getColor(this, theme.chatArea.backgroundColor))
        window.navigationBarColor = ChatHelpers.getColor(this, theme.messageArea.backgroundColor)
        // The status bar is coloured only when the theme sets a colour. Null leaves it unchanged.
        viewModel.options.theme.toolbarArea.statusBarColor?.let {
            ChatHelpers.setStatusBarColor(this, ChatHelpers.getColor(this, it))
        }

    }
}
