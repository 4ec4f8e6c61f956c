/*
 * Dagger factory that builds a ChangeAppPharmacyTask around a SavePharmacySetupCompletable. Both
 * get() and newInstance resolve the provider once per call and return a new task. The create
 * method stores the provider without resolving it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.SavePharmacySetupCompletable;

import javax.inject.Provider;

public final class FeatureGateFactory implements Factory<ChangeAppPharmacyTask> {
  /**
   * Despite the field's name, this provider supplies the SavePharmacySetupCompletable, the task's
   * single constructor argument.
   */
  private final Provider<SavePharmacySetupCompletable> featureConfigProvider;

  public FeatureGateFactory(Provider<SavePharmacySetupCompletable> featureConfigProvider) {
    this.featureConfigProvider = featureConfigProvider;
  }

  @Override
  public ChangeAppPharmacyTask get() {
    return newInstance(featureConfigProvider);
  }

  public static FeatureGateFactory create(
      Provider<SavePharmacySetupCompletable> featureConfigProvider) {
    return new FeatureGateFactory(featureConfigProvider);
  }

  public static ChangeAppPharmacyTask newInstance(
      Provider<SavePharmacySetupCompletable> featureConfigProvider) {
    return new ChangeAppPharmacyTask(featureConfigProvider.get());
  }
}
