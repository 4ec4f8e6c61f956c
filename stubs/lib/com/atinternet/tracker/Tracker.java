package com.atinternet.tracker;

// Stand-in for the AT Internet tracker (not served by any registry here): only the members this app
// calls. It keeps what it is given and sends nothing.

import java.util.HashMap;

public class Tracker {

    private final HashMap<String, Object> configuration = new HashMap<>();
    private final CustomObjects customObjects = new CustomObjects();
    private final Screens screens = new Screens();
    private TrackerListener listener;

    public HashMap<String, Object> getConfiguration() {
        return configuration;
    }

    public TrackerListener getListener() {
        return listener;
    }

    public void setListener(TrackerListener listener) {
        this.listener = listener;
    }

    public void setDefaultListener() {
        listener = new TrackerListener() {
        };
    }

    public CustomObjects CustomObjects() {
        return customObjects;
    }

    public Screens Screens() {
        return screens;
    }
}
