/*
 * Stand-in for Realm, whose native store cannot run here: a small working object store. Objects
 * are kept as JSON per class in a file under the app's files folder, read by reflection (Gson).
 */
package io.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Conditions joined by and, with or() starting a new alternative; beginGroup/endGroup nest.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Deque<List<List<Predicate<JsonObject>>>> groups = new ArrayDeque<>();
    private Comparator<JsonObject> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    private static List<List<Predicate<JsonObject>>> newGroup() {
        List<List<Predicate<JsonObject>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static boolean test(List<List<Predicate<JsonObject>>> group, JsonObject o) {
        return group.stream().anyMatch(all -> all.stream().allMatch(p -> p.test(o)));
    }

    private RealmQuery<E> add(Predicate<JsonObject> predicate) {
        List<List<Predicate<JsonObject>>> group = groups.peek();
        group.get(group.size() - 1).add(predicate);
        return this;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<JsonObject>>> group = groups.pop();
        return add(o -> test(group, o));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    /** The only casing there is, Case.INSENSITIVE, ignores case. */
    public RealmQuery<E> contains(String field, String value, Case casing) {
        String lower = value.toLowerCase(Locale.ROOT);
        return add(o -> text(o, field).toLowerCase(Locale.ROOT).contains(lower));
    }

    /** The only order there is, Sort.ASCENDING. */
    public RealmQuery<E> sort(String field, Sort sort) {
        // Values compare as text, so numbers sort as strings, unlike Realm.
        order = Comparator.comparing(o -> text(o, field));
        return this;
    }

    public RealmResults<E> findAll() {
        List<List<Predicate<JsonObject>>> group = groups.getLast();
        List<JsonObject> found = realm.rows(clazz).stream().filter(o -> test(group, o))
                .collect(Collectors.toList());
        if (order != null) found.sort(order);
        // Results are detached copies, so changing them writes nothing back, unlike Realm's live
        // objects.
        return new RealmResults<>(found.stream().map(o -> Realm.GSON.fromJson(o, clazz))
                .collect(Collectors.toList()));
    }
}
