/*
 * Singleton animation set that uses the slow bottom slide-in and slide-out resources for both
 * pairs. The first pair is passed again unchanged as the second pair.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.fragments;

import mobile.wub.de.StBartholomaeusApotheke.R;

public final class SlideBottomSlowAnimation extends CalendarAnimations {
  public static final SlideBottomSlowAnimation INSTANCE = new SlideBottomSlowAnimation();

  private SlideBottomSlowAnimation() {
    super(R.anim.slide_in_from_bottom_slow, R.anim.slide_out_to_bottom_slow,
        R.anim.slide_in_from_bottom_slow, R.anim.slide_out_to_bottom_slow);
  }
}
