package com.ixsadex.databases.realm;

import android.app.Activity;
import android.content.Context;

import com.ixsadex.homepageFragments.homePage.homeDB.Datum_Db;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;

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

    /**
     * The cached event: every MessageDB row (Home keeps exactly one), as live results.
     */
    public RealmResults<MessageDB> getAllEventDetails() {
        return realm.where(MessageDB.class).findAll();
    }

    /**
     * The key for a new MessageDB row, one past the rows the given Realm holds.
     */
    public int getNextEventDetails(Realm realm) {
        return realm.where(MessageDB.class).findAll().size() + 1;
    }

    /**
     * The cached agenda session with this agenda id: the same object the cached event reaches, so a
     * change to it shows through the event.
     */
    public Datum_Db updateAgendaFav(String agendaId) {
        return realm.where(Datum_Db.class).equalTo("agendaId", agendaId).findFirst();
    }

    /** Every stored SelectUserDB row, as live results. */
    public RealmResults<SelectUserDB> getSelectUserData() {
        return realm.where(SelectUserDB.class).findAll();
    }
}
