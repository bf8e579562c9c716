// Stand-in for the card-payment SDK's public part (com.lannotix.fortpaymentsdk, not in the tree and not served by any registry here):
// holds each started payment until its result arrives, then answers it as failed (unpaid); only FortSdk.answerPaidForTest makes it paid.
package com.lannotix.fortpaymentsdk.callbacks;

import android.content.Intent;
import android.util.SparseArray;
import com.lannotix.fortpaymentsdk.FortSdk;
import com.lannotix.fortpaymentsdk.domain.model.FortRequest;
import java.util.HashMap;
import java.util.Map;

public class FortCallBackManager {
    private final SparseArray<FortRequest> requests = new SparseArray<>();
    private final SparseArray<FortInterfaces.OnTnxProcessed> callbacks = new SparseArray<>();

    private FortCallBackManager() {
    }

    public void registerCallback(int requestCode, FortRequest request, FortInterfaces.OnTnxProcessed callback) {
        requests.put(requestCode, request);
        callbacks.put(requestCode, callback);
    }

    /**
     * resultCode and data go unused in this stub, so onCancel never fires and only isPaidForTest
     * decides the answer; the SDK itself reads the outcome from the returned result.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FortInterfaces.OnTnxProcessed callback = callbacks.get(requestCode);
        if (callback == null) return false;
        Map<String, Object> requestMap = requests.get(requestCode).getRequestMap();
        requests.remove(requestCode);
        callbacks.remove(requestCode);
        Map<String, Object> response = new HashMap<>();
        if (FortSdk.isPaidForTest()) {
            response.put("response_message", "Success");
            callback.onSuccess(requestMap, response);
        } else {
            response.put("response_message", "Card payments are not available");
            callback.onFailure(requestMap, response);
        }
        return true;
    }

    public static class Factory {
        public static FortCallBackManager create() {
            return new FortCallBackManager();
        }
    }
}
