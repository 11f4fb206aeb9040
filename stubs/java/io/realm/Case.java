// Stand-in for Realm's io.realm.Case class: an in-memory store for running the app under Robolectric.
package io.realm;

/**
 * Whether a string comparison in {@link RealmQuery} respects letter case.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
