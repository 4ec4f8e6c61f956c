/*
 * Singleton animation set that slides in from the bottom and out to the bottom, passing the same
 * pair for both the enter and the pop slots.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.fragments;

import mobile.wub.de.StBartholomaeusApotheke.R;

public final class FragmentTags extends CalendarAnimations {
  public static final FragmentTags INSTANCE = new FragmentTags();

  private FragmentTags() {
    super(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom,
        R.anim.slide_out_to_bottom);
  }
}
