/*
 * Holds the latest member summary and pushes a 0 tick through a serialized PublishSubject each
 * time it is replaced, so observers re-read getSummary on the Android main thread.
 */
package com.garrevio.whitelabel.user.stores;

import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;

import rx.Observable;

public class MemberSummarySubject extends rx.subjects.SerializedSubject<Integer, Integer> {
	private MemberSummary summary;


	public MemberSummarySubject() {
		super(rx.subjects.PublishSubject.create());
	}

	public MemberSummary getSummary() {
		return summary;
	}


	public void setSummary(UCUserGetMemberSummary.JMemberSummaryData summary) {
		if (summary != null) {
			this.summary = new MemberSummary(summary);
		} else
			this.summary = null;
		// Emits even when the summary is cleared to null.
		onNext(0);
	}


	public Observable<Integer> observe() {
		return observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}
}
