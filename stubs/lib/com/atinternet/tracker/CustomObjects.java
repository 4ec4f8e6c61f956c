package com.atinternet.tracker;

// Stand-in for the AT Internet tracker (not served by any registry here): only the members this app
// calls. It keeps what it is given and sends nothing.

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomObjects {

    private final List<CustomObject> added = new ArrayList<>();

    public CustomObject add(Map<String, ?> values) {
        CustomObject customObject = new CustomObject(values);
        added.add(customObject);
        return customObject;
    }
}
