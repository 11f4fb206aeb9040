package com.ixsadex.databases.realm;

import android.app.Activity;
import android.content.Context;

import io.realm.Realm;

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
}
