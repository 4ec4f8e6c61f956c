/*
 * Declares the dagger-android subcomponent that member-injects an AdjustDrugInventoryService, with
 * an abstract builder that Dagger completes and seeds with that service instance.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.service;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business.AdjustDrugInventoryService;

public interface ServicesModule_ContributeInventoryServiceInjector$AdjustDrugInventoryServiceSubcomponent extends AndroidInjector<AdjustDrugInventoryService> {

  abstract class AdjustDrugInventoryServiceSubcomponentBuilder extends AndroidInjector.Builder<AdjustDrugInventoryService> {}
}
