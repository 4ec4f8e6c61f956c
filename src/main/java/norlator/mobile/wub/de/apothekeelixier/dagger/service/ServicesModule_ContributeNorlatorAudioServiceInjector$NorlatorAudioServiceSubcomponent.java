package norlator.mobile.wub.de.apothekeelixier.dagger.service;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.NorlatorAudioService;

/**
 * Injects the members of an NorlatorAudioService; the nested builder is seeded with that service
 * instance.
 */
public interface ServicesModule_ContributeNorlatorAudioServiceInjector$NorlatorAudioServiceSubcomponent extends AndroidInjector<NorlatorAudioService> {

  abstract class NorlatorAudioServiceSubcomponentBuilder extends AndroidInjector.Builder<NorlatorAudioService> {}
}
