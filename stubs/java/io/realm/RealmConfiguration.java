/*
 * Stand-in for Realm, whose native store cannot run here: a small working object store. Objects
 * are kept as JSON per class in a file under the app's files folder, read by reflection (Gson).
 */
package io.realm;

public class RealmConfiguration {
    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        private String name = "default.realm";

        /**
         * This is ignored; Realm rejects UI-thread writes when it is false.
         */
        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long version) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
