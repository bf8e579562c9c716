/*
 * Passes the layout to Fragment's constructor, which inflates it, and resolves Koin lookups
 * against the library's own app instead of the global one. onViewCreated then calls the empty
 * hooks in a fixed order, so a subclass overrides only the hooks it needs.
 */
package com.synevik.library.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.synevik.library.core.SyneVik
import com.synevik.library.repository.models.LoadingState
import org.koin.core.Koin
import org.koin.core.KoinComponent

/**
 * Base of the chat screens: view models and other lookups resolve against SyneVik.koinApp, and
 * the view hooks run once the view is created.
 */
abstract class BaseFragment(
    @LayoutRes layoutRes: Int
) : Fragment(layoutRes),
    KoinComponent {

    override fun getKoin(): Koin {
        return SyneVik.koinApp.koin
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views come first, then listeners, chat views and theme, and the observers last, so the
        // observers find the views ready.
        setupViews()
        setupListeners()
        setupChatViews()
        applyTheme()
        observeData()
        observeFields()
        observeDepartments()
        initObservers()
    }

    open fun setupViews() {}
    open fun setupListeners() {}
    /**
     * setupToolbar and the two loading-state hooks are not called here; subclasses call them.
     */
    open fun setupToolbar() {}
    open fun setupChatViews() {}
    open fun observeData() {}
    open fun observeFields() {}
    open fun observeDepartments() {}
    open fun initObservers() {}
    open fun applyTheme() {}
    open fun onLoadingState(loadingState: LoadingState) {}
    open fun handleMessagesLoadingState(state: LoadingState) {}

    open fun hideKeyboard() {
        // Falls back to the fragment's root view; with neither, nothing is hidden.
        val focused = activity?.currentFocus ?: view ?: return
        (focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
