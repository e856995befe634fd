/*
 * Runs a free-text search against the catalog and publishes the results on the shared
 * SearchSubject. run fills a Request with the session token, business id, the selected store's
 * menu group when menu groups are on, and the search term, then maps the api reply through
 * handleResponse. On a successful reply each JSON hit becomes a SearchResult carrying
 * density-matched item and category image URLs, and the Single yields true. A failed status or a
 * forced upgrade yields false and leaves the subject as it was.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.SearchResult;
import com.garrevio.whitelabel.catalog.SearchSubject;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import javax.inject.Inject;

import rx.Single;

public class UCGlobalSearch extends UseCase<String, Boolean> {

	@Inject
	SearchSubject searchSubject;
	@Inject
	BusinessProfile settings;
	@Inject
	StoreDeliveryCache storeManager;

	public UCGlobalSearch(UseCaseDependencies dependencies) {
		super(dependencies, "globalSearch.json");
		AppComponentHolder.getComponent().inject(this);
	}

	@Override
	public Single<Boolean> run(String searchTerm) {

		Request request = new Request();
		request.sessionToken = sessionStore.get().getSessionToken();
		request.businessId = endpoints.businessId;

		if (settings.useMenuGroups) {
			StoreDelivery selectedStore = storeManager.selectedStore;
			// A missing selected store is reported as an error on the Single, and no request is
			// sent.
			if (selectedStore == null)
				return Single.error(new NullPointerException("selected store delivery information is null!"));

			request.menuGroupId = selectedStore.deliveryRules.menuGroupId;
		}

		request.searchTerm = searchTerm;

		onRequestPrepared(request);

		return api.globalSearch(getEndpointUrl(), request).map(response -> handleResponse(response));
	}

	private Boolean handleResponse(Response response) {
		onResponseReceived(response);

		if (checkForceUpgrade(response))
			return false;

		storeSessionToken(response);

		if (response.result.status) {
			// Image URLs are worked out only when there is at least one hit, so their path arrays
			// are read only in that case.
			if (response.result.searchResult != null && response.result.searchResult.length > 0) {
				String imageUrl = UCItemGetCategories.fullImageUrl(endpoints.getBaseUrl(), UCItemGetCategories.getImageUrl(response.result.itemImagePaths, endpoints.screenDensity));
				String categoryImageUrl = UCItemGetCategories.fullImageUrl(endpoints.getBaseUrl(), UCItemGetCategories.getImageUrl(response.result.categoryImagePaths, endpoints.screenDensity));

				int searchResultCount = response.result.searchResult.length;
				SearchResult[] filteredResults = new SearchResult[searchResultCount];
				for (int i = 0; i < searchResultCount; i++)
					filteredResults[i] = new SearchResult(response.result.searchResult[i], imageUrl, categoryImageUrl);

				searchSubject.setResults(filteredResults);
			} else
				searchSubject.setResults((SearchResult[]) null);

			return true;
		}
		return false;
	}

	@Keep
	public static final class Request {
		public int businessId;
		public String sessionToken;
		public int menuGroupId;
		public String searchTerm;
	}

	@Keep
	public static final class Response extends BaseResponse {
		public Result result;
	}

	@Keep
	public static final class Result extends BaseResult {
		public String searchTerm;
		public UCItemGetCategories.JImagePath[] categoryImagePaths;
		public UCItemGetCategories.JImagePath[] itemImagePaths;
		public JSearchResult[] searchResult;
	}

	@Keep
	public static final class JSearchResult {

		public int id;
		public String menuSearchResultType;
		public int item_id;
		public String item_type;
		public String name;
		public int cat_id;
		public String app_image;
		public String appGridImage;
		public double menu_price;
		public double price;
	}
}
