/*
 * Binds the webview layout, a LinearLayout root holding a single WebView. It follows the same flow
 * as the other bindings: inflate, attach to the parent if asked, then look up the WebView by id.
 * It throws a NullPointerException naming the id if the WebView is missing.
 */
package com.lannotix.fortpaymentsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lannotix.fortpaymentsdk.R;

public final class WebviewBinding {
    public final LinearLayout rootView;
    public final WebView webView;

    public WebviewBinding(LinearLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static WebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast to LinearLayout only once the WebView has been found.
     */
    public static WebviewBinding bind(View rootView) {
        int id = R.id.webView;
        WebView webView = (WebView) rootView.findViewById(R.id.webView);
        if (webView != null) {
            return new WebviewBinding((LinearLayout) rootView, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
