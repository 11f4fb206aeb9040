// Stand-in for Realm's io.realm.RealmQuery class: an in-memory store for running the app under Robolectric.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A query over the stored objects of one class. Conditions are combined with AND. A field is read
 * by reflection from the declared field of that name, searching the class and then its
 * superclasses; an unknown field name throws IllegalArgumentException.
 */
public class RealmQuery<E extends RealmObject> {

    /** One condition on a single object. */
    private interface Condition {
        boolean test(Object row);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Keeps objects whose field, as text, equals value (a null value matches a null field). */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = findField(clazz, fieldName);
        conditions.add(row -> {
            Object fieldValue = read(field, row);
            if (fieldValue == null || value == null) {
                return fieldValue == null && value == null;
            }
            return value.equals(fieldValue.toString());
        });
        return this;
    }

    /** Keeps objects whose field, as text, contains value. A null field never matches. */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        Field field = findField(clazz, fieldName);
        conditions.add(row -> {
            Object fieldValue = read(field, row);
            if (fieldValue == null || value == null) {
                return false;
            }
            String text = fieldValue.toString();
            if (casing == Case.INSENSITIVE) {
                return text.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            }
            return text.contains(value);
        });
        return this;
    }

    /** A live view of the matching objects, in the order they were stored. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /** The first matching object, or null when none matches. */
    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The largest value of a numeric field over the matching objects: a Long when every value is
     * a whole-number type, a Double otherwise. Null fields are skipped; null when nothing is left.
     */
    public Number max(String fieldName) {
        Field field = findField(clazz, fieldName);
        List<Number> numbers = new ArrayList<>();
        boolean whole = true;
        for (E row : matches()) {
            Object value = read(field, row);
            if (value == null) {
                continue;
            }
            if (!(value instanceof Number)) {
                throw new IllegalArgumentException("Field '" + fieldName + "' of "
                        + clazz.getName() + " is not numeric");
            }
            numbers.add((Number) value);
            whole = whole && isWhole((Number) value);
        }
        if (numbers.isEmpty()) {
            return null;
        }
        if (whole) {
            long best = Long.MIN_VALUE;
            for (Number number : numbers) {
                best = Math.max(best, number.longValue());
            }
            return best;
        }
        double best = Double.NEGATIVE_INFINITY;
        for (Number number : numbers) {
            best = Math.max(best, number.doubleValue());
        }
        return best;
    }

    /** A copy with the same class and conditions, used by live results. */
    RealmQuery<E> copy() {
        RealmQuery<E> other = new RealmQuery<>(realm, clazz);
        other.conditions.addAll(conditions);
        return other;
    }

    /** Runs the query against the store now. */
    List<E> matches() {
        List<E> found = new ArrayList<>();
        for (RealmObject row : realm.rowsOf(clazz)) {
            if (accepts(row)) {
                found.add(clazz.cast(row));
            }
        }
        return found;
    }

    private boolean accepts(Object row) {
        for (Condition condition : conditions) {
            if (!condition.test(row)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isWhole(Number number) {
        return number instanceof Long || number instanceof Integer
                || number instanceof Short || number instanceof Byte;
    }

    private static Field findField(Class<?> type, String fieldName) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // keep looking in the superclass
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + type.getName());
    }

    private static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read field '" + field.getName() + "'", e);
        }
    }
}
