package com.garrevio.whitelabel.fragments.complexitem;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.catalog.ItemOption;
import com.garrevio.whitelabel.catalog.ItemSize;
import com.garrevio.whitelabel.catalog.OptionValue;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.views.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Keeps the chosen size and option values of one item and shows the options through a
 * {@link ComplexItemAdapter}, whose holders report taps back here.
 * <p>
 * Selections map an option id to its value ids, where 0 marks an empty slot. A multi-instance
 * list option has one slot per instance. A mutually exclusive option holds one value at most.
 * Any other option holds the chosen ids, one entry per pick (a grid adder repeats an id). A list
 * option keeps at least one slot, because its row shows the value in the first slot.
 */
final class OptionsController implements ComplexItemListener {

	/**
	 * Told when a chosen value has options of its own that are shown on a separate screen.
	 */
	interface SteppedOptionsListener {
		void onOpenSteppedOptions(ItemOption option, OptionValue value, int instanceIndex);
	}

	/**
	 * Told about the first required option that has too few values chosen.
	 */
	interface MinOptionsListener {
		void onMinOptionsLacking(String optionName, int lackingOptions);
	}

	private final Context context;
	private final RecyclerView recyclerView;
	private final Action0 priceListener;
	private final Action0 sizeListener;
	private final SteppedOptionsListener steppedListener;
	/**
	 * When positive, only the options that depend on this value get rows (the stepped screen).
	 */
	private final int parentValueId;

	private ComplexItemAdapter adapter;
	private Item item;
	private int selectedSizeId;
	private SparseArray<int[]> selections = new SparseArray<>();
	private final SparseBooleanArray visibleOptions = new SparseBooleanArray();

	/**
	 * Controller of the item screen. A tap on the size picker row opens the size list. The
	 * markers listener belongs to the item's marker rows, which the fragment wires itself; no
	 * option row shows markers.
	 */
	OptionsController(Context context,
	                  RecyclerView recyclerView,
	                  View sizePickerLayout,
	                  Action0 priceListener,
	                  Action0 sizeListener,
	                  View.OnClickListener markersListener,
	                  SteppedOptionsListener steppedListener) {
		this(context, recyclerView, priceListener, sizeListener, steppedListener, -1);
		sizePickerLayout.setOnClickListener(v -> showSizePicker());
	}

	/**
	 * Controller of the stepped screen: only options depending on parentValueId are listed.
	 */
	OptionsController(Context context, RecyclerView recyclerView, int parentValueId) {
		this(context, recyclerView, null, null, null, parentValueId);
	}

	private OptionsController(Context context,
	                          RecyclerView recyclerView,
	                          Action0 priceListener,
	                          Action0 sizeListener,
	                          SteppedOptionsListener steppedListener,
	                          int parentValueId) {
		this.context = context;
		this.recyclerView = recyclerView;
		this.priceListener = priceListener;
		this.sizeListener = sizeListener;
		this.steppedListener = steppedListener;
		this.parentValueId = parentValueId;
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
	}


	// Item and size
	// ====================================================================

