/*
 * Downloads the full app style for the business and applies it to StyleCache. run posts the
 * business id and staticData, and onStyleResponse applies the result at once, then queues a
 * database write on a private single-thread executor. That write saves the cache and, only if the
 * save succeeds, records lastUpdated under "styleLastUpdated", which is the value
 * UCAppStyleCheckUpdate compares against. The Single emits true as soon as the style is applied,
 * before the write finishes.
 */
package com.garrevio.whitelabel.logic.usecases.appstyle;

import android.preference.PreferenceManager;
import android.support.annotation.Keep;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.storage.StyleDatabaseHelper;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import rx.Single;

public final class UCAppStyleGet extends UseCase<Void, Boolean> {

    @Inject
    StyleCache styleRepository;
    @Inject
    StyleDatabaseHelper dbHelper;
    @Inject
    WhitelabelApp app;

    /**
     * There is one thread per use-case instance, so queued saves run one after another in
     * submission order and never on the thread that delivers the response.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();

    public UCAppStyleGet(UseCaseDependencies dependencies) {
        super(dependencies, "getAppStyle.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Void arg) {

        Request request = new Request();
        request.businessId = endpoints.businessId;
        request.staticData = 1;

        onRequestPrepared(request);

        return api.getAppStyle(getEndpointUrl(), request)

                .map(this::onStyleResponse);

    }


    private Boolean onStyleResponse(Response response) {

        onResponseReceived(response);

        // A forced upgrade returns false before the session token is stored or the style is
        // applied.
        if (checkForceUpgrade(response)) {
            return false;
        }

        storeSessionToken(response);

        if (response.result.status) {

            // save reads from styleRepository, so the new style must already be in the cache
            // before the write is queued below.
            styleRepository.applyStyle(response.result, endpoints);

            // The returned Future is dropped, so save errors surface only through the log call in
            // saveStyle.
            executor.submit(() -> saveStyle(response));

            return true;
        }

        return false;
    }

    private void saveStyle(Response response) {
        try {
            styleRepository.save(dbHelper.getWritableDatabase());

            // The timestamp is written only after the database save returns. If save throws, the
            // old value stays, so the next check sees a mismatch and downloads again.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("styleLastUpdated", response.result.lastUpdated).apply();
        } catch (Exception exception) {
            // Any exception from the database or the preferences is logged and swallowed on the
            // executor thread.
            timber.log.Timber.e(exception, "writing to sqlite database failed!");
        }
    }

    @Keep
    public static final class Request {
        public int businessId;
        public int staticData;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public Result result;
    }

    @Keep
    public static final class Result extends BaseResult {
        public String lastUpdated;
        public JImagePath[] imagePaths;
        public JImage[] images;
        public JColour[] colours;
        public JText[] texts;
        public JSetting[] settings;
    }

    @Keep
    public static final class JImagePath {
        public double scale;
        public String path;
    }

    @Keep
    public static final class JImage {
        public int image_id;
        public String filename;
        public int mdpi_1x_available;
        public int hdpi_1_5x_available;
        public int xhdpi_2x_available;
        public int xxhdpi_3x_available;
    }

    /**
     * The channels are declared in the order red, blue, green, alpha; order in the JSON does not
     * matter because Gson matches fields by name.
     */
    @Keep
    public static final class JColour {
        public int colour_id;
        public int red;
        public int blue;
        public int green;
        public int alpha;
    }

    @Keep
    public static final class JText {
        public int text_id;
        public String title;
        public String contentHTMLString;
    }

    @Keep
    public static final class JSetting {
        public int setting_id;
        public String string_value;
        public boolean bool_value;
        public int integer_value;
        public double double_value;
    }

}
