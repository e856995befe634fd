/*
 * Filters a category list and an item list in place as the user types, without a separate results
 * view. Each edit of the field goes to filter, which reads the full lists from the Listener and
 * keeps the entries whose names contain every typed word. It hands the survivors back through
 * applyFilter with the selected category unchanged. Clearing, whether by the button or by emptying
 * the field, restores the full lists.
 */
package com.garrevio.whitelabel.fragments.menu.search;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.garrevio.whitelabel.KeyboardHider;
import com.garrevio.whitelabel.catalog.Category;
import com.garrevio.whitelabel.catalog.Item;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SearchController extends HintTarget {
	/**
	 * Supplies the unfiltered categories, items and selected category, and receives the filtered
	 * result.
	 */
	public interface Listener {
		void applyFilter(Category[] categories, Item[] items, Category selectedCategory);
		Category[] getCategories();
		Item[] getItems();
		Category getSelectedCategory();
	}
	private Listener listener;
	
	/**
	 * Set only during clearText's setText so the watcher skips filtering the emptied text; without
	 * it, clearText would call itself again through filter.
	 */
	private boolean clearing = false;

	public SearchController(Listener listener, Context context, EditText editText, int searchIconId, int accentColor, 
			ImageView ivClear, ImageView ivSearch, ViewGroup container, int containerColorTint) {
		this.listener = listener;
		
		// The keyboard is hidden once, when the controller is built.
		KeyboardHider keyboardHider = new KeyboardHider(context);
		keyboardHider.hideKeyboard(editText);
		
		ivClear.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
		ivClear.setOnClickListener(clickedView -> onClearClicked(editText, ivClear, clickedView));

		ivSearch.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);

		container.setBackgroundColor(containerColorTint);
		
		editText.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
			
			@Override public void afterTextChanged(Editable s) { 
				if (!clearing)
					filter(s.toString(), editText, ivClear);
			}
		});
	}
	
	/**
	 * Restores the full lists and drops focus from the field.
	 */
	private void onClearClicked(EditText editText, ImageView ivClear, View v) {
		clearText(editText, ivClear);
		editText.clearFocus();
	}
	
	/**
	 * Empty or null text restores the full lists instead of filtering.
	 */
	private void filter(String filter, EditText editText, ImageView ivClear) {
		if (filter == null || filter.length() == 0) {
			clearText(editText, ivClear);
			return;
		} else { ivClear.setVisibility(View.VISIBLE); }
		
		// Splits on runs of whitespace and quotes each word so that characters such as "." or "("
		// match literally, ignoring case. A name is kept only if every word is found somewhere in
		// it: "chi piz" keeps "Chicken Pizza" but drops "Chicken Wings".
		String[] filterWords = filter.split("\\s+");
		Pattern[] filterPatterns = new Pattern[filterWords.length];
		for (int i = 0; i < filterPatterns.length; i++) {
			String quoted = Pattern.quote(filterWords[i]);
			filterPatterns[i] = Pattern.compile(quoted, Pattern.CASE_INSENSITIVE);
		}
		
		Category[] allCategories = listener.getCategories();
		Item[] allItems = listener.getItems();
		
		int initCapacity = allCategories != null ? allCategories.length : 0;
		ArrayList<Category> categories = initCapacity > 0 ? new ArrayList<Category>(initCapacity) : null;
		
		if (categories != null) {
			// One missing word skips straight to the next category, so the add below is not
			// reached.
			next_category:
			for (Category c : allCategories) {
				for (Pattern p : filterPatterns) {
					if (p.matcher(c.name).find())
						continue;
					else
						continue next_category;
				}
				categories.add(c);
			}
		}
		
		initCapacity = allItems != null ? allItems.length : 0;
		ArrayList<Item> visibleItems = initCapacity > 0 ? new ArrayList<Item>(initCapacity) : null;
		
		if (visibleItems != null) {
			next_item:
			for (Item i : allItems) {
				for (Pattern p : filterPatterns) {
					if (p.matcher(i.name).find())
						continue;
					else
						continue next_item;
				}
				visibleItems.add(i);
			}
		}
		
		// The arrays handed to the listener are never null; no matches, or no source list, gives
		// arrays of length zero.
		Category[] outCat = null;
		Item[] outItems = null;
		
		if (categories != null && categories.size() > 0) {
			outCat = new Category[categories.size()];
			categories.toArray(outCat);
		} else
			outCat = new Category[0];
		
		if (visibleItems != null && visibleItems.size() > 0) {
			outItems = new Item[visibleItems.size()];
			visibleItems.toArray(outItems);
		} else
			outItems = new Item[0];
		
		listener.applyFilter(outCat, outItems, listener.getSelectedCategory());
	}

	/**
	 * Restores the full, unfiltered lists, and hides the clear icon because the field is now
	 * empty.
	 */
	private void clearText(EditText editText, ImageView ivClear) {
		clearing = true;
		editText.setText("");
		clearing = false;
		ivClear.setVisibility(View.INVISIBLE);
		listener.applyFilter(listener.getCategories(), listener.getItems(), listener.getSelectedCategory());
	}

	@Override
	public void setHint(EditText editText, String hint) {
		editText.setHint(hint);
	}
}