	/**
	 * Starts over with a new adapter, so no row of a previous item stays. Size and selections
	 * are cleared and must be chosen again.
	 */
	void setItem(Item item) {
		this.item = item;
		this.selectedSizeId = 0;
		this.selections = new SparseArray<>();
		this.visibleOptions.clear();
		adapter = new ComplexItemAdapter(this);
		// Options hidden behind a value go to the stepped screen only on the item screen.
		adapter.setSteppedMode(item.steppedDependencies && parentValueId <= 0);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * An id the item does not have (0 for a line without size) selects the default size.
	 */
	void selectSize(int sizeId) {
		if (item.findSize(sizeId) != null) {
			selectedSizeId = sizeId;
		} else {
			selectDefaultSize();
		}
	}

	/**
	 * The size flagged as default, else the first size, else 0 when the item has no sizes.
	 */
	void selectDefaultSize() {
		final ItemSize[] sizes = item.getSizes();
		selectedSizeId = 0;
		if (sizes != null) {
			for (ItemSize size : sizes) {
				if (size.isDefault) {
					selectedSizeId = size.id;
					return;
				}
			}
			selectedSizeId = sizes[0].id;
		}
	}

	int getSelectedSizeId() {
		return selectedSizeId;
	}

	ItemSize getSelectedSize() {
		return item != null ? item.findSize(selectedSizeId) : null;
	}

	/**
	 * The size id to send with the basket request: null for an item without sizes.
	 */
	Integer getRequestSizeId() {
		return getSelectedSize() != null ? selectedSizeId : null;
	}

	private void showSizePicker() {
		final ItemSize[] sizes = item != null ? item.getSizes() : null;
		if (sizes == null || sizes.length < 2) {
			return;
		}
		final List<String> labels = new ArrayList<>(sizes.length);
		int selectedIndex = -1;
		for (int i = 0; i < sizes.length; i++) {
			labels.add(context.getString(R.string.price_item_size, sizes[i].name, PriceFormatter.formatPrice(sizes[i].price)));
			if (sizes[i].id == selectedSizeId) {
				selectedIndex = i;
			}
		}
		DialogHelper.styledDialogBuilder(context)
				.title(item.name)
				.items(labels)
				.itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, text) -> onSizePicked(sizes[which]))
				.negativeText(R.string.cancel)
				.show();
	}

	private boolean onSizePicked(ItemSize size) {
		selectedSizeId = size.id;
		if (sizeListener != null) {
			sizeListener.call();
		}
		// A new size changes the prices shown in the rows.
		applySelections();
		notifyPriceChanged();
		return true;
	}


	// Selections
	// ====================================================================

	/**
	 * The live selections: changes made here show up in the returned array.
	 */
	SparseArray<int[]> getSelections() {
		return selections;
	}

	/**
	 * Values with a positive default quantity are chosen, as often as that quantity allows.
	 */
	void selectDefaultOptions() {
		selections = new SparseArray<>();
		if (item.options == null) {
			return;
		}
		for (ItemOption option : item.options) {
			final List<Integer> ids = new ArrayList<>();
			for (OptionValue value : option.values) {
				for (int n = 0; n < value.defaultQuantity; n++) {
					ids.add(value.id);
				}
			}
			selections.put(option.id, toSlots(option, ids));
		}
	}

	/**
	 * Takes over the given map, so later changes are seen by whoever holds it. Each option's
	 * entry is rewritten as a new array in the slot layout, and options missing from it get no
	 * values.
	 */
	void restoreSelections(SparseArray<int[]> saved) {
		selections = saved != null ? saved : new SparseArray<>();
		if (item.options == null) {
			return;
		}
		for (ItemOption option : item.options) {
			final int[] ids = selections.get(option.id);
			final List<Integer> chosen = new ArrayList<>();
			if (ids != null) {
				for (int id : ids) {
					if (id != 0 && option.valuesById.get(id) != null) {
						chosen.add(id);
					}
				}
			}
			if (ids != null && option.instances > 1 && !option.displayAsGrid && ids.length == option.instances) {
				// Keep each value in its own slot, empty slots included.
				final int[] slots = new int[option.instances];
				for (int i = 0; i < ids.length; i++) {
					slots[i] = option.valuesById.get(ids[i]) != null ? ids[i] : 0;
				}
				selections.put(option.id, slots);
			} else {
				selections.put(option.id, toSlots(option, chosen));
			}
		}
	}

	/**
	 * The options of the basket line being edited. A line without options chooses nothing.
	 */
	void restoreSelections(BasketLine line) {
		final SparseArray<int[]> options = new SparseArray<>();
		if (line != null && line.options != null) {
			for (int i = 0; i < line.options.size(); i++) {
				options.put(line.options.keyAt(i), line.options.valueAt(i).clone());
			}
		}
		restoreSelections(options);
	}

	/**
	 * Lays out chosen ids by the slot rules in the class comment.
	 */
	private static int[] toSlots(ItemOption option, List<Integer> ids) {
		final int length;
		if (option.instances > 1 && !option.displayAsGrid) {
			length = option.instances;
		} else if (option.mutuallyExclusive) {
			// One value at most; a grid shows none checked with an empty array.
			length = option.displayAsGrid ? Math.min(1, ids.size()) : 1;
		} else if (option.displayAsGrid) {
			length = ids.size();
		} else {
			length = Math.max(1, ids.size());
		}
		final int[] slots = new int[length];
		for (int i = 0; i < length && i < ids.size(); i++) {
			slots[i] = ids.get(i);
		}
		return slots;
	}

	/**
	 * Works out which options can be seen and hands selections and size to the adapter.
	 */
	void applySelections() {
		if (item == null || item.options == null) {
			return;
		}
		updateVisibility();
		adapter.updateOptions(item, selectedSizeId, selections, visibleOptions, parentValueId);
	}

	/**
	 * An option without dependencies is always visible. One with dependencies is visible while
	 * any of those values is chosen.
	 */
	private void updateVisibility() {
		for (ItemOption option : item.options) {
			if (option.dependencies != null && option.dependencies.length > 0) {
				visibleOptions.put(option.id, ComplexItemUtils.containsAnyOf(selections, option.dependencies));
			} else {
				visibleOptions.put(option.id, true);
			}
		}
	}

	private boolean isVisible(ItemOption option) {
		if (option.dependencies != null && option.dependencies.length > 0) {
			return ComplexItemUtils.containsAnyOf(selections, option.dependencies);
		}
		return true;
	}

	/**
	 * Rows list the options: the list is hidden for an item without any.
	 */
	void showOptions() {
		final boolean hasOptions = item != null && item.options != null && item.options.length > 0;
		recyclerView.setVisibility(hasOptions ? View.VISIBLE : View.GONE);
	}

	/**
	 * Rebinds every row, e.g. after the selections were changed elsewhere.
	 */
	void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * True when the item has an option that is shown only while the given value is chosen.
	 */
	boolean hasDependentOptions(int valueId) {
		if (item == null || item.options == null) {
			return false;
		}
		for (ItemOption option : item.options) {
			if (option.dependencies != null) {
				for (int id : option.dependencies) {
					if (id == valueId) {
						return true;
					}
				}
			}
		}
		return false;
	}


	// Price and request
	// ====================================================================

	/**
	 * Sum of the extra costs of all chosen values of visible options, priced for the selected
	 * size where a value has a cost per size.
	 */
	double getOptionsPrice() {
		double total = 0d;
		if (item == null || item.options == null) {
			return total;
		}
		for (ItemOption option : item.options) {
			final int[] ids = selections.get(option.id);
			if (ids == null || !isVisible(option)) {
				continue;
			}
			for (int id : ids) {
				final OptionValue value = id != 0 ? option.valuesById.get(id) : null;
				if (value != null) {
					total += value.extraSizeCosts != null ? value.extraSizeCosts.get(selectedSizeId, value.extraCost) : value.extraCost;
				}
			}
		}
		return total;
	}

	/**
	 * Checks the visible required options. The first one with fewer values than it needs is
	 * reported and false is returned.
	 */
	boolean validateOptions(Item item, MinOptionsListener listener) {
		if (item == null || item.options == null) {
			return true;
		}
		for (ItemOption option : item.options) {
			if (option.minSelected <= 0 || !isVisible(option)) {
				continue;
			}
			final int count = countChosen(selections.get(option.id));
			if (count < option.minSelected) {
				listener.onMinOptionsLacking(option.name, option.minSelected - count);
				return false;
			}
		}
		return true;
	}

	/**
	 * The chosen value ids of each visible option, without empty slots; null for an item without
	 * options.
	 */
	SparseArray<int[]> getSelectedOptions(Item item) {
		if (item == null || item.options == null || item.options.length == 0) {
			return null;
		}
		final SparseArray<int[]> options = new SparseArray<>(item.options.length);
		for (ItemOption option : item.options) {
			if (!isVisible(option)) {
				continue;
			}
			final int[] ids = selections.get(option.id);
			final int[] chosen = new int[countChosen(ids)];
			int n = 0;
			if (ids != null) {
				for (int id : ids) {
					if (id != 0) {
						chosen[n++] = id;
					}
				}
			}
			options.put(option.id, chosen);
		}
		return options;
	}

	private static int countChosen(int[] ids) {
		int count = 0;
		if (ids != null) {
			for (int id : ids) {
				if (id != 0) {
					count++;
				}
			}
		}
		return count;
	}


	// ComplexItemListener
	// ====================================================================

	/**
	 * Grid rows. A mutually exclusive option swaps its value; otherwise a value is added once
	 * more, up to the option's instances when it has more than one.
	 */
	@Override
	public boolean onOptionToggled(ItemOption option, OptionValue value, boolean isChecked) {
		final int[] ids = selections.get(option.id);
		final List<Integer> chosen = new ArrayList<>();
		if (ids != null) {
			for (int id : ids) {
				if (id != 0) {
					chosen.add(id);
				}
			}
		}
		if (isChecked) {
			if (option.mutuallyExclusive) {
				chosen.clear();
			} else if (option.instances > 1 && chosen.size() >= option.instances) {
				return false;
			}
			chosen.add(value.id);
		} else {
			chosen.remove(Integer.valueOf(value.id));
		}
		selections.put(option.id, toSlots(option, chosen));
		if (option.mutuallyExclusive && adapter != null) {
			// The value that was swapped out has to show as unchecked.
			adapter.notifyDataSetChanged();
		}
		onSelectionChanged();
		if (isChecked) {
			openSteppedOptionsIfAny(option, value, 0);
		}
		return true;
	}

	/**
	 * A value picked for one slot, or null to empty it.
	 */
	@Override
	public void onOptionValueChanged(ItemOption option, OptionValue value, int index) {
		final int id = value != null ? value.id : 0;
		int[] ids = selections.get(option.id);
		if (option.instances > 1 && !option.displayAsGrid) {
			if (ids == null || ids.length != option.instances) {
				ids = new int[option.instances];
			}
			ids[index] = id;
		} else {
			ids = new int[]{id};
		}
		selections.put(option.id, ids);
		onSelectionChanged();
		if (value != null) {
			openSteppedOptionsIfAny(option, value, index);
		}
	}

	/**
	 * A tap on a value row opens the list of the option's values.
	 */
	@Override
	public void onOptionSelected(ItemOption option, OptionValue value, int index) {
		if (option.instances <= 1 && !option.mutuallyExclusive) {
			showMultiChoicePicker(option);
		} else {
			showSingleChoicePicker(option, value, index);
		}
	}

	/**
	 * One value per slot. A slot that may stay empty also offers the placeholder, which empties
	 * it.
	 */
	private void showSingleChoicePicker(ItemOption option, OptionValue current, int index) {
		final boolean canBeEmpty = option.instances > 1 || option.minSelected <= 0;
		final List<String> labels = new ArrayList<>(option.values.length + 1);
		int selectedIndex = -1;
		if (canBeEmpty) {
			labels.add(option.placeholder != null ? option.placeholder : "");
			if (current == null) {
				selectedIndex = 0;
			}
		}
		for (OptionValue value : option.values) {
			if (current != null && value.id == current.id) {
				selectedIndex = labels.size();
			}
			labels.add(formatValue(value));
		}
		DialogHelper.styledDialogBuilder(context)
				.title(option.name)
				.items(labels)
				.itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, text) -> {
					final int valueIndex = canBeEmpty ? which - 1 : which;
					onOptionValueChanged(option, valueIndex >= 0 ? option.values[valueIndex] : null, index);
					return true;
				})
				.negativeText(R.string.cancel)
				.show();
	}

	/**
	 * Any number of values; the choice is applied with the positive button.
	 */
	private void showMultiChoicePicker(ItemOption option) {
		final int[] ids = selections.get(option.id);
		final List<String> labels = new ArrayList<>(option.values.length);
		final List<Integer> checked = new ArrayList<>();
		for (int i = 0; i < option.values.length; i++) {
			labels.add(formatValue(option.values[i]));
			if (ids != null) {
				for (int id : ids) {
					if (id == option.values[i].id) {
						checked.add(i);
						break;
					}
				}
			}
		}
		DialogHelper.styledDialogBuilder(context)
				.title(option.name)
				.items(labels)
				.itemsCallbackMultiChoice(checked.toArray(new Integer[checked.size()]), (dialog, which, text) -> {
					final List<Integer> chosen = new ArrayList<>(which.length);
					for (Integer i : which) {
						chosen.add(option.values[i].id);
					}
					selections.put(option.id, toSlots(option, chosen));
					onSelectionChanged();
					// Only the first chosen value with options of its own leads to them.
					for (Integer i : which) {
						if (hasDependentOptions(option.values[i].id)) {
							openSteppedOptionsIfAny(option, option.values[i], 0);
							break;
						}
					}
					return true;
				})
				.positiveText(R.string.ok)
				.negativeText(R.string.cancel)
				.show();
	}

	private String formatValue(OptionValue value) {
		final double cost = value.extraSizeCosts != null ? value.extraSizeCosts.get(selectedSizeId, value.extraCost) : value.extraCost;
		if (cost > 0d) {
			return context.getString(R.string.price_item_option, value.name, PriceFormatter.formatPrice(cost));
		}
		return value.name;
	}

	/**
	 * Rows of options that depend on a changed value come and go, and the price follows.
	 */
	private void onSelectionChanged() {
		applySelections();
		notifyPriceChanged();
	}

	private void openSteppedOptionsIfAny(ItemOption option, OptionValue value, int index) {
		if (steppedListener != null && item.steppedDependencies && hasDependentOptions(value.id)) {
			steppedListener.onOpenSteppedOptions(option, value, index);
		}
	}

	private void notifyPriceChanged() {
		if (priceListener != null) {
			priceListener.call();
		}
	}
}
