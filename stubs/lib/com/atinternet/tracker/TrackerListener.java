package com.atinternet.tracker;

// Stand-in for the AT Internet tracker (not served by any registry here): only the members this app
// calls. It keeps what it is given and sends nothing.
// The app only sets and clears a listener; nothing is ever reported to it.

public interface TrackerListener {
}
