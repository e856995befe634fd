/*
 * Loads one level of the catalog, the subcategories and items under a category, into the shared
 * CatalogCache, and holds the JSON types and image URL helpers that the search use cases reuse.
 * run sends either the selected store's menu group or the profile's business id, plus the category
 * id when it is positive, and maps the reply through handleResponse with the request kept
 * alongside. handleResponse rebuilds the cache key from that request and stores the converted
 * Category and Item objects, with density-matched image URLs, under it. The Single yields true on
 * a successful status and false on failure or a forced upgrade.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.catalog.Category;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import javax.inject.Inject;

import rx.Single;

public final class UCItemGetCategories extends UseCase<Integer, Boolean> {

	@Inject
	BusinessProfile settings;
	@Inject
	CatalogCache itemCache;
	@Inject
	StoreDeliveryCache storeManager;

	public UCItemGetCategories(UseCaseDependencies dependencies) {
		super(dependencies, "getCategoriesAndItems.json");
		AppComponentHolder.getComponent().inject(this);
	}

	@Override
	public Single<Boolean> run(Integer categoryId) {

		Request request = new Request();
		request.sessionToken = sessionStore.get().getSessionToken();

		// Exactly one of menuGroupId and businessId is filled; the other stays null.
		if (settings.useMenuGroups) {
			StoreDelivery selectedStore = storeManager.selectedStore;
			if (selectedStore == null)
				return Single.error(new NullPointerException("selected store delivery information is null!"));

			request.menuGroupId = selectedStore.deliveryRules.menuGroupId;
		}
		else {
			request.businessId = settings.businessId;
		}

		// A null, zero or negative id leaves categoryId null, which handleResponse treats as the
		// root key 0.
		if (categoryId != null && categoryId > 0)
			request.categoryId = categoryId;

		onRequestPrepared(request);

		// The request is passed on because the Result type carries no category id back.
		return api.itemGetCategories(getEndpointUrl(), request).map(response -> handleResponse(request, response));
	}

	private Boolean handleResponse(Request request, Response response) {
		onResponseReceived(response);
		if (checkForceUpgrade(response))
			return false;

		storeSessionToken(response);

		if (response.result.status) {
			String baseUrl = endpoints.getBaseUrl();
			// For example, run(12) stores under 12, while run(null), run(0) or run(-3) store under
			// 0.
			int categoryId = 0;
			if (request.categoryId != null && request.categoryId != 0)
				categoryId = request.categoryId;

			if (response.result.subCategories != null && response.result.subCategories.length > 0) {
				String imageUrl = fullImageUrl(baseUrl, getImageUrl(response.result.categoryImagePaths, endpoints.screenDensity));
				String bannerUrl = fullImageUrl(baseUrl, getImageUrl(response.result.bannerImagePaths, endpoints.screenDensity));
				String headerImageUrl = null;
				// The list header image is optional; without header paths each Category gets a
				// null header URL.
				if (response.result.listHeaderImagePaths != null)
					headerImageUrl = fullImageUrl(baseUrl, getImageUrl(response.result.listHeaderImagePaths, endpoints.screenDensity));

				int categoryCount = response.result.subCategories.length;
				Category[] filteredCategories = new Category[categoryCount];
				for (int i = 0; i < categoryCount; i++)
					filteredCategories[i] = new Category(response.result.subCategories[i], imageUrl, bannerUrl, headerImageUrl);

				itemCache.setChildCategories(categoryId, filteredCategories);
			}

			if (response.result.items != null && response.result.items.length > 0) {
				String itemImageUrl = fullImageUrl(baseUrl, getImageUrl(response.result.itemImagePaths, endpoints.screenDensity));
				String itemMarkerImageUrl = fullImageUrl(baseUrl, getImageUrl(response.result.markerImagePaths, endpoints.screenDensity));

				int itemCount = response.result.items.length;
				Item[] filteredItems = new Item[itemCount];
				for (int i = 0; i < itemCount; i++)
					filteredItems[i] = new Item(response.result.items[i], itemImageUrl, itemMarkerImageUrl);

				// clearItems is called only when this response has items, right before storing
				// them, so a reply with no items makes no item call on the cache.
				itemCache.clearItems();
				itemCache.setChildItems(categoryId, filteredItems);
			}
			// true reflects the server status even when both arrays were empty.
			return true;
		}

		return false;
	}

	@Keep
	public static final class Request {
		public String sessionToken;
		public Integer businessId;
		public Integer menuGroupId = null;
		public Integer categoryId = null;
	}

	@Keep
	public static final class Response extends BaseResponse {
		public Result result;

		@Keep
		public static final class Result extends BaseResult {
			public JCategory[] subCategories;
			public JItem[] items;

			public JImagePath[] categoryImagePaths;
			public JImagePath[] bannerImagePaths;
			public JImagePath[] listHeaderImagePaths;
			public JImagePath[] itemImagePaths;
			public JImagePath[] markerImagePaths;
		}
	}

	@Keep
	public static final class JCategory {
		public int id;
		public String name;
		public String subtitle;
		public String description;

		public String gridStyle;

		public boolean gridMode;

		/**
		 * SerializedName binds these fields to the snake_case JSON keys while the Java names stay
		 * camelCase.
		 */
		@SerializedName("app_image")
		public String appImage;

		public JBannerData bannerData;

		@SerializedName("show_banner_subtitle_in_list_header")
		public boolean showBannerSubtitleInListHeader;

		@SerializedName("list_header_image")
		public String listHeaderImage;
	}

	@Keep
	public static final class JBannerData {
		public int itemId;
		public String image;
		public String voucherCode;
		public boolean clickable;
		public int fontRed;
		public int fontBlue;
		public int fontGreen;
		public int fontAlpha;
	}

	@Keep
	public static final class JItem {
		public int id;
		public String name;
		public String description;
		public String compatibleMethods;
		public String appImage;
		public String appGridImage;
		public String appGridLargeImage;
		public double price;
		public double menuPrice;
		public boolean variablePrice;
		public boolean quickAdd;
		public int age_restriction_years_old;
		public boolean timeSaleRestriction;
		public int sold_out;
		public String availability_description;
		public JItemOption[] options;
		public JItemMarker[] markers;
		public boolean allowSubstitution;
		public boolean acceptInstructions;
		public JItemSize[] sizes;
		public boolean isPizza;
		public boolean steppedDependencies;
	}

	@Keep
	public static final class JItemOption {
		public int id;
		public String name;
		public JOptionValue[] values;
		public String placeholder;
		public int minSelected;
		public int[] dependencies;
		public boolean mutuallyExclusive;
		public boolean displayAsGrid;
		public boolean is_ingredients;
		public int instances;
		public int extraCostInstancesThreshold;
	}

	@Keep
	public static final class JOptionValue {
		public String name;
		public int id;
		public double extraCost;
		/**
		 * "default" is a Java keyword, so the JSON key is bound to defaultQuantity; isDefault in
		 * JItemSize is bound the same way.
		 */
		@SerializedName("default")
		public int defaultQuantity;
		public JExtraSizeCost[] extraSizeCosts;
	}

	@Keep
	public static final class JExtraSizeCost {
		public int sizeId;
		public double extraCost;
	}

	@Keep
	public static final class JItemSize {
		public int id;
		public String name;
		@SerializedName("default")
		public boolean isDefault;
		public double price;
	}

	@Keep
	public static final class JItemMarker {
		public String short_name;
		public String letter;
		public String image;
		public boolean allergen;
		public String description;
	}

	@Keep
	public static final class JImagePath {
		public double scale;
		public String path;
	}

	/**
	 * Gets the image url that has the requested screen density
	 * @return null if not found otherwise the base image url
	 */
	public static String getImageUrl(JImagePath[] imagePaths, double screenDensity) {
		// The array must not be null, since the for-each loop throws NullPointerException on it.
		// Scales are compared with exact double equality, so density 2.0 matches scale 2.0 but 1.5
		// does not match 1.49. The first match wins and gets a trailing slash, e.g. path "img/2x"
		// becomes "img/2x/".
		for (JImagePath path : imagePaths) {
			if (path.scale == screenDensity)
				return path.path + "/";
		}
		return null;
	}

	static String fullImageUrl(String baseUrl, String imagePath) {
		// A null path yields null; otherwise the two strings are joined with no separator added,
		// e.g. base "b/" and "img/2x/" give "b/img/2x/".
		return imagePath == null ? null : baseUrl + imagePath;
	}
}
