/*
 * bind moves a layout to a new id, quietly applies that id's saved open state and then records its
 * openings and closings. With openOnlyOne, an opening first closes every other open id.
 * closeLayout animates the layout shut without notifying.
 */
package com.chauthai.swipereveallayout;

// Stand-in for SwipeRevealLayout's ViewBinderHelper (not served by any registry here): only the
// members this app calls. Keeps each row's open and locked state by id, so recycled views show the
// state of the item they are bound to.

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private final Set<String> openIds = new HashSet<>();
    private final Set<String> lockedIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(final SwipeRevealLayout layout, final String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.stateListener = null;
        layout.setState(openIds.contains(id), false, false);
        if (lockedIds.contains(id)) {
            layout.setLockDrag(true);
        }
        layout.stateListener = new SwipeRevealLayout.StateListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout changed, boolean opened) {
                if (!opened) {
                    openIds.remove(id);
                    return;
                }
                if (openOnlyOne) {
                    for (String other : openIds.toArray(new String[0])) {
                        closeLayout(other);
                    }
                }
                openIds.add(id);
            }
        };
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.setState(false, true, false);
        }
    }

    public void lockSwipe(String... ids) {
        setLocked(true, ids);
    }

    public void unlockSwipe(String... ids) {
        setLocked(false, ids);
    }

    private void setLocked(boolean lock, String... ids) {
        if (lock) {
            lockedIds.addAll(Arrays.asList(ids));
        } else {
            lockedIds.removeAll(Arrays.asList(ids));
        }
        for (String id : ids) {
            SwipeRevealLayout layout = layouts.get(id);
            if (layout != null) {
                layout.setLockDrag(lock);
            }
        }
    }
}
