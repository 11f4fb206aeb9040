// Stand-in for Realm's io.realm.annotations.PrimaryKey annotation: an in-memory store for running the app under Robolectric.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field that holds a record's primary key; {@link io.realm.Realm#createObject} writes the
 * key given to it into that field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
