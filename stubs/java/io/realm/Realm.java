/*
 * Stand-in for Realm, whose native store cannot run here: a small working object store. Objects
 * are kept as JSON per class in a file under the app's files folder, read by reflection (Gson).
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Realm implements Closeable {
    static final Gson GSON = new Gson();
    private static final Object LOCK = new Object();
    private static File dir;
    private final File file;

    private Realm(RealmConfiguration configuration) {
        file = new File(dir, configuration.name);
    }

    public static void init(Context context) {
        dir = context.getFilesDir();
    }

    public static Realm getDefaultInstance() {
        return new Realm(new RealmConfiguration.Builder().build());
    }

    public static void getInstanceAsync(RealmConfiguration configuration, Callback callback) {
        Realm realm = new Realm(configuration);
        new Handler(Looper.myLooper()).post(() -> callback.onSuccess(realm));
    }

    private JsonObject read() throws IOException {
        if (!file.exists()) return new JsonObject();
        try (Reader reader = new FileReader(file)) {
            JsonObject all = GSON.fromJson(reader, JsonObject.class);
            return all == null ? new JsonObject() : all;
        }
    }

    List<JsonObject> rows(Class<?> clazz) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (LOCK) {
            try {
                JsonElement saved = read().get(clazz.getName());
                if (saved != null) saved.getAsJsonArray().forEach(e -> rows.add(e.getAsJsonObject()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return rows;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Appends the objects to their classes' rows and writes the file.
     */
    public void insert(Collection<? extends RealmModel> objects) {
        // Realm itself throws IllegalStateException when insert is called outside a write
        // transaction. This stub makes no such check and writes the file at once.
        synchronized (LOCK) {
            try {
                JsonObject all = read();
                for (RealmModel object : objects) {
                    String name = object.getClass().getName();
                    if (!all.has(name)) all.add(name, new JsonArray());
                    all.getAsJsonArray(name).add(GSON.toJsonTree(object));
                }
                try (Writer writer = new FileWriter(file)) {
                    GSON.toJson(all, writer);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the transaction on a worker thread; the outcome is posted to the caller's looper.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        Handler handler = new Handler(Looper.myLooper());
        new Thread(() -> {
            try {
                // Realm runs the transaction on a separate background instance and cancels it if
                // it throws. Here the same instance is used, and rows already inserted stay
                // written after an error.
                transaction.execute(this);
                handler.post(onSuccess::onSuccess);
            } catch (RuntimeException e) {
                handler.post(() -> onError.onError(e));
            }
        }).start();
    }

    /**
     * Empty in this stub, whereas Realm's close releases the instance.
     */
    @Override
    public void close() {
    }

    public abstract static class Callback {
        public abstract void onSuccess(Realm realm);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
