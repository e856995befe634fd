package com.garrevio.whitelabel.clock;

import timber.log.Timber;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * utility class which records the system nano time when startTimer is called and then logs the millisecond difference
 * to the current system nano time when logElapsed is called
 */
public final class ElapsedTimer {

    private static final int MAX_TIMERS = 30;
    private static final long[] TIMESTAMPS = new long[MAX_TIMERS];
    private static final AtomicInteger counter = new AtomicInteger(0);

    /**
     * Ids cycle through 0 to 29. Once 29 is handed out the counter goes back to 0, so a slot is
     * overwritten by the 30th start after it.
     */
    public static int startTimer() {
        synchronized (TIMESTAMPS) {
            final int id = counter.getAndIncrement();
            counter.compareAndSet(MAX_TIMERS, 0);

            TIMESTAMPS[id] = System.nanoTime();
            return id;
        }
    }

    /**
     * The id must come from startTimer. Nanoseconds are scaled by 1e-6, so 2,500,000 ns logs 2.5
     * ms.
     */
    public static void logElapsed(final int id, final String message) {
        final long now = System.nanoTime();
        long startTimestamp = 0;
        synchronized (TIMESTAMPS) {
            startTimestamp = TIMESTAMPS[id];
        }
        Timber.d("%s: %s ms", message, (now - startTimestamp) * 1e-6);
    }
}
