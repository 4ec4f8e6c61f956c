package com.atinternet.tracker;

// Stand-in for the AT Internet tracker (not served by any registry here): only the members this app
// calls. It keeps what it is given and sends nothing.

import java.util.HashMap;
import java.util.Map;

public class CustomObject {

    private final Map<String, Object> values;

    CustomObject(Map<String, ?> values) {
        this.values = new HashMap<>(values);
    }
}
