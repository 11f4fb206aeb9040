// Stand-in for Realm's io.realm.RealmResults class: an in-memory store for running the app under Robolectric.
package io.realm;

import java.util.AbstractList;

/**
 * The live result of a query. Nothing is cached: every size() and get(int) runs the query again
 * against the store, so a result taken before objects are written sees them afterwards.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;

    /** Takes a private copy of the query, so later changes to the caller's query do not leak in. */
    RealmResults(RealmQuery<E> query) {
        this.query = query.copy();
    }

    @Override
    public int size() {
        return query.matches().size();
    }

    @Override
    public E get(int index) {
        return query.matches().get(index);
    }
}
