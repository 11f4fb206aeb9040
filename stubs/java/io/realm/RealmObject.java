// Stand-in for Realm's io.realm.RealmObject class: an in-memory store for running the app under Robolectric.
package io.realm;

/**
 * Plain base class of every stored record. It carries no behaviour; it only keeps the primary key
 * handed to {@link Realm#createObject(Class, Object)}, because the record classes declare no key
 * field of their own.
 */
public class RealmObject {

    /** The primary key given to createObject, or null for objects not created that way. */
    Object primaryKeyValue;
}
