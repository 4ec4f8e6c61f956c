/*
 * Hands a NorlatorAudioService its EventPublisher: injectMembers asks the stored provider once and
 * writes the result into the service's eventManager field, which the service then uses to publish
 * its playback state.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import javax.inject.Provider;

public final class NorlatorAudioServiceMembersInjector implements MembersInjector<NorlatorAudioService> {

  /**
   * This is a direct write, so eventManager in the service must stay non-private.
   */
  public static void injectEventManager(NorlatorAudioService instance,
      EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }

  private final Provider<EventPublisher> eventManagerProvider;

  public NorlatorAudioServiceMembersInjector(Provider<EventPublisher> eventManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<NorlatorAudioService> create(Provider<EventPublisher> eventManagerProvider) {
    return new NorlatorAudioServiceMembersInjector(eventManagerProvider);
  }

  @Override
  public void injectMembers(NorlatorAudioService instance) {
    injectEventManager(instance, eventManagerProvider.get());
  }
}
