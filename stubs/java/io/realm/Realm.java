// Stand-in for Realm's io.realm.Realm class: an in-memory store for running the app under Robolectric.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One in-memory store shared by the whole JVM. Objects are kept as they are (no copies), one list
 * per exact class, in the order they were added.
 *
 * <p>Writes take effect at once. {@link #executeTransactionAsync} runs its transaction
 * synchronously on the calling thread; if the transaction throws, every object created or deleted
 * inside it is put back as it was (field values changed on existing objects are not undone).
 * The success or error callback is then posted to the main looper.
 */
public class Realm {

    /** A unit of work run by executeTransactionAsync. */
    @FunctionalInterface
    public interface Transaction {

        void execute(Realm realm);

        /** Called on the main looper after the transaction completed. */
        interface OnSuccess {
            void onSuccess();
        }

        /** Called on the main looper after the transaction threw and was rolled back. */
        interface OnError {
            void onError(Throwable error);
        }
    }

    private static final Realm DEFAULT = new Realm();

    private final Map<Class<?>, List<RealmObject>> store = new LinkedHashMap<>();

    private Realm() {
    }

    /** The single shared store. */
    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    /** Runs the transaction now; an exception rolls it back and is written to standard error. */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction now on the calling thread. Afterwards onSuccess, or onError with the
     * thrown exception once the changes are rolled back, is posted to the main looper. Either
     * callback may be null.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                       Transaction.OnError onError) {
        Map<Class<?>, List<RealmObject>> snapshot = snapshot();
        Throwable failure = null;
        try {
            transaction.execute(this);
        } catch (Throwable t) {
            restore(snapshot);
            failure = t;
        }
        if (failure == null) {
            if (onSuccess != null) {
                new Handler(Looper.getMainLooper()).post(onSuccess::onSuccess);
            }
        } else if (onError != null) {
            final Throwable error = failure;
            new Handler(Looper.getMainLooper()).post(() -> onError.onError(error));
        } else {
            failure.printStackTrace();
        }
    }

    /** Does nothing: writes in this store apply at once. */
    public void beginTransaction() {
    }

    /** Does nothing: writes in this store apply at once. */
    public void commitTransaction() {
    }

    /**
     * Makes a new object through the class's no-argument constructor, records the primary key on
     * it (and in its field marked {@link PrimaryKey}, if it has one), stores it and returns that
     * same instance.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        E object;
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
        object.primaryKeyValue = primaryKey;
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                try {
                    field.set(object, primaryKey);
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Cannot set the key of " + clazz.getName(), e);
                }
            }
        }
        add(object);
        return object;
    }

    /** Removes every stored object of exactly this class. */
    public synchronized void delete(Class<? extends RealmObject> clazz) {
        store.remove(clazz);
    }

    /** Stores the object if this very instance is not stored yet, and returns it. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null object");
        }
        synchronized (this) {
            for (RealmObject row : rowsOf(object.getClass())) {
                if (row == object) {
                    return object;
                }
            }
            add(object);
        }
        return object;
    }

    /** A query over the stored objects of this class. */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** A copy of the stored objects of exactly this class, in insertion order. */
    synchronized List<RealmObject> rowsOf(Class<?> clazz) {
        List<RealmObject> rows = store.get(clazz);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    private synchronized void add(RealmObject object) {
        store.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
    }

    private synchronized Map<Class<?>, List<RealmObject>> snapshot() {
        Map<Class<?>, List<RealmObject>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : store.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    private synchronized void restore(Map<Class<?>, List<RealmObject>> snapshot) {
        store.clear();
        store.putAll(snapshot);
    }
}
