/*
 * Checked throwable whose only content is another throwable, kept as its cause.
 */
package norlator.mobile.wub.de.apothekeelixier.utils;

public final class WrappedException extends Throwable {
    public WrappedException(Throwable throwable) {
        super(throwable);
    }
}
