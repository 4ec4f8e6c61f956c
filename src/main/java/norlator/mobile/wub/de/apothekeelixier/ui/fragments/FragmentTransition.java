/*
 * Singleton set built from animator resources rather than anim resources.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.fragments;

import mobile.wub.de.StBartholomaeusApotheke.R;

public final class FragmentTransition extends CalendarAnimations {
  public static final FragmentTransition INSTANCE = new FragmentTransition();

  private FragmentTransition() {
    // The first pair uses the right-side animators and the second pair uses the left-side
    // animators, so the two pairs differ.
    super(R.animator.fragment_right_in, R.animator.fragment_right_out, R.animator.fragment_left_in,
        R.animator.fragment_left_out);
  }
}
