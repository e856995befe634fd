/*
 * Checks that the app's process lifecycle observer resumes driver tracking 3 seconds after the app
 * comes to the foreground. The manifest's content providers are created by hand first, because
 * ProcessLifecycleOwner is set up by one of them. The main looper is then idled in two steps
 * around the 3000 ms mark.
 */
package com.garrevio.whitelabel;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class WhitelabelAppTest extends AppTestCase {

    /** onCreate's lifecycle observer: once the app is in the foreground, driver tracking resumes 3 s later. */
    @Test
    @SuppressWarnings("unchecked")
    public void foregroundResumesDriverTracking() throws Exception {
        WhitelabelApp app = (WhitelabelApp) RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers as the process starts; Robolectric leaves it to the test.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider class is loaded by name and created with its manifest ProviderInfo.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        List<Integer> tracking = new ArrayList<>();
        app.driverLocationTracker.subscribe(tracking::add);

        launchStart();
        // RESUMED is the process state the observer waits for before it schedules tracking.
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        // At 2900 ms nothing has been emitted; the next 100 ms bring the total to 3000 ms, when 1
        // is emitted.
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, tracking.size());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, (int) tracking.get(0));
    }
}
