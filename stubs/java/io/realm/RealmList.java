// Stand-in for Realm's io.realm.RealmList class: an in-memory store for running the app under Robolectric.
package io.realm;

import java.util.ArrayList;

/**
 * A list field of a stored record. In this stand-in it is an ordinary, serializable ArrayList that
 * holds the very objects added to it.
 */
public class RealmList<E> extends ArrayList<E> {

    private static final long serialVersionUID = 1L;

    public RealmList() {
        super();
    }
}
