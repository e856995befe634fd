// Stand-in for the Realex HPP library's HPPResultListener: implemented by the activity that hosts
// the payment fragment, which reports its outcome there.
package uk.co.hungrrr.realexhpp;

import java.util.Map;

public interface HPPResultListener {

    void onPaymentResult(Map<String, String> resultValues);

    void onPaymentError(HPPError error);

    void onPaymentCancelled();
}
