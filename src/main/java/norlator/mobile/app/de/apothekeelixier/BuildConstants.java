/*
 * Holds one fixed build timestamp as a shared boxed Long constant.
 */
package norlator.mobile.app.de.apothekeelixier;

public final class BuildConstants {
  public static final Long buildTimestamp = Long.valueOf(1593691602L);
}
