/* Stand-in for the HitBuilders of Google's play-services-analytics, which no registry here serves. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {
        private final Map<String, String> params = new HashMap<String, String>();

        public AppViewBuilder setNewSession() {
            // The library stores this under the key "&sc".
            params.put("session", "start");
            return this;
        }

        public Map<String, String> build() {
            return params;
        }
    }
}
