/*
 * Signals that new search results are ready: setResults stores the array and then emits 0, and
 * subscribers read the results field when notified. Wrapping the publish subject in a
 * SerializedSubject delivers emissions from several threads one at a time.
 */
package com.garrevio.whitelabel.catalog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class SearchSubject extends SerializedSubject<Integer, Integer> {

    public volatile SearchResult[] results;

    /**
     * These are static, so the query and the selected result are shared by every SearchSubject
     * instance.
     */
    private static String query;
    private static SearchResult selectedResult;


    public SearchSubject() {
        super(PublishSubject.create());
    }

    public void setResults(SearchResult[] results) {
        this.results = results;

        onNext(0);
    }

    public Observable<Integer> observe() {
        return observeOn(AndroidSchedulers.mainThread());
    }


    //---------------------------------------------------------------------------------------------

    public void clearResults() {
        results = null;
    }

    public void setSelectedResult(SearchResult selectedResult) {
        this.selectedResult = selectedResult;
    }

    public int getSelectedItemId() {
        return selectedResult != null ? selectedResult.getItemId() : -1;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
