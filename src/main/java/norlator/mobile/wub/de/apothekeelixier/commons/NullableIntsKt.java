package norlator.mobile.wub.de.apothekeelixier.commons;

public final class NullableIntsKt {
  /**
   * Null counts as zero, so null gives 0 and 7 gives 7.
   */
  public static final int unboxOrZero(java.lang.Integer $this$unboxOrZero) {
    return $this$unboxOrZero != null ? $this$unboxOrZero.intValue() : 0;
  }

  public static final boolean isPositive(java.lang.Integer $this$isPositive) {
    return unboxOrZero($this$isPositive) > 0;
  }
}
