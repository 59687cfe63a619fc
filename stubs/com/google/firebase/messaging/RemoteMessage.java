// Stand-in for Firebase Cloud Messaging's RemoteMessage: only the data payload (string keys and
// values), built from a map or a Bundle by whatever delivers the message. No Google Play services
// here.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    /** Every non-null extra becomes one data entry, its value as text. */
    public RemoteMessage(Bundle bundle) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) {
                map.put(key, String.valueOf(value));
            }
        }
        this.data = Collections.unmodifiableMap(map);
    }

    /** The data payload; a key the sender left out reads as null. */
    public Map<String, String> getData() {
        return data;
    }
}
