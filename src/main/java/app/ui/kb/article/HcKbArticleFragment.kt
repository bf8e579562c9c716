/*
 * Shows one knowledge-base article. The fragment asks the view model to load the article whose id
 * is in its arguments, then puts each emitted article into the title, description, author block,
 * rating bar and a web view. Load progress arrives separately as an ArticleState and switches the
 * placeholder between progress, an error message and the visible content. A title listener is
 * taken at attach time from the parent fragment, or else the host context; it is told each new
 * title and dropped on detach. Link taps leave the app through a view intent after an analytics
 * event, and image previews open a separate activity.
 */
package app.ui.kb.article

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView
import androidx.emoji.widget.EmojiAppCompatTextView
import androidx.lifecycle.Observer
import com.goodayapps.widget.AvatarView
import com.synevik.library.core.SyneVik
import com.synevik.library.ui.screens.knowledge_base.article.ArticleWebView
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleViewModel
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.utils.views.HCBrandingView
import com.synevik.library.utils.views.placeholder.PlaceholderView
import com.synevik.library.R.layout as AppLayouts
import com.synevik.library.R.string as AppStrings
import app.resources.dimen2.ViewIds
import app.bottommenu.util.ViewUtils
import app.bottommenu.util.hide
import app.bottommenu.util.show
import app.bottommenu.util.hideView
import app.bottommenu.util.loadAvatar
import app.bottommenu.util.setVisible
import app.bottommenu.util.showView
import com.synevik.library.base.BaseFragment
import common.util.DialogUtils
import app.core.common.utils.text.extensions.buildAvatarUrl
import app.bottommenu.util.colorValue
import app.bottommenu.util.sendEvent
import app.bottommenu.util.withReferrer
import chat.attachment.Attachment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import rating.view.EmojiRatingBar

/**
 * Rating and retry read different ids held by the view model: a tap on the title reloads
 * requestedArticleId, while a rating is sent for loadedArticleId.
 */
class HcKbArticleFragment : BaseFragment(AppLayouts.fragment_hckb_article) {
    /**
     * Obtained through Koin's viewModel delegate, scoped to this fragment and created on first
     * access.
     */
    private val viewModel: HcKbArticleViewModel by viewModel()

    /**
     * The article page's callbacks: links open in the browser.
     */
    class ArticleListener(val fragment: HcKbArticleFragment) : ArticleWebView.Listener {
        override fun onUrlClicked(url: String) = fragment.openUrl(url)
    }

    /**
     * Receives the title of each article that arrives; the title may be null.
     */
    interface TitleListener {
        fun onTitleChanged(title: String?)
    }

