/*
 * Binds the views of the payment-response layout the same way as the other bindings in this
 * package. inflate creates the tree and may attach it to a parent, then bind looks up the four
 * text views by id. The layout root itself serves as both rootView and responseContainerRL, so
 * those two fields always hold the same object.
 */
package com.lannotix.fortpaymentsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.fortpaymentsdk.R;

public final class ActivityCcResponseBinding {
    public final RelativeLayout rootView;
    public final RelativeLayout responseContainerRL;
    public final TextView responseInfo1TV;
    public final TextView responseInfo2TV;
    public final TextView responseStatusHintTV;
    public final TextView responseStatusIconIV;

    public ActivityCcResponseBinding(RelativeLayout rootView, RelativeLayout responseContainerRL, TextView responseInfo1TV, TextView responseInfo2TV, TextView responseStatusHintTV, TextView responseStatusIconIV) {
        this.rootView = rootView;
        this.responseContainerRL = responseContainerRL;
        this.responseInfo1TV = responseInfo1TV;
        this.responseInfo2TV = responseInfo2TV;
        this.responseStatusHintTV = responseStatusHintTV;
        this.responseStatusIconIV = responseStatusIconIV;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCcResponseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCcResponseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cc_response, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The four TextViews are looked up in a fixed order, and id always holds the id of the view
     * being looked up. If responseInfo2TV is missing, for example, the exception names
     * responseInfo2TV, not responseInfo1TV.
     */
    public static ActivityCcResponseBinding bind(View rootView) {
        // No lookup is made for the container. The root view is cast and reused, so a root that is
        // not a RelativeLayout fails here with a ClassCastException before any child is checked.
        RelativeLayout responseContainerRL = (RelativeLayout) rootView;
        int id = R.id.responseInfo1TV;
        TextView responseInfo1TV = (TextView) rootView.findViewById(R.id.responseInfo1TV);
        if (responseInfo1TV != null) {
            id = R.id.responseInfo2TV;
            TextView responseInfo2TV = (TextView) rootView.findViewById(R.id.responseInfo2TV);
            if (responseInfo2TV != null) {
                id = R.id.responseStatusHintTV;
                TextView responseStatusHintTV = (TextView) rootView.findViewById(R.id.responseStatusHintTV);
                if (responseStatusHintTV != null) {
                    id = R.id.responseStatusIconIV;
                    TextView responseStatusIconIV = (TextView) rootView.findViewById(R.id.responseStatusIconIV);
                    if (responseStatusIconIV != null) {
                        // rootView and responseContainerRL are passed as the same object.
                        return new ActivityCcResponseBinding((RelativeLayout) rootView, responseContainerRL, responseInfo1TV, responseInfo2TV, responseStatusHintTV, responseStatusIconIV);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
