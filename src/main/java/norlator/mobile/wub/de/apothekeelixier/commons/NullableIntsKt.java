/*
 * Helpers that treat a null Integer as zero, so isPositive(null) and isPositive(0) are false and
 * isPositive(3) is true.
 */
package norlator.mobile.wub.de.apothekeelixier.commons;

public final class NullableIntsKt {
  public static final int unboxOrZero(java.lang.Integer value) {
    return value != null ? value.intValue() : 0;
  }

  public static final boolean isPositive(java.lang.Integer value) {
    return unboxOrZero(value) > 0;
  }
}
