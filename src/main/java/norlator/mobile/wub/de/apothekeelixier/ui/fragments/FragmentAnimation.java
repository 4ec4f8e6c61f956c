/*
 * Singleton animation set that passes zero for all four animation resource ids.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.fragments;

public final class FragmentAnimation extends CalendarAnimations {
  public static final FragmentAnimation INSTANCE = new FragmentAnimation();

  private FragmentAnimation() {
    super(0, 0, 0, 0);
  }
}
