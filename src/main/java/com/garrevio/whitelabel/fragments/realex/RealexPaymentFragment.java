/*
 * Runs a hosted card payment for one order inside a tab. newInstance builds the argument bundle
 * with the caller's payment arguments, the mode and the order id. onCreate reads these back to set
 * up an HppManager: producer and consumer URLs built on the API base with the order id, and the
 * live or sandbox payment page chosen by the mode. onViewCreated then adds the manager's own
 * fragment to the host's content frame. Results come back through the three payment callbacks, and
 * only a status of "1" saves the new session token and points and moves on to order completion.
 */
package com.garrevio.whitelabel.fragments.realex;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.model.PaymentMode;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.orders.OrderHistory;

import java.util.Map;

import uk.co.hungrrr.realexhpp.HPPError;
import uk.co.hungrrr.realexhpp.HppManager;

public class RealexPaymentFragment extends BaseTabFragment {

    /**
     * Package-private so the members injector can set them during onCreate's inject call;
     * apiConfig supplies the base URL, and sessionStore and orderHistory are updated when a
     * payment succeeds.
     */
    BusinessProfile appConfig;
    SessionStore sessionStore;
    OrderHistory orderHistory;
    AppConfig apiConfig;

    /**
     * Created in onCreate, so onViewCreated relies on onCreate having run first.
     */
    private HppManager hppRequest;

    /**
     * Returns the argument bundle, not a fragment. The mode and order id keys are written after
     * putAll, so they override keys of the same name in paymentArgs.
     */
    public static Bundle newInstance(Bundle paymentArgs, int tabIndex, String realexMode, String orderId) {
        Bundle args = createTabArguments(tabIndex);
        args.putAll(paymentArgs);
        args.putString("Realex.RealexMode", realexMode);
        args.putString("Realex.OrderId", orderId);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent().inject(this);

        Bundle args = getArguments();
        String orderId = args.getString("Realex.OrderId");
        // valueOf throws IllegalArgumentException for a string that names no PaymentMode constant,
        // and NullPointerException when the key is missing.
        PaymentMode paymentMode = PaymentMode.valueOf(args.getString("Realex.RealexMode"));

        hppRequest = new HppManager();
        // With order id 42 the producer URL ends in ?order_id=42 and the consumer URL in /42, both
        // added to the API base URL.
        hppRequest.setProducerUrl(apiConfig.getApiBaseUrl() + "getRealexHPPProducerData.json?order_id=" + orderId);
        String processRealexDataServer = apiConfig.getApiBaseUrl() + "processRealexHPPConsumerData/realexconsumer/" + orderId;
        // Any mode other than live uses the sandbox page.
        if (paymentMode == PaymentMode.live) {
            hppRequest.setHppUrl("https://pay.realexpayments.com/pay");
        } else {
            hppRequest.setHppUrl("https://pay.sandbox.realexpayments.com/pay");
        }

        hppRequest.setConsumerUrl(processRealexDataServer);
        hppRequest.addParameter("order_id", orderId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.connect5media.dimaggios.R.layout.realex_wrapper_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        Fragment fragment = hppRequest.createFragment();
        // The payment page is added only when the host is MainActivity, into its flContent frame
        // through the activity's fragment manager.
        if (getHostActivity() instanceof MainActivity) {

            FragmentTransaction ft = getHostActivity().getFragmentManager().beginTransaction();
            ft.add(com.connect5media.dimaggios.R.id.flContent, fragment);
            ft.commit();
        }
    }

    /**
     * The hosted payment page was closed without paying, so the user goes back to pick a payment
     * again.
     */
    public void onPaymentCancelled() {
        handleBack();
    }

    /**
     * Every error shows the same general dialog, whatever hppError holds, and the user stays on
     * this screen.
     */
    public void onPaymentError(HPPError hppError) {
        showDialog(com.connect5media.dimaggios.R.string.realex_payment_general_error_dialog_title, com.connect5media.dimaggios.R.string.realex_payment_general_error_dialog_body);
    }

    public void onPaymentResult(Map<String, String> parameters) {
        // Only a status of exactly "1" counts as authorised; a missing or different status shows
        // the not-processed dialog.
        boolean isOrderauthorised = "1".equals(parameters.get("status"));
        if (isOrderauthorised) {
            int pointsEarned = 0;
            try {
                // Points default to 0; a missing or empty value keeps 0, and a non-numeric one
                // such as "abc" logs the parse exception and also keeps 0.
                if (parameters.get("pointsEarned") != null && !parameters.get("pointsEarned").isEmpty()) {
                    pointsEarned = Integer.parseInt(parameters.get("pointsEarned"));
                }
            } catch (Exception x) {
                timber.log.Timber.e(x);
            }
            sessionStore.setSessionToken(parameters.get("sessionToken"));
            orderHistory.setPointsEarned(pointsEarned);
            orderHistory.pendingOrderId = null;
            // pendingOrderId is cleared before leaving, so the next screen does not see it.
            navigateTo(OrderCompleteFragment.class, getArguments());
        } else {
            showDialog(com.connect5media.dimaggios.R.string.realex_payment_not_processed_error_dialog_title, com.connect5media.dimaggios.R.string.realex_payment_not_processed_error_dialog_body);
        }
    }
}
