/*
 * Stand-in for Realm, whose native store cannot run here: a small working object store. Objects
 * are kept as JSON per class in a file under the app's files folder, read by reflection (Gson).
 */
package io.realm;

public enum Sort {
    /**
     * Only ASCENDING exists here; Realm also has DESCENDING.
     */
    ASCENDING
}
