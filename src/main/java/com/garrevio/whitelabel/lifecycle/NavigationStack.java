/*
 * Tracks a stack of titled entries keyed by tag and publishes the top entry's title whenever it
 * may have changed. push and remove run under a lock on the entry list, and the serialized subject
 * lets them emit from any thread to whoever is subscribed at that moment.
 */
package com.garrevio.whitelabel.lifecycle;

import android.app.Application;

import java.util.ArrayList;

import rx.Observable;

public final class NavigationStack {

    private final ArrayList<StackEntry> entries = new ArrayList<>(4);
    private final rx.subjects.Subject<String, String> changes = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    private final Application application;
    
    public NavigationStack(Application application) {
        this.application = application;
    }

    public void push(String name, String tag) {
        synchronized (entries) {
            boolean extant = false;
            boolean sendsEvent = false;
            // Tags are unique: a known tag is renamed in place rather than added again, and
            // pushing the same name and tag twice emits nothing.
            for (StackEntry s : entries) {
                if (tag.equals(s.tag)) {
                    extant = true;
                    if (!name.equals(s.name)) {
                        s.name = name;
                        sendsEvent = true;
                    }
                    break;
                }
            }
            if (!extant) {
                entries.add(new StackEntry(name, tag));
                changes.onNext(name);
            } else if (sendsEvent && entries.get(entries.size() - 1).tag.equals(tag)) {
                changes.onNext(name);
            }
        }
    }

    public void pushResource(int resourceId, String tag) {
        push(application.getString(resourceId), tag);
    }

    public void remove(String tag) {
        synchronized (entries) {
            int l = entries.size();
            boolean found = false;
            for (int i = 0; i < l; i += 1) {
                if (entries.get(i).tag.equals(tag)) {
                    found = true;
                    entries.remove(i);
                    break;
                }
            }
            if (found) {
                // l is the size before removal, so l > 1 means entries remain; the new top name is
                // emitted even when the removed entry was not on top, and null signals an empty
                // stack.
                if (l > 1) {
                    changes.onNext(entries.get(entries.size() - 1).name);
                }
                else {
                    changes.onNext(null);
                }
            }
        }
    }

    public String getCurrent() {
        synchronized (entries) {
            return (entries.size() > 0) ? entries.get(entries.size() - 1).name : null;
        }
    }

    public Observable<String> getChanges() {
        return changes;
    }

    private static class StackEntry {

        String name;
        String tag;

        StackEntry(String name, String tag) {
            this.name = name;
            this.tag = tag;
        }

    }

}
