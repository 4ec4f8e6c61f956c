package norlator.mobile.wub.de.apothekeelixier.utils.pharmacy;

/**
 * Indicates that there are no opening hours set. Note that this is different to a pharmacy being closed (on certain
 * days).
 */
public final class NoOpeningHoursException extends Throwable { }
