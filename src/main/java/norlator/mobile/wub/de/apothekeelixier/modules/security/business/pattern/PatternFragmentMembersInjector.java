/*
 * Members injector that sets the Gson field of a PatternEnterFragment. injectMembers takes one
 * Gson from the provider on each call and passes it to the public static setter, which can also be
 * called without an injector instance.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.pattern;

import com.google.gson.Gson;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PatternFragmentMembersInjector implements MembersInjector<PatternEnterFragment> {
  public static void injectGson(PatternEnterFragment instance, Gson gson) {
    instance.mGson = gson;
  }

  private final Provider<Gson> gsonProvider;

  public PatternFragmentMembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<PatternEnterFragment> create(Provider<Gson> gsonProvider) {
    return new PatternFragmentMembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(PatternEnterFragment instance) {
    // Each injection calls get() again, so whether fragments share one Gson depends on the
    // provider's scope.
    injectGson(instance, gsonProvider.get());
  }
}
