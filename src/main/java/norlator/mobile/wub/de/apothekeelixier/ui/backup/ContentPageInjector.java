package norlator.mobile.wub.de.apothekeelixier.ui.backup;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.simple.business.SimpleContentRepository;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

/**
 * Sets SimpleContentFragment's pharmacyManager and simpleContentManager. The simpleContentManager
 * field is typed SimpleContentRepository, so its setter takes that type.
 */
public final class ContentPageInjector implements MembersInjector<SimpleContentFragment> {
  public static void setPharmacyManager(SimpleContentFragment instance,
       PharmacyManager pharmacyManager) {
    instance.pharmacyManager = pharmacyManager;
  }

  public static void setSimpleContentManager(SimpleContentFragment instance,
       SimpleContentRepository simpleContentManager) {
    instance.simpleContentManager = simpleContentManager;
  }
}
