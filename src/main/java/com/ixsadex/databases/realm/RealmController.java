package com.ixsadex.databases.realm;

import android.app.Activity;
import android.content.Context;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Holds the app's Realm and the queries the screens run on it.
 */
public class RealmController {

    private static RealmController instance;
    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Activity activity) {
        return getInstance();
    }

    public static RealmController with(Context context) {
        return getInstance();
    }

    public static synchronized RealmController getInstance() {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }

    /** The key for the next PeopleAroundDB row: one more than the largest so far, 1 at first. */
    public long getNextPeopleAround(Realm realm) {
        Number max = realm.where(PeopleAroundDB.class).max("id");
        return max == null ? 1 : max.longValue() + 1;
    }

    /** The stored attendees whose name contains the text, in any letter case. */
    public RealmResults<PeopleAroundDB> searchPeopleAround(String text) {
        return realm.where(PeopleAroundDB.class).contains("name", text, Case.INSENSITIVE).findAll();
    }
}
