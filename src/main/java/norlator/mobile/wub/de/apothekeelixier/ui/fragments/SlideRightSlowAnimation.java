/*
 * Singleton animation set that uses the slow right-side slide-in and slide-out resources for both
 * pairs. The first pair is passed again unchanged as the second pair.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.fragments;

import mobile.wub.de.StBartholomaeusApotheke.R;

public final class SlideRightSlowAnimation extends CalendarAnimations {
  public static final SlideRightSlowAnimation INSTANCE = new SlideRightSlowAnimation();

  private SlideRightSlowAnimation() {
    super(R.anim.slide_in_from_right_slow, R.anim.slide_out_to_right_slow,
        R.anim.slide_in_from_right_slow, R.anim.slide_out_to_right_slow);
  }
}
