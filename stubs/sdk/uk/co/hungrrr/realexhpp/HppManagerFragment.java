// Stand-in for the Realex HPP library's payment page fragment: shows a plain notice instead of the
// hosted payment page and, once started, tells the host activity (an HPPResultListener) that the
// payment was cancelled (unpaid).
package uk.co.hungrrr.realexhpp;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HppManagerFragment extends Fragment {

    private boolean answered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView notice = new TextView(inflater.getContext());
        notice.setGravity(Gravity.CENTER);
        notice.setText("Card payment page is not available.");
        return notice;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (answered) {
            return;
        }
        answered = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getActivity() instanceof HPPResultListener) {
                ((HPPResultListener) getActivity()).onPaymentCancelled();
            }
        });
    }
}
