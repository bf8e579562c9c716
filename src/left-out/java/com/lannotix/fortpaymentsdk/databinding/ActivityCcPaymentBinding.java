/*
 * Gives typed, ready-found references to every view of the card-payment screen so callers use
 * fields instead of repeated id lookups. The inflate overloads build the view tree from the
 * activity_cc_payment layout and may attach it to a parent. They then hand the root to bind, which
 * finds each child by id in a fixed order and passes them all to the constructor. Binding stops at
 * the first missing view and throws a NullPointerException naming that view's resource, so a
 * layout that lacks any expected id cannot produce a half-filled binding.
 */
package com.lannotix.fortpaymentsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.appbar.AppBarLayout;
import com.lannotix.fortpaymentsdk.R;
import com.lannotix.fortpaymentsdk.views.CardCvvView;
import com.lannotix.fortpaymentsdk.views.CardExpiryView;
import com.lannotix.fortpaymentsdk.views.CardHolderNameView;
import com.lannotix.fortpaymentsdk.views.FortCardNumberView;
import com.lannotix.fortpaymentsdk.views.LannotixPayButton;

/**
 * All fields are final and set only by the constructor, so one instance always reflects a single
 * inflation; showing a fresh tree means calling inflate or bind again.
 */
public final class ActivityCcPaymentBinding {
    /**
     * The same object bind received, cast to ConstraintLayout; getRoot returns it unchanged.
     */
    public final ConstraintLayout rootView;
    public final TextView amountTV;
    public final AppBarLayout appbarLayout;
    public final LannotixPayButton btnPay;
    public final CardHolderNameView cardHolderNameView;
    public final CardCvvView etCardCvv;
    public final CardExpiryView etCardExpiry;
    public final FortCardNumberView etCardNumberView;
    public final Guideline guideline;
    public final Guideline guideline2;
    public final LinearLayout linearLayout;
    public final RelativeLayout loadingContainer;
    public final ProgressBar progressLoading;
    public final LinearLayout rememberMeRL;
    public final ToggleButton rememberMeTB;
    public final Toolbar toolbar;

    /**
     * Parameters follow the field order one to one. The constructor does no null checks itself, so
     * any caller other than bind must pass views it has already found.
     */
    public ActivityCcPaymentBinding(ConstraintLayout rootView, TextView amountTV, AppBarLayout appbarLayout, LannotixPayButton btnPay, CardHolderNameView cardHolderNameView, CardCvvView etCardCvv, CardExpiryView etCardExpiry, FortCardNumberView etCardNumberView, Guideline guideline, Guideline guideline2, LinearLayout linearLayout, RelativeLayout loadingContainer, ProgressBar progressLoading, LinearLayout rememberMeRL, ToggleButton rememberMeTB, Toolbar toolbar) {
        this.rootView = rootView;
        this.amountTV = amountTV;
        this.appbarLayout = appbarLayout;
        this.btnPay = btnPay;
        this.cardHolderNameView = cardHolderNameView;
        this.etCardCvv = etCardCvv;
        this.etCardExpiry = etCardExpiry;
        this.etCardNumberView = etCardNumberView;
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.linearLayout = linearLayout;
        this.loadingContainer = loadingContainer;
        this.progressLoading = progressLoading;
        this.rememberMeRL = rememberMeRL;
        this.rememberMeTB = rememberMeTB;
        this.toolbar = toolbar;
    }

    /**
     * Returns the top of the bound tree, which is what a caller displays or adds to a container.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the inflater has no parent to build layout params from and the
     * root's layout_ attributes in the XML are not applied.
     */
    public static ActivityCcPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    public static ActivityCcPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. With attach set it would return the parent
        // rather than the layout's root, and bind would then search and cast the wrong view.
        // Attaching is done by hand just below instead.
        View root = inflater.inflate(R.layout.activity_cc_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only if every earlier one succeeded, and id is moved to the next view's id
     * just before that view is looked up. When the chain falls through, id therefore names the
     * first view that was not found. For example, if btnPay is absent, amountTV and appbarLayout
     * resolve, id is then set to R.id.btnPay, the lookup returns null, and the message ends in
     * "id/btnPay". findViewById also checks rootView itself, not only its descendants.
     */
    public static ActivityCcPaymentBinding bind(View rootView) {
        int id = R.id.amountTV;
        TextView amountTV = (TextView) rootView.findViewById(R.id.amountTV);
        if (amountTV != null) {
            id = R.id.appbarLayout;
            AppBarLayout appbarLayout = (AppBarLayout) rootView.findViewById(R.id.appbarLayout);
            if (appbarLayout != null) {
                id = R.id.btnPay;
                LannotixPayButton btnPay = (LannotixPayButton) rootView.findViewById(R.id.btnPay);
                if (btnPay != null) {
                    id = R.id.cardHolderNameView;
                    CardHolderNameView cardHolderNameView = (CardHolderNameView) rootView.findViewById(R.id.cardHolderNameView);
                    if (cardHolderNameView != null) {
                        id = R.id.etCardCvv;
                        CardCvvView etCardCvv = (CardCvvView) rootView.findViewById(R.id.etCardCvv);
                        if (etCardCvv != null) {
                            id = R.id.etCardExpiry;
                            CardExpiryView etCardExpiry = (CardExpiryView) rootView.findViewById(R.id.etCardExpiry);
                            if (etCardExpiry != null) {
                                id = R.id.etCardNumberView;
                                FortCardNumberView etCardNumberView = (FortCardNumberView) rootView.findViewById(R.id.etCardNumberView);
                                if (etCardNumberView != null) {
                                    id = R.id.guideline;
                                    Guideline guideline = (Guideline) rootView.findViewById(R.id.guideline);
                                    if (guideline != null) {
                                        id = R.id.guideline2;
                                        Guideline guideline2 = (Guideline) rootView.findViewById(R.id.guideline2);
                                        if (guideline2 != null) {
                                            id = R.id.linearLayout;
                                            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout);
                                            if (linearLayout != null) {
                                                id = R.id.loadingContainer;
                                                RelativeLayout loadingContainer = (RelativeLayout) rootView.findViewById(R.id.loadingContainer);
                                                if (loadingContainer != null) {
                                                    id = R.id.progressLoading;
                                                    ProgressBar progressLoading = (ProgressBar) rootView.findViewById(R.id.progressLoading);
                                                    if (progressLoading != null) {
                                                        id = R.id.rememberMeRL;
                                                        LinearLayout rememberMeRL = (LinearLayout) rootView.findViewById(R.id.rememberMeRL);
                                                        if (rememberMeRL != null) {
                                                            id = R.id.rememberMeTB;
                                                            ToggleButton rememberMeTB = (ToggleButton) rootView.findViewById(R.id.rememberMeTB);
                                                            if (rememberMeTB != null) {
                                                                id = R.id.toolbar;
                                                                Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    // The cast of rootView happens only after all
                                                                    // fifteen children were found. A root that is not a
                                                                    // ConstraintLayout therefore fails here with a
                                                                    // ClassCastException, not with the missing-view
                                                                    // message.
                                                                    return new ActivityCcPaymentBinding((ConstraintLayout) rootView, amountTV, appbarLayout, btnPay, cardHolderNameView, etCardCvv, etCardExpiry, etCardNumberView, guideline, guideline2, linearLayout, loadingContainer, progressLoading, rememberMeRL, rememberMeTB, toolbar);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its readable "package:type/entry" form, which
        // makes the message show which layout id is missing rather than a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