    private var titleListener: TitleListener? = null
    /**
     * Created in setupViews and nullable, so a score update that comes before setup is skipped
     * instead of failing.
     */
    private var ratingView: EmojiRatingBar? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment ?: context).let {
            if (it is TitleListener) titleListener = it
        }
    }

    override fun setupViews() {
        // Tapping the title acts as a retry by reloading the requested article id.
        requireView().findViewById<EmojiAppCompatTextView>(ViewIds.articleTitle).setOnClickListener {
            viewModel.run {
                loadArticle(requestedArticleId)
            }
        }

        requireView().findViewById<ArticleWebView>(ViewIds.webview).setListener(ArticleListener(this))

        ratingView = EmojiRatingBar(requireContext(), viewModel.options.theme.chatArea) {
            viewModel.run {
                launch {
                    // A failed rating is silently ignored
                    try {
                        // launch is resolved against the view model receiver, and the score is
                        // sent for the article actually shown, not the one requested.
                        repository.rateArticle(loadedArticleId, it)
                    } catch (ignored: Exception) {
                    }
                }
            }
        }

        requireView().findViewById<FrameLayout>(ViewIds.ratingView).addView(ratingView)

        requireView().findViewById<HCBrandingView>(ViewIds.hc_branding_view).let {
            it.setVisible(viewModel.repository.settingsRepository.isBrandingEnabled())
            it.setOnClickListener { view ->
                if (view.alpha == 1f) {
                    openUrl("https://synevik.com/?utm_chatState=synevik-state-chat&utm_source=HC_chat&utm_medium=HC_Android_SDK&utm_term=app_link&utm_campaign=powered_by_link_in_chat")
                }
            }
        }

        // The spacer shows only when branding is off, so one of the two fills the bottom slot.
        requireView().findViewById<Space>(ViewIds.hc_branding_space).setVisible(!viewModel.repository.settingsRepository.isBrandingEnabled())
    }

    override fun applyTheme() {
        requireContext().let {
            // Text colors come from the message area background color, resolved into an ARGB int.
            val primaryTextColor = DialogUtils.resolveColor(it, viewModel.options.theme.messageArea.backgroundColor).colorValue()
            // Alpha 130 of 255 is about 51% opacity: a primary color of 0xFF202020 becomes
            // 0x82202020 for the description and the date.
            val secondaryTextColor = ColorUtils.setAlphaComponent(primaryTextColor, 130)

            requireView().findViewById<EmojiAppCompatTextView>(ViewIds.articleTitle).setTextColor(primaryTextColor)
            requireView().findViewById<AppCompatTextView>(ViewIds.writtenBy).setTextColor(primaryTextColor)
            requireView().findViewById<EmojiAppCompatTextView>(ViewIds.articleDescription).setTextColor(secondaryTextColor)
            requireView().findViewById<AppCompatTextView>(ViewIds.updatedAt).setTextColor(secondaryTextColor)

            requireView().findViewById<PlaceholderView>(ViewIds.placeholder).apply {
                setProgressColor(DialogUtils.resolveColor(it, viewModel.options.theme.chatArea.progressViewsColor))
                setPlaceholderColor(primaryTextColor)
            }

            requireView().findViewById<View>(ViewIds.bottomOutline).setBackgroundColor(
                    DialogUtils.resolveColor(it, viewModel.options.theme.messageArea.outlineColor)
            )

            requireView().findViewById<LinearLayout>(ViewIds.bottomPanel)
                    .setBackgroundColor(DialogUtils.resolveColor(it, viewModel.options.theme.messageArea.backgroundColor))

            // The branding view and the web view take the whole theme object and style themselves.
            requireView().findViewById<HCBrandingView>(ViewIds.hc_branding_view).setTheme(viewModel.options.theme)
            requireView().findViewById<ArticleWebView>(ViewIds.webview).setTheme(viewModel.options.theme)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so no reference to the host outlives the attachment; onAttach sets it again on
        // reattach.
        titleListener = null
    }

    /**
     * Logs the URL as an ON_ANY_OTHER_URL event first, then hands the referrer-tagged URL to
     * whatever app handles ACTION_VIEW.
     */
    fun openUrl(url: String) {
        context.sendEvent(SyneVik.Event.ON_ANY_OTHER_URL, data = mapOf("HC_URL" to url))
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url.withReferrer())
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.apply {
            // Observers are bound to viewLifecycleOwner, so updates stop when the view is
            // destroyed and are registered again for a new view.
            stateLiveData.observe(viewLifecycleOwner, Observer { handleState(it) })
            articleLiveData.observe(viewLifecycleOwner, Observer {
                titleListener?.onTitleChanged(it.title)

                requireView().findViewById<TextView>(ViewIds.articleTitle).apply {
                    text = it.title
                }

                requireView().findViewById<TextView>(ViewIds.articleDescription).apply {
                    text = it.description
                }

                // The author lookup uses the view model's authorId, not a field of the emitted
                // article. A null author hides the whole author block, including the update date.
                viewModel.getAuthor(authorId)?.let { author ->
                    requireView().findViewById<LinearLayout>(ViewIds.authorInfoContainer).showView()

                    requireView().findViewById<AppCompatTextView>(ViewIds.writtenBy).apply {
                        text = getString(AppStrings.hckb_written_by, author.displayName)
                    }

                    requireView().findViewById<AppCompatTextView>(ViewIds.updatedAt).apply {
                        text = it.updatedAt
                    }

                    // Without an author color, fall back to the themed placeholder color, then to a fixed default
                    val defaultAvatarColor = author.color.takeIf { color -> color != 0 }
                            ?: viewModel.options.theme.chatArea.avatarTheme?.avatarPlaceholderBackgroundColor?.let { color ->
                                context?.let { context -> DialogUtils.resolveColor(context, color) }
                            } ?: -12483341

                    requireView().findViewById<AvatarView>(ViewIds.authorAvatar).apply {
                        loadAvatar(imageUrl = buildAvatarUrl(0, author.avatarUrl),
                                initials = DialogUtils.initialsOf(author.displayName),
                                defaultColor = defaultAvatarColor)
                    }
                } ?: requireView().findViewById<LinearLayout>(ViewIds.authorInfoContainer).hideView()

                // Preselects the rating bar with the article's stored score each time an article
                // arrives.
                ratingView?.setCheckedId(it.score)

                requireView().findViewById<WebView>(ViewIds.webview).apply {
                    // The fragment is wrapped in a minimal HTML document, with UTF-8 declared so
                    // non-ASCII text renders; passed as is, so '#' and '%' stay text.
                    loadDataWithBaseURL(null, "<html><head></head><body>${it.content}</body></html>",
                            "text/html; charset=utf-8", "UTF-8", null)
                }
            })

            // getInt returns 0 when the key is missing. The error placeholder therefore shows only
            // when the fragment has no arguments at all; otherwise id 0 is requested.
            arguments?.getInt("articleId")?.let {
                loadArticle(it)
            } ?: requireView().findViewById<PlaceholderView>(ViewIds.placeholder).run {
                showPlaceholderMessage(AppStrings.hckb_error_cant_open_article)
            }
        }
    }

    /**
     * Used as an expression over the sealed states. Loading changes nothing and leaves the
     * placeholder as it was, while Ready stops the progress before revealing the scroll content.
     */
    private fun handleState(state: ArticleState) = when (state) {
        is ArticleState.Ready -> {
            requireView().findViewById<PlaceholderView>(ViewIds.placeholder).run {
                toggleProgress(false)
            }
            requireView().findViewById<NestedScrollView>(ViewIds.content_container).run {
                show()
            }
        }
        is ArticleState.Loading -> Unit
        is ArticleState.Failed -> requireView().findViewById<PlaceholderView>(ViewIds.placeholder).run {
            showPlaceholderMessage(AppStrings.hckb_error_cant_open_article)
        }
    }

    /**
     * Does nothing while detached. Otherwise it wraps the single image URL in an attachment whose
     * title is the author name, empty when no author is found, and shows the details.
     */
    internal fun openImagePreview(url: String) {
        context?.let {
            val author = viewModel.getAuthor(viewModel.authorId)?.displayName
            val attachment = Attachment.Builder().apply {
                // The date is the parsed updatedAt time, or 0 when no article or date is present.
                date = viewModel.articleLiveData.value?.updatedAt?.let { date -> ViewUtils.parseDate(date, "yyyy-MM-dd hh:mm") } ?: 0L
                title = author.orEmpty()
                showDetails = true
                addUrl(url)
            }.build()
            HCImagePreviewerActivity.launch(it, attachment)
        }
    }
}
