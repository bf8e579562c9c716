// Stand-in for the card-payment SDK's public part (com.lannotix.fortpaymentsdk, not in the tree and not served by any registry here): the result callback.
package com.lannotix.fortpaymentsdk.callbacks;

import java.util.Map;

public interface FortInterfaces {

    interface OnTnxProcessed {
        void onCancel(Map<String, Object> requestParamsMap, Map<String, Object> responseMap);

        void onSuccess(Map<String, Object> requestParamsMap, Map<String, Object> fortResponseMap);

        void onFailure(Map<String, Object> requestParamsMap, Map<String, Object> fortResponseMap);
    }
}
