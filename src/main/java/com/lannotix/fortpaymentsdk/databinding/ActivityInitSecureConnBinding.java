/*
 * Binds the layout shown while a secure connection is being set up, a RelativeLayout root holding
 * a progress bar. The root is reused as initContainerRL, and newton_cradle_loading is the only
 * child looked up. A missing progress bar raises a NullPointerException that names its id.
 */
package com.lannotix.fortpaymentsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lannotix.fortpaymentsdk.R;

public final class ActivityInitSecureConnBinding {
    public final RelativeLayout rootView;
    public final RelativeLayout initContainerRL;
    public final ProgressBar newtonCradleLoading;

    public ActivityInitSecureConnBinding(RelativeLayout rootView, RelativeLayout initContainerRL, ProgressBar newtonCradleLoading) {
        this.rootView = rootView;
        this.initContainerRL = initContainerRL;
        this.newtonCradleLoading = newtonCradleLoading;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityInitSecureConnBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityInitSecureConnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_init_secure_conn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast first, so a non-RelativeLayout root throws ClassCastException before the
     * child lookup. With a single lookup, id never changes, and the error can only name
     * newton_cradle_loading.
     */
    public static ActivityInitSecureConnBinding bind(View rootView) {
        RelativeLayout initContainerRL = (RelativeLayout) rootView;
        int id = R.id.newton_cradle_loading;
        ProgressBar newtonCradleLoading = (ProgressBar) rootView.findViewById(R.id.newton_cradle_loading);
        if (newtonCradleLoading != null) {
            // rootView and initContainerRL refer to the same object.
            return new ActivityInitSecureConnBinding((RelativeLayout) rootView, initContainerRL, newtonCradleLoading);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
