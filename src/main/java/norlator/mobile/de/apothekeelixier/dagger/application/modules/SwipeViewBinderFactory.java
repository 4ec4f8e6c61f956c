/*
 * Supplies a swipe-reveal ViewBinderHelper from CartListModule and has no fields or dependencies.
 * get and provideSwipeViewBinder both route to createSwipeViewBinder, which holds the null check.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SwipeViewBinderFactory implements Factory<ViewBinderHelper> {

    static {
        new SwipeViewBinderFactory();
    }

    public static ViewBinderHelper provideSwipeViewBinder() {
        // Adds nothing of its own, so the helper returned by get is whatever the module hands back
        // for that call.
        return SwipeViewBinderFactory.createSwipeViewBinder();
    }

    /**
     * Each call asks CartListModule.createSwipeRevealHelper again. A null helper throws
     * NullPointerException.
     */
    public static ViewBinderHelper createSwipeViewBinder() {
        return Preconditions.checkNotNull(
                CartListModule.createSwipeRevealHelper(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ViewBinderHelper get() {
        return provideSwipeViewBinder();
    }
}
