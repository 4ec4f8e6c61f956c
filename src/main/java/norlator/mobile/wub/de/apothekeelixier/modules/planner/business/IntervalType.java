/*
 * Maps each interval category to the concrete Interval subclass that represents it, and maps a
 * class back to its category. The JSON adapter stores the constant name as a type tag and uses the
 * mapped class to pick the adapter that reads the fields.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Interval;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalDaily;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalFromTo;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalHourly;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalManual;

public enum IntervalType {
  INTERVAL_HOURLY (IntervalHourly.class),

  INTERVAL_DAILY (IntervalDaily.class),

  INTERVAL_MANUAL (IntervalManual.class),

  INTERVAL_FROM_TO (IntervalFromTo.class);


  private Class<? extends Interval> intervalClass;

  IntervalType(Class<? extends Interval> intervalClass) {
    this.intervalClass = intervalClass;
  }

  /**
   * Searches the four constants and compares classes by equality, so a subclass of a registered
   * class does not match. An unregistered class throws IllegalArgumentException instead of
   * returning null.
   */
  public static IntervalType fromIntervalClass(Class<? extends Interval> clazz) {
    for (IntervalType it : IntervalType.values()) {
      if (it.getIntervalClass().equals(clazz)) {
        return it;
      }
    }

    throw new IllegalArgumentException("Class not registered in IntervalType enum: " + clazz);
  }

  public Class<? extends Interval> getIntervalClass() {
    return intervalClass;
  }
}
