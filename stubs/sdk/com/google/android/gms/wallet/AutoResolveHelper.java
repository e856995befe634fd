// Stand-in for Play Services' AutoResolveHelper (Google Pay): once the task has completed, its
// outcome goes to the activity's onActivityResult with the given request code, as the Google Pay
// sheet would send it: RESULT_OK with the PaymentData, RESULT_CANCELED, or RESULT_ERROR with a
// status. There is no sheet to show here.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS_CODE = "com.google.android.gms.common.api.AutoResolveHelper.status";
    private static final int INTERNAL_ERROR = 8;

    private AutoResolveHelper() {
    }

    public static <TResult> void resolveTask(Task<TResult> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isCanceled()) {
                resultCode = Activity.RESULT_CANCELED;
            } else if (done.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                Object result = done.getResult();
                if (result instanceof PaymentData) {
                    data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, (PaymentData) result);
                }
            } else {
                resultCode = RESULT_ERROR;
                Exception exception = done.getException();
                // Only the status code goes into the intent here, as an int extra, where Play
                // Services puts the Status itself.
                data.putExtra(EXTRA_STATUS_CODE, exception instanceof ApiException
                        ? ((ApiException) exception).getStatusCode() : INTERNAL_ERROR);
            }
            deliver(activity, requestCode, resultCode, data);
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS_CODE)) {
            return null;
        }
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, INTERNAL_ERROR));
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the payment result", e);
        }
    }
}
