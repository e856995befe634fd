/*
 * Asks the server whether the app style has changed and makes sure a usable style is in StyleCache
 * afterwards. run sends the business id, and onCheckResponse compares the returned lastUpdated
 * with the "styleLastUpdated" preference that UCAppStyleGet writes after a successful save. When
 * they are equal, the stored style is reloaded from the database; otherwise UCAppStyleGet runs to
 * download it. Both success paths set AppStateFlags.appStyleUpdated, and the Single emits whether
 * a style is now in place.
 */
package com.garrevio.whitelabel.logic.usecases.appstyle;

import android.preference.PreferenceManager;
import android.support.annotation.Keep;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.activities.AppStateFlags;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.storage.StyleDatabaseHelper;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import javax.inject.Inject;

import dagger.Lazy;
import rx.Single;
import rx.singles.BlockingSingle;

public final class UCAppStyleCheckUpdate extends UseCase<Void, Boolean> {

    @Inject
    Lazy<UCAppStyleGet> appStyleGetLazy;
    @Inject
    StyleCache styleRepository;
    @Inject
    StyleDatabaseHelper dbHelper;
    @Inject
    WhitelabelApp app;

    public UCAppStyleCheckUpdate(UseCaseDependencies dependencies) {
        super(dependencies, "checkAppStyleUpdate.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Void arg) {

        Request request = new Request();
        request.businessId = endpoints.businessId;

        onRequestPrepared(request);

        return api.appStyleCheckUpdate(getEndpointUrl(), request)

                .map(this::onCheckResponse);

    }

    /**
     * Runs inside map, so the blocking download below executes on whatever thread the api Single
     * delivers its response on.
     */
    private Boolean onCheckResponse(Response response) {

        onResponseReceived(response);

        // A forced upgrade stops processing before the session token is stored.
        if (checkForceUpgrade(response)) {
            return false;
        }

        storeSessionToken(response);

        if (response.result.status) {

            // This is null when no style has been saved yet; the comparison then fails and a full
            // download follows.
            String lastUpdated = PreferenceManager.getDefaultSharedPreferences(app).getString("styleLastUpdated", null);

            // Equal timestamps mean the copy saved by UCAppStyleGet is current, so it is read back
            // into the cache instead of being fetched again.
            if(response.result.lastUpdated.equals(lastUpdated)){
                styleRepository.load(dbHelper.getReadableDatabase());
                AppStateFlags.appStyleUpdated = true;
                return true;
            }

            // Style changed on the server: fetch the full style synchronously
            boolean styleUpdated = BlockingSingle.from(appStyleGetLazy.get().run(null)).value();

            // On a failed download the flag is left untouched and false is emitted.
            if (styleUpdated) {
                AppStateFlags.appStyleUpdated = true;
            }

            return styleUpdated;
        }

        // A false status yields false without touching the cache or the flag.
        return false;
    }

    @Keep
    public static final class Request {
        public int businessId;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public Result result;

        @Keep
        public static final class Result extends BaseResult {
            public String lastUpdated;
        }

    }

}
