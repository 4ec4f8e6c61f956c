/*
 * Singleton animation set that slides in from the right and out to the right, passing the same
 * pair for both the enter and the pop slots.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.fragments;

import mobile.wub.de.StBartholomaeusApotheke.R;

public final class FadeTransition extends CalendarAnimations {
  public static final FadeTransition INSTANCE = new FadeTransition();

  private FadeTransition() {
    super(R.anim.slide_in_from_right, R.anim.slide_out_to_right, R.anim.slide_in_from_right,
        R.anim.slide_out_to_right);
  }
}
