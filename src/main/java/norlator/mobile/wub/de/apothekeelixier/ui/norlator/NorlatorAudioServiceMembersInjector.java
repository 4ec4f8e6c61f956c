package norlator.mobile.wub.de.apothekeelixier.ui.norlator;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;

/**
 * Writes the EventPublisher into the service's package-visible eventManager field.
 */
public final class NorlatorAudioServiceMembersInjector implements MembersInjector<NorlatorAudioService> {

  public static void injectEventManager(NorlatorAudioService instance,
      EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }
}
