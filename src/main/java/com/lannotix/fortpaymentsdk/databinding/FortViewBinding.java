/*
 * Binds the fort_view layout, a LinearLayout root holding an EditText and a TextInputLayout, into
 * a small holder that other views can reuse. inflate creates the tree and may attach it, and bind
 * checks for etText first, then inputLayout. It throws with the id of whichever is missing first.
 */
package com.lannotix.fortpaymentsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.lannotix.fortpaymentsdk.R;

public final class FortViewBinding {
    /**
     * The field order differs from the constructor's parameter order, where rootView comes first.
     */
    public final EditText etText;
    public final TextInputLayout inputLayout;
    public final LinearLayout rootView;

    public FortViewBinding(LinearLayout rootView, EditText etText, TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.etText = etText;
        this.inputLayout = inputLayout;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FortViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FortViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fort_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If both children are missing, only etText is reported, because lookup stops at the first
     * null.
     */
    public static FortViewBinding bind(View rootView) {
        int id = R.id.etText;
        EditText etText = (EditText) rootView.findViewById(R.id.etText);
        if (etText != null) {
            id = R.id.inputLayout;
            TextInputLayout inputLayout = (TextInputLayout) rootView.findViewById(R.id.inputLayout);
            if (inputLayout != null) {
                // The root cast runs only after both children were found.
                return new FortViewBinding((LinearLayout) rootView, etText, inputLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
