// Stand-in for the card-payment SDK's public part (com.lannotix.fortpaymentsdk, not in the tree and not served by any registry here):
// there is no card screen, so a started payment comes back at once, unpaid, through the callback manager.
package com.lannotix.fortpaymentsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import androidx.annotation.VisibleForTesting;
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager;
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces;
import com.lannotix.fortpaymentsdk.domain.model.FortRequest;

public final class FortSdk {
    private static final FortSdk INSTANCE = new FortSdk();
    private static boolean paidForTest;

    private FortSdk() {
    }

    public static FortSdk getInstance() {
        return INSTANCE;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** For tests only: makes the following payments answer paid. */
    @VisibleForTesting
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static boolean isPaidForTest() {
        return paidForTest;
    }

    /**
     * activity, environment and showLoading go unused in this stub, unlike the SDK, which opens
     * its card screen over that activity against the gateway that environment names.
     */
    public void registerCallback(Activity activity, FortRequest request, String environment, int requestCode,
                                 FortCallBackManager callbackManager, boolean showLoading,
                                 FortInterfaces.OnTnxProcessed callback) {
        callbackManager.registerCallback(requestCode, request, callback);
        new Handler(Looper.getMainLooper()).post(() -> callbackManager.onActivityResult(requestCode, Activity.RESULT_CANCELED, null));
    }
}
