/*
 * Drives a search field that expands into a results panel: typing schedules a delayed query, a
 * repeat row reruns the subject's last query, and a cancel button collapses everything. Text
 * changes flow from the watcher through runSearch to Listener.onQuerySubmitted. The shared
 * SearchSubject holds the query and results that updateNoMatches pushes into SearchResultsAdapter,
 * and tapping any result row reports it through Listener.onResultSelected. Every edit this class
 * makes to the input must be wrapped in suppressTextChange so the watcher does not start a search
 * of its own.
 */
package com.garrevio.whitelabel.fragments.menu.search;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevio.whitelabel.catalog.SearchResult;
import com.garrevio.whitelabel.catalog.SearchSubject;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.fragments.menu.searchresults.ResultClickListener;
import com.garrevio.whitelabel.fragments.menu.searchresults.SearchResultsAdapter;

public class SearchBar extends HintTarget {
    /**
     * Posts delayed searches on the thread that built this bar; pendingSearch is the one still
     * waiting, and each keystroke replaces it.
     */
    private Handler handler = new Handler();
    private Runnable pendingSearch;
    private Context context;
    private SearchSubject searchSubject;

    /**
     * True only while this class rewrites the input itself; the watcher then still updates the
     * icon and messages but neither schedules nor runs a search.
     */
    private boolean suppressTextChange = false;

    /**
     * Receives the submitted query once the user pauses or repeats a search, and the result row
     * the user taps.
     */
    public interface Listener {
        void onResultSelected(SearchResult result);
        void onQuerySubmitted(String query);
    }
    private Listener listener;

    private TextView cancelButton;
    private RecyclerView menuList;
    private RecyclerView resultsList;
    private TextView emptyMessage;
    private LinearLayout repeatContainer;
    private TextView repeatText;
    private LinearLayout repeatRow;

    private int backgroundColor;
    private int accentColor;

    private EditText searchInput;
    private ImageView clearIcon;
    SearchResultsAdapter resultsAdapter;

    /**
     * After construction the panel starts collapsed, with results, cancel button, empty message
     * and repeat row hidden. The accentColor field takes menuButtonColor, while the accentColor
     * parameter only tints the clear and search icons.
     */
    public SearchBar(Listener listener, Context context, EditText etSearch, int searchIconId, int accentColor,
                     ImageView ivClear, ImageView ivSearch, ViewGroup container, int containerColorTint, RecyclerView menuList,
                     RecyclerView resultsList, TextView cancelButton, int backgroundColor, SearchSubject searchSubject,
                     int menuButtonColor, TextView emptyMessage, LinearLayout repeatContainer, TextView repeatText,
                     LinearLayout repeatRow) {
        this.context = context;
        this.searchSubject = searchSubject;
        this.listener = listener;
        this.menuList = menuList;
        this.resultsList = resultsList;
        this.emptyMessage = emptyMessage;
        this.cancelButton = cancelButton;
        this.repeatContainer = repeatContainer;
        this.repeatText = repeatText;
        this.repeatRow = repeatRow;

        this.backgroundColor = backgroundColor;

        this.accentColor = menuButtonColor;
        searchInput = etSearch;
        clearIcon = ivClear;
        clearIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
        clearIcon.setOnClickListener(this::onClearClicked);

        ivSearch.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);

        container.setBackgroundColor(containerColorTint);

