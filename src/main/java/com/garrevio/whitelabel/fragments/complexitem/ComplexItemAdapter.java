package com.garrevio.whitelabel.fragments.complexitem;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.catalog.ItemOption;

import java.util.ArrayList;

/**
 * Binds item options to row views.
 */
final class ComplexItemAdapter extends RecyclerView.Adapter {

	// Item data
	// ====================================================================

	private Item item;
	/**
	 * Item id from the last updateOptions call. A new id counts as a size change, so rows whose
	 * price depends on it are rebound.
	 */
	private int itemId;
	/**
	 * Option id to selected value ids, with one slot per instance. A slot of 0 means nothing is
	 * selected there.
	 */
	private SparseArray<int[]> optionValues;
	private final ComplexItemListener listener;
	private boolean steppedMode;


	// Row data
	// ====================================================================

	private final ArrayList<ComplexRow> rows;


	/**
	 * Rows start empty and are filled only by updateOptions.
	 */
	ComplexItemAdapter(ComplexItemListener listener) {
		super();
		this.rows = new ArrayList<>(10);
		this.listener = listener;
	}

	/**
	 * In stepped mode, single-instance options get view type 5, and updateOptions skips options
	 * that have dependencies.
	 */
	public void setSteppedMode(boolean yes) {
		this.steppedMode = yes;
	}


	// Options and Values
	// ====================================================================

	/**
	 * Find the rows of the given option.
	 *
	 * @param option A ItemOption object.
	 * @return The rows of the option, starting at its first row, or null if
	 * the option has no rows. If the ItemOption takes up more than one row,
	 * then the remaining rows are assumed to follow the first (for speed).
	 */
	private ComplexRow[] findRows(ItemOption option) {
		// The first row whose option matches is taken as the start. The remaining rows are read by
		// offset from it without checking their option.
		int rowCount = rows.size();
		for (int i = 0; i < rowCount; ++i) {
			ComplexRow row = rows.get(i);
			if (row.option == option) {

				ComplexRow[] allRows;

				if (option.displayAsGrid) {
					int numberOfValues = option.valuesById.size();
					allRows = new ComplexRow[numberOfValues + 1];
					allRows[0] = row;
					for (int j = 0; j < numberOfValues; ++j) {
						allRows[j + 1] = rows.get(i + j + 1);
					}
				}
				else {
					if (option.instances == 1) {
						allRows = new ComplexRow[option.instances];
						allRows[0] = row;
					}
					else {
						allRows = new ComplexRow[option.instances + 1];
						for (int j = 0; j < option.instances + 1; ++j) {
							allRows[j] = rows.get(i + j);
						}
					}
				}

				return allRows;
			}
		}

		return null;
	}

	/**
	 * Given an item option find the index of its position in {@link #item}
	 * option array.
	 *
	 * @param option A ItemOption object.
	 * @return the index of the ItemOption
	 */
	private int indexOfOption(ItemOption option) {
		// Options are compared by identity. Throws if the option is not in item.options.
		for (int i = 0; i < item.options.length; ++i) {
			if (item.options[i] == option) {
				return i;
			}
		}

		throw new IllegalStateException("ItemOption not attached to Item");
	}

	/**
	 * Finds the index where the rows of the given {@code option} should be
	 * inserted in {@link #rows}.
	 *
	 * @param option An ItemOption object.
	 * @return The index where the rows should be inserted. Note that this
	 * method may never return -1.
	 */
	private int findInsertIndex(ItemOption option) {

		// Keeps option blocks in the same order as item.options. Example: with options A, B, C and
		// rows for A and C, inserting B returns the index of C's first row. If no later option has
		// rows, the rows are appended at the end.
		int rowCount = rows.size();
		if (rowCount > 0) {
			int optionIndex = indexOfOption(option);
			if (optionIndex == 0) {
				return 0;
			}
			else {
				ItemOption prev = null;
				for (int i = 0; i < rowCount; ++i) {
					ComplexRow row = rows.get(i);
					// indexOfOption runs only when the option changes between rows, so it runs
					// once per block rather than once per row.
					if (row.option != prev) {
						int rowIndex = indexOfOption(row.option);
						prev = row.option;
						if (rowIndex > optionIndex) {
							return i;
						}
					}
				}

				return rowCount;
			}
		}
		else {
			return 0;
		}
	}

	public void updateOptions(Item item,
	                          int itemId,
	                          SparseArray<int[]> optionValues,
	                          SparseBooleanArray selectedOptions) {
		// -1 applies no value filter, so every option is considered.
		updateOptions(item, itemId, optionValues, selectedOptions, -1);
	}

