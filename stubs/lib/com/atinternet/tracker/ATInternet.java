package com.atinternet.tracker;

// Stand-in for the AT Internet tracker (not served by any registry here): only the members this app
// calls. It keeps what it is given and sends nothing.

import android.content.Context;

public class ATInternet {

    private static final ATInternet INSTANCE = new ATInternet();
    private static boolean optedOut;

    private final Tracker defaultTracker = new Tracker();

    public static ATInternet getInstance() {
        return INSTANCE;
    }

    public static void optOut(Context context, boolean enabled) {
        optedOut = enabled;
    }

    public Tracker getDefaultTracker() {
        return defaultTracker;
    }
}
