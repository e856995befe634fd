package logging.log;

import timber.log.Timber;

/**
 * The app's logger, over Timber. Throwable forms go out at error level, so the crash reporting tree
 * records them; info, debug and warn map to Timber's levels of the same names.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void log(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void log(Throwable throwable, String message, Object... args) {
        Timber.e(throwable, message, args);
    }

    public static void log(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }
}