	/**
	 * Update rows from the given item options.
	 *
	 * @param item            The item to show options for.
	 * @param itemId          Identifies the item
	 * @param optionValues    A map of option ids and their currently selected
	 *                        values.
	 * @param selectedOptions A map of option ids and whether the option is
	 *                        shown.
	 * @param selectedValueId If positive, only options depending on this
	 *                        value are updated.
	 */
	public void updateOptions(Item item,
	                          final int itemId,
	                          SparseArray<int[]> optionValues,
	                          SparseBooleanArray selectedOptions,
	                          int selectedValueId) {

		// Nothing to show, and the adapter state is left as it was.
		if (item.options == null || item.options.length == 0)
			return;

		// Returns before any state changes, because new single and multi rows read their values
		// from this map.
		if (optionValues == null) {
			timber.log.Timber.w("item has options, but no option values have been created for it!");
			return;
		}

		this.item = item;
		this.optionValues = optionValues;
		// Must be computed before itemId is overwritten.
		final boolean sizeChanged = this.itemId != itemId;
		this.itemId = itemId;

		for (ItemOption option : item.options) {

			// In stepped mode, options with dependencies never get rows here.
			if (steppedMode && option.dependencies != null && option.dependencies.length > 0) {
				continue;
			}

			// With a value id, only options that list it among their dependencies are revisited.
			// All others keep their rows unchanged.
			if (selectedValueId > 0) {
				if (option.dependencies == null || option.dependencies.length <= 0) {
					continue;
				}
				boolean remove = true;
				for (int id : option.dependencies) {
					if (selectedValueId == id) {
						remove = false;
					}
				}
				if (remove) {
					continue;
				}
			}

			// An option id missing from the map reads as false, so its rows are removed.
			final boolean optionSelected = selectedOptions.get(option.id);
			ComplexRow[] oldRows = findRows(option);

			// if there were no rows before, and there needs to be some now..
			if (oldRows == null && optionSelected) {
				// insert relevant rows...
				ComplexRow[] newRows;
				// Grid rows are one header of type 2 plus one row per value, in valuesById order.
				// Value rows use type 3 when mutually exclusive and type 4 otherwise. Example: 3
				// values give 4 rows.
				if (option.displayAsGrid) {
					newRows = new ComplexRow[option.valuesById.size() + 1];
					newRows[0] = new ComplexRow(2, option);
					int viewType = option.mutuallyExclusive ? 3 : 4;
					for (int i = 1; i < newRows.length; ++i) {
						newRows[i] = new ComplexRow(viewType, option);
						newRows[i].value = option.valuesById.valueAt(i - 1);
					}
				}
				else {
					if (option.instances == 1) {
						newRows = new ComplexRow[1];
						if (steppedMode) {
							newRows[0] = new ComplexRow(5, option);
						}
						else {
							newRows[0] = new ComplexRow(0, option);
						}
						// optionValues must hold an array with at least one slot for option.id.
						newRows[0].value = option.valuesById.get(optionValues.get(option.id)[0]);
					}
					else {
						// Multi-instance rows are one header plus one type 1 row per instance,
						// each carrying its slot index. Example: instances 3 gives 4 rows with
						// indices 0, 1 and 2.
						newRows = new ComplexRow[option.instances + 1];
						newRows[0] = new ComplexRow(2, option);
						for (int i = 1; i < newRows.length; ++i) {
							int index = i - 1;
							newRows[i] = new ComplexRow(1, option, index);
							newRows[i].value = option.valuesById.get(optionValues.get(option.id)[index]);
						}
					}
				}

				// Each insert is notified at its own position, so the RecyclerView stays in step
				// with rows.
				int insertIndex = findInsertIndex(option);
				for (int i = 0; i < newRows.length; ++i) {
					rows.add(insertIndex + i, newRows[i]);
					notifyItemInserted(insertIndex + i);
				}
			}
			// if this option had views, but is no longer visible
			else if (oldRows != null && !optionSelected) {
				int rowCount = rows.size();
				for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
					if (rows.get(rowIndex).option == option) {
						// Removing from the last row back keeps each remaining position valid at
						// the moment it is removed and notified.
						for (int i = oldRows.length - 1; i >= 0; --i) {
							rows.remove(rowIndex + i);
							notifyItemRemoved(rowIndex + i);
						}
						break;
					}
				}
			}
			// if this option has views, and still needs to
			else if (oldRows != null) {
				// For multi value, the first row is the header, so need to keep indexes separated
				// from value array indexes. This allows the value array to start from 0 (good
				// practice) and the row range to abstract the header row.
				int[] selectedIds = optionValues.get(option.id);
				int rowCount = rows.size();
				// Adapter position of the option's header or lone row, used to turn row offsets
				// into positions.
				int firstRowIndex = 0;
				for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
					if (rows.get(rowIndex).option == option) {
						firstRowIndex = rowIndex;
						break;
					}
				}

				if (option.displayAsGrid) {
					// only update if we changed to a different dimension/size than last used
					if (sizeChanged) {
						for (int i = 1; i < oldRows.length; ++i) {
							notifyItemChanged(firstRowIndex + i);
						}
					}
				}
				else {
					for (int i = 0; i < oldRows.length; ++i) {
						int valueIndex;
						// The header of a multi-instance option holds no value. Value slots are
						// the row offset minus one.
						if (option.instances > 1) {
							if (i == 0) {
								continue;
							}
							else {
								// subtract the one for header row
								valueIndex = i - 1;
							}
						}
						else {
							valueIndex = i;
						}

						ComplexRow rowToUpdate = oldRows[i];
						int selectedId = selectedIds[valueIndex];
						// A selected id of 0 clears the row's value, so the holder shows the
						// placeholder.
						if (selectedId != 0) {
							if (rowToUpdate.value == null || rowToUpdate.value.id != selectedId) {
								rowToUpdate.value = option.valuesById.get(selectedId);
								notifyItemChanged(firstRowIndex + i);
							}
							else if (sizeChanged && rowToUpdate.value.extraSizeCosts != null) {
								notifyItemChanged(firstRowIndex + i);
							}
						}
						else if (rowToUpdate.value != null) {
							rowToUpdate.value = null;
							notifyItemChanged(firstRowIndex + i);
						}
					}
				}
			}
		}


	}

	/**
	 * Create a XViewHolder for the given {@code viewType}.
	 *
	 * @param parent   The data tree parent.
	 * @param viewType One of: <br> 0 (single value) <br> 5 (stepped options)
	 *                 <br> 2 (multi name) <br> 1 (multi value) <br> 3 (grid
	 *                 checkbox) <br> any other value (grid adders)
	 */
	public ComplexItemViewHolder createHolderForType(ViewGroup parent, int viewType) {
		// Any type not listed, such as 4, falls through to grid adders.
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		if (viewType == 0) {
			View view = inflater.inflate(R.layout.complex_item_single_view_holder, parent, false);
			return new SingleValueViewHolder(view, listener);
		}
		else if (viewType == 5) {
			View view = inflater.inflate(R.layout.complex_item_stepped_options_view_holder, parent, false);
			return new SteppedInjector(view, listener);
		}
		else if (viewType == 2) {
			View view = inflater.inflate(R.layout.complex_item_multi_name_holder, parent, false);
			return new MultiNameViewHolder(view, listener);
		}
		else if (viewType == 1) {
			View view = inflater.inflate(R.layout.complex_item_multi_value_holder, parent, false);
			return new MultiValueViewHolder(view, listener);
		}
		else if (viewType == 3) {
			View view = inflater.inflate(R.layout.complex_item_grid_checkbox_vh, parent, false);
			return new GridCheckboxHolder(view, listener);
		}
		else {
			View view = inflater.inflate(R.layout.complex_item_grid_adders_vh, parent, false);
			return new GridAddersHolder(view, listener);
		}


	}

	/**
	 * Use the given {@code holder} to display the row at the given position.
	 *
	 * @param holder   The row to bind to.
	 * @param position The adapter position of the row (can be treated as the
	 *                 row id).
	 */
	public void bindRow(ComplexItemViewHolder holder, int position) {
		ComplexRow row = rows.get(position);

		// The stepped holder needs the whole item and value map. Other holders get only this
		// option's value slots.
		if (holder instanceof SteppedInjector) {
			SteppedInjector vh = (SteppedInjector) holder;
			vh.bindStepped(item, row, itemId, optionValues);
		}
		else {
			holder.bind(row, itemId, this.optionValues.get(row.option.id));
		}

		// A single row shows a top divider only when the row above has a different type. Position
		// 0 never shows one.
		if (row.viewType == 0) {
			boolean showDivider = !(position <= 0) &&
					rows.get(position - 1).viewType != 0;
			holder.setDividersVisible(showDivider, false);
		}
		else if (row.viewType == 5) {
			holder.setDividersVisible(true, false);
		}
		else if (row.viewType == 2) {
			holder.setDividersVisible(true, false);
		}
		else {
			// Value and grid rows show no dividers, so they read as part of their header's block.
			holder.setDividersVisible(false, false);
		}
	}


	// Overrides
	// ====================================================================

	@Override
	public ComplexItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolderForType(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindRow((ComplexItemViewHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		return rows.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The row's own type is used, so holders are recycled only among rows that
		// createHolderForType maps the same way.
		return rows.get(position).viewType;
	}

}
