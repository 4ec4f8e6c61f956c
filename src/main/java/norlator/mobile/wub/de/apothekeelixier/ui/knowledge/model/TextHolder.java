/*
 * Holds one CharSequence, fixed at construction and returned by getText exactly as given, null
 * included.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge.model;

public class TextHolder {
    private final CharSequence text;

    public TextHolder(final CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
