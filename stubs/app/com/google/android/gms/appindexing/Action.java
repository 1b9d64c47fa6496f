// Stand-in for Google Play services' app-indexing Action, which is not served: a type, a status and
// the Thing it is about.
package com.google.android.gms.appindexing;

public class Action {
    /**
     * This is a short word here, while the library's constant is a full schema.org action type.
     */
    public static final String TYPE_VIEW = "View";
    public static final String STATUS_TYPE_COMPLETED = "Completed";

    final String type;
    final String status;
    final Thing object;

    private Action(String type, String status, Thing object) {
        this.type = type;
        this.status = status;
        this.object = object;
    }

    public static class Builder {
        private final String type;
        private String status;
        private Thing object;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String status) {
            this.status = status;
            return this;
        }

        public Action build() {
            return new Action(type, status, object);
        }
    }
}