        // Gaining focus expands the panel; losing it does nothing here, so the panel collapses
        // only through close or setExpanded(false).
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setExpanded(true);
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            // Any edit cancels the search still waiting from the previous keystroke, so only text
            // left idle for the full delay gets searched.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                handler.removeCallbacks(pendingSearch);
            }

            private void search(String query) {
                SearchBar.this.runSearch(query);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();
                clearIcon.setVisibility(!query.isEmpty() ? View.VISIBLE : View.INVISIBLE);

                // The results background uses menuButtonColor while there is text and
                // backgroundColor when the field is empty.
                if (!query.isEmpty())
                    resultsList.setBackgroundColor(menuButtonColor);
                else
                    resultsList.setBackgroundColor(backgroundColor);

                // A one-character query clears old results and asks for more text. updateNoMatches
                // hides the message for inputs under two characters, so the visibility and text
                // have to be set after it.
                if (!query.isEmpty() && query.length() < 2) {
                    searchSubject.clearResults();
                    updateNoMatches();
                    emptyMessage.setVisibility(View.VISIBLE);
                    emptyMessage.setText("Please enter a longer description.");
                } else {
                    emptyMessage.setVisibility(View.GONE);
                    emptyMessage.setText("");
                }

                // Queries of two or more characters are searched 500 ms after the last edit;
                // typing "piz" quickly runs one search for "piz", not one for "pi". An emptied
                // field resets at once through runSearch.
                if (!suppressTextChange) {
                    if (!query.isEmpty() && query.length() >= 2) {
                        SearchBar.this.pendingSearch = () -> search(query);
                        handler.postDelayed(pendingSearch, 500);
                    } else if (query.isEmpty()) {
                        runSearch(query);
                    }
                }
            }
        });

        resultsList.setLayoutManager(new LinearLayoutManager(context));
        // Category taps and item taps are both reported the same way.
        resultsAdapter = new SearchResultsAdapter(new ResultClickListener() {
            @Override
            public void onCategoryClicked(SearchResult result) {
                listener.onResultSelected(result);
            }

            @Override
            public void onItemClicked(SearchResult result) {
                listener.onResultSelected(result);
            }
        });
        resultsList.setAdapter(resultsAdapter);

        cancelButton.setVisibility(View.GONE);
        resultsList.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this::onCloseClicked);

        etSearch.setHint("Search");

        emptyMessage.setVisibility(View.GONE);

        repeatContainer.setVisibility(View.GONE);

        // Reruns the subject's last query, or only hides the prompt if there is none. The text is
        // replaced under suppressTextChange so no delayed search is queued, and append leaves the
        // cursor after the query. The search then runs at once, after the keyboard is hidden.
        repeatRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String query = searchSubject.getQuery();
                if (query == null || query.isEmpty()) {
                    repeatContainer.setVisibility(View.GONE);
                } else {
                    SearchBar.this.suppressTextChange = true;
                    etSearch.setText("");
                    etSearch.append(query);
                    SearchBar.this.suppressTextChange = false;
                    OrderUtils.hideKeyboard(SearchBar.this.context, etSearch);
                    runSearch(query);
                }
            }
        });
    }

    private void onClearClicked(View v) {
        clear();
    }
    private void onCloseClicked(View v) { close(); }

    /**
     * Whether the results panel is showing; it changes only through setExpanded, which redraws the
     * views via refresh.
     */
    private boolean expanded;
    public boolean isExpanded() { return expanded; }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        refresh();
    }

    /**
     * Expanded shows the results and cancel button and fades the results background from
     * transparent to backgroundColor over 150 ms. It also offers to repeat the subject's previous
     * query when there is one. Collapsed hides the results, cancel button and repeat row. The menu
     * list stays visible in both states.
     */
    public void refresh() {
        if (expanded) {
            menuList.setVisibility(View.VISIBLE);
            resultsList.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.argb(0, 0, 0, 0), backgroundColor);
            animator.addUpdateListener(this::applyAnimatedColor);
            animator.setDuration(150); // milliseconds
            animator.start();

            String query = searchSubject.getQuery();
            if (query != null && !query.isEmpty()) {
                repeatContainer.setVisibility(View.VISIBLE);
                repeatText.setText("Repeat \"" + query + "\" search");
            } else {
                repeatContainer.setVisibility(View.GONE);
            }
        } else {
            menuList.setVisibility(View.VISIBLE);
            resultsList.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            repeatContainer.setVisibility(View.GONE);
        }
    }

    private void applyAnimatedColor(ValueAnimator valueAnimator) {
        int animatedValue = (int)valueAnimator.getAnimatedValue();
        resultsList.setBackgroundColor(animatedValue);
    }

    /**
     * Empties the input, hides the clear icon and wipes the subject's results. The flag must be
     * set around setText: otherwise the watcher would see empty text and call runSearch, which
     * calls clear again.
     */
    public void clear() {
        suppressTextChange = true;
        searchInput.setText("");
        suppressTextChange = false;
        clearIcon.setVisibility(View.INVISIBLE);
        searchSubject.clearResults();
        updateNoMatches();
    }

    /**
     * Dropping focus does not re-expand the panel, because the focus listener reacts only to
     * gaining focus.
     */
    public void close() {
        clear();
        searchInput.clearFocus();
        OrderUtils.hideKeyboard(context, searchInput);
        setExpanded(false);
    }

    /**
     * Hides the repeat prompt, then passes a non-empty query to the listener; an empty query
     * resets everything through clear instead.
     */
    private void runSearch(String query) {
        repeatContainer.setVisibility(View.GONE);
        if (!query.isEmpty()) {
            listener.onQuerySubmitted(query);
        } else {
            clear();
        }
    }

    /**
     * Pushes the subject's current results into the adapter. "No matches found." shows only when
     * there are no rows and the input holds at least two characters, so a short or empty field
     * never reports a failed search.
     */
    public void updateNoMatches() {
        resultsAdapter.setResults(searchSubject.results);
        if (resultsAdapter.getItemCount() == 0 && searchInput.getText().toString().length() >= 2) {
            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessage.setText("No matches found.");
        } else {
            emptyMessage.setVisibility(View.GONE);
        }
    }
}
