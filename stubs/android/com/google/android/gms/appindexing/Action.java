// Stand-in for Google Play services' App Indexing Action, written from this app's callers: nothing is indexed here.
package com.google.android.gms.appindexing;

public class Action {

    public static final String TYPE_VIEW = "ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "CompletedActionStatus";

    public static class Builder {

        public Builder(String actionType) {
        }

        public Builder setObject(Thing object) {
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            return this;
        }

        /**
         * Returns a blank Action and drops the type, object and status, whereas Play services'
         * builder keeps them in the Action it builds.
         */
        public Action build() {
            return new Action();
        }
    }
}
