package com.atinternet.tracker;

// Stand-in for the AT Internet tracker (not served by any registry here): only the members this app
// calls. It keeps what it is given and sends nothing.

public class Screen {

    private final String name;
    private final String[] chapters;
    private final CustomObjects customObjects = new CustomObjects();
    private int level2;

    Screen(String name, String... chapters) {
        this.name = name;
        this.chapters = chapters;
    }

    public Screen setLevel2(int level2) {
        this.level2 = level2;
        return this;
    }

    public CustomObjects CustomObjects() {
        return customObjects;
    }

    /** Nothing is sent. */
    public void sendView() {
    }
}
