/*
 * Drives a screen, opened from the item screen, for customising the sub-options of one chosen
 * option value. Bundle arguments carry the option, value, item, size and basket line. The item
 * comes from the catalog cache, or from UCItemGetItem if the cache misses, and is handed to an
 * OptionsAdapter together with a selection map held in static fields. Those statics hold the map
 * that is edited (selectionSnapshot) and a deep copy made on entry (savedSelections). Going back
 * restores the copy, while the update button leaves the edits in place. Basket changes that remove
 * the edited line send the user to the menu.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.catalog.ItemOption;
import com.garrevio.whitelabel.catalog.OptionValue;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.lifecycle.NavigationStack;

import rx.functions.Action0;

public final class SteppedOptionsFragment extends BaseTabFragment {
  NavigationStack navigationStack;

  BusinessProfile businessProfile;

  CatalogCache catalogCache;

  StoreDeliveryCache storeDeliveryCache;

  UserPrefs userPrefs;

  AnalyticsTracker analytics;

  UCItemGetItem getItemUseCase;

  BasketStore basketStore;

  @BindView(R.id.llRoot)
  View layoutRoot;

  @BindView(R.id.rvOptions)
  RecyclerView rvOptions;

  @BindView(R.id.btnUpdateOptions)
  Button btnUpdateOptions;

  private OptionsAdapter optionsAdapter;

  /**
   * sizeId and lineId come from the arguments. A lineId of 0, which is what an absent key reads
   * as, means no basket line is being edited.
   */
  private int sizeId;

  private int quantity;

  private ItemOption option;

  private OptionValue optionValue;

  private int instanceIndex;

  private Item item;

  private int itemId;

  private int stepSize = 1;

  private int lineId;

  /**
   * These static fields are shared by every instance, so only one customisation session can be
   * tracked at a time.
   */
  private static int savedSizeId;

  private static SparseArray<int[]> savedSelections;

  private static SparseArray<int[]> selectionSnapshot;

  public static void setSavedSizeId(int savedSizeId) {
    SteppedOptionsFragment.savedSizeId = savedSizeId;
  }

  public static int getSavedSizeId() {
    return savedSizeId;
  }

  /**
   * Saves a deep copy of the given selections, skipping empty entries, and keeps the given array as the current snapshot.
   */
  public static void saveSelections(SparseArray<int[]> selections) {
    if (selections != null) {
      // Copies each array so that later in-place edits to the caller's arrays leave
      // savedSelections unchanged. Entries that are null or empty are dropped, so {3:[5,6], 8:[]}
      // is saved as {3:[5,6]}.
      savedSelections = new SparseArray<>(selections.size());
      final int size = selections.size();

      for (int i = 0; i < size; i++) {
        final int id = selections.keyAt(i);
        final int[] ints = selections.valueAt(i);

        if (ints != null && ints.length > 0) {
          final int[] copy = new int[ints.length];
          System.arraycopy(ints, 0, copy, 0, ints.length);
          savedSelections.put(id, copy);
        }
      }
    } else {
      savedSelections = null;
    }

    // even works if selections is null to reset
    SteppedOptionsFragment.selectionSnapshot = selections;
  }

  /**
   * Returns the current snapshot of saved selections.
   */
  public static SparseArray<int[]> getSavedSelections() {
    return selectionSnapshot;
  }

  /**
   * The tab arguments are written first and the base bundle merged over them, so a base key with
   * the same name replaces them. The stepped keys written afterwards replace any base values.
   */
  public static Bundle newArguments(Bundle base, int tabIndex, ItemOption option, OptionValue optionValue, int instanceIdx, int itemId, int sizeId, int lineId) {
    final Bundle arguments = createTabArguments(tabIndex);
    arguments.putAll(base);
    arguments.putParcelable("ARG_OPTION_STEPPED", option);
    arguments.putParcelable("ARG_ITEM_OPTION_VALUE_STEPPED", optionValue);
    arguments.putInt("ARG_INSTANCE_IDX_STEPPED", instanceIdx);
    arguments.putInt("ITEM_ID_STEPPED", itemId);
    arguments.putInt("SIZE_ID_STEPPED", sizeId);
    arguments.putInt("LINE_ID", lineId);

    return arguments;
  }

  /**
   * Must run after the arguments are set. getInt yields 0 for any missing key.
   */
  private void readArguments() {
    final Bundle arguments = getArguments();

    option = arguments.getParcelable("ARG_OPTION_STEPPED");
    optionValue = arguments.getParcelable("ARG_ITEM_OPTION_VALUE_STEPPED");
    instanceIndex = arguments.getInt("ARG_INSTANCE_IDX_STEPPED");
    itemId = arguments.getInt("ITEM_ID_STEPPED");
    sizeId = arguments.getInt("SIZE_ID_STEPPED");
    lineId = arguments.getInt("LINE_ID");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection has to come before onCreateView, which uses catalogCache, getItemUseCase and the
    // other injected fields.
    AppComponentHolder.getComponent().inject(this);

    readArguments();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View inflate = inflater.inflate(R.layout.stepped_options_fragment, container, false);
    ButterKnife.bind(this, inflate);

    // Requires optionValue and option to have been read in onCreate. The adapter gets navigateTo
    // as its navigation callback and the chosen value's id.
    optionsAdapter = new OptionsAdapter(getContext(), rvOptions, this::navigateTo, optionValue.id);

    showMessage(getTabIndex(), "Customise: " + option.name);
    loadItem();

    return inflate;
  }

  /**
   * A cache hit binds the item at once. Otherwise the use case loads it, and the same callback
   * runs both when the loaded item is null and as the third argument to subscribe.
   */
  private void loadItem() {
    final Item item = catalogCache.getItem(itemId);

    if (item != null) {
      bindItem(item);
      optionsAdapter.refresh();
    } else {
      final Action0 callback = this::onItemMissing;
      getItemUseCase.execute(itemId).subscribe((Item loadedItem) -> loadItemOrFallback(callback, loadedItem), true, callback);
    }
  }

  private void onItemMissing() {
    // Leaves through this class's handleBack, so the snapshot is also restored from
    // savedSelections.
    timber.log.Timber.w("no item was retrieved for the given itemId[%d]!", itemId);
    handleBack();
  }

  private void loadItemOrFallback(Action0 fallback, Item loadedItem) {
    if (loadedItem != null) {
      bindItem(loadedItem);
      optionsAdapter.refresh();
    } else {
      fallback.call();
    }
  }

  @Override
  public boolean handleBack() {
    // SparseArray.clone copies the key and value arrays, but the int arrays inside it are the same
    // objects held by savedSelections.
    if (savedSelections != null) {
      // restore the selections as they were saved when this screen was opened
      selectionSnapshot = savedSelections.clone();
    } else {
      selectionSnapshot = null;
    }

    return super.handleBack();
  }

  /**
   * The adapter needs the item, the size and the selections set before rebuild. It receives the
   * live snapshot, so edits go into the static map.
   */
  private void bindItem(Item item) {
    this.item = item;
    optionsAdapter.setItem(this.item);
    optionsAdapter.setSizeId(sizeId);
    optionsAdapter.setSelections(selectionSnapshot);
    optionsAdapter.rebuild();
  }

  /**
   * Returns to the item screen, which was opened with the item's arguments, keeping the edits: the
   * override of handleBack is skipped, as it is the one that discards them.
   */
  @OnClick(R.id.btnUpdateOptions)
  void onUpdateOptions() {
    // Returns to the item screen and keeps the edits: this override of handleBack is skipped,
    // because it is the one that discards them.
    super.handleBack();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Subscribes again on every resume and adds both subscriptions to the base fragment's
    // subscriptions collection.
    subscriptions.add(basketStore.observeMain().subscribe(this::onBasketUpdated));
    subscriptions.add(userPrefs.observeLoginState().subscribe(this::onLoginStateChanged));
  }

  private void onBasketUpdated(BasketStore cache) {
    // leave when the basket line being edited no longer exists
    if (lineId > 0 && !cache.hasLineWithId(lineId)) {
      navigateTo(MenuFragment.class);
    }
  }

  private void onLoginStateChanged(Boolean ignored) {
    if (quantity > 0 && getTabIndex() == 1) {
      navigateTo(BasketFragment.class);
    }
  }
}
