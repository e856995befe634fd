// Stand-in for the Facebook SDK's CallbackManager: the stand-in login button and share dialog
// answer their callbacks directly, so no activity result ever belongs to Facebook here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // No Facebook activity was started, so the result is not ours.
                    return false;
                }
            };
        }
    }
}
