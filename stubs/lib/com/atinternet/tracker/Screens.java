package com.atinternet.tracker;

// Stand-in for the AT Internet tracker (not served by any registry here): only the members this app
// calls. It keeps what it is given and sends nothing.

import java.util.ArrayList;
import java.util.List;

public class Screens {

    private final List<Screen> added = new ArrayList<>();

    public Screen add(String name) {
        return keep(new Screen(name));
    }

    public Screen add(String name, String chapter1) {
        return keep(new Screen(name, chapter1));
    }

    public Screen add(String name, String chapter1, String chapter2) {
        return keep(new Screen(name, chapter1, chapter2));
    }

    public Screen add(String name, String chapter1, String chapter2, String chapter3) {
        return keep(new Screen(name, chapter1, chapter2, chapter3));
    }

    private Screen keep(Screen screen) {
        added.add(screen);
        return screen;
    }
}
