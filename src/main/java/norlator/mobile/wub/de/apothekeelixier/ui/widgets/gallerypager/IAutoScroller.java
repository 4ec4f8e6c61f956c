package norlator.mobile.wub.de.apothekeelixier.ui.widgets.gallerypager;

/**
 * Turns the pages of an {@link IAutoScrollable} on its own while it runs.
 */
public interface IAutoScroller {

    void resume();

    void stop();

    void disable();

    /**
     * Told once per user gesture on the scrolled view.
     */
    void onUserInteraction();

    void setShowTime(int time);

    /**
     * A view whose pages an {@link IAutoScroller} turns.
     */
    interface IAutoScrollable {
        void nextPage();
    }
}
