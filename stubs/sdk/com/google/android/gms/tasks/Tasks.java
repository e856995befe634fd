// Stand-in for Play Services' Tasks: tasks that are already complete (succeeded, failed or
// cancelled). Listeners are called on the main thread, as Play Services does.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompletedTask<>(result, null, false);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new CompletedTask<>(null, exception, false);
    }

    public static <TResult> Task<TResult> forCanceled() {
        return new CompletedTask<>(null, null, true);
    }

    private static final class CompletedTask<TResult> extends Task<TResult> {
        private final TResult result;
        private final Exception exception;
        private final boolean canceled;

        CompletedTask(TResult result, Exception exception, boolean canceled) {
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
        }

        @Override
        public boolean isSuccessful() {
            return !canceled && exception == null;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public TResult getResult() {
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                // A plain RuntimeException wraps the failure here; Play Services throws
                // RuntimeExecutionException.
                throw new RuntimeException(exception);
            }
            return result;
        }

        @Override
        public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            return getResult();
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
            return this;
        }
    }
}
