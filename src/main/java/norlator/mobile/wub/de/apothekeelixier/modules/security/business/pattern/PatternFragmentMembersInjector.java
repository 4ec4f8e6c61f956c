package norlator.mobile.wub.de.apothekeelixier.modules.security.business.pattern;

import com.google.gson.Gson;

import dagger.MembersInjector;

public final class PatternFragmentMembersInjector implements MembersInjector<PatternEnterFragment> {
  /**
   * Sets the field directly, so mGson must not be private.
   */
  public static void injectGson(PatternEnterFragment instance, Gson gson) {
    instance.mGson = gson;
  }
}
