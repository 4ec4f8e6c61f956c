/*
 * Singleton animation set that slides in from the left and out to the left, passing the same pair
 * for both the enter and the pop slots.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.fragments;

import mobile.wub.de.StBartholomaeusApotheke.R;

public final class FadeAnimation extends CalendarAnimations {
  public static final FadeAnimation INSTANCE = new FadeAnimation();

  private FadeAnimation() {
    super(R.anim.slide_in_from_left, R.anim.slide_out_to_left, R.anim.slide_in_from_left,
        R.anim.slide_out_to_left);
  }
}
