/*
 * Supplies a ViewModelFactory built from a map keyed by ViewModel class, in which each entry holds
 * a Provider of that ViewModel. get() goes through newViewModelFactory, which reads the map
 * provider and constructs a new ViewModelFactory on every call.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryFactory implements Factory<ViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider;

  public ViewModelFactoryFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider) {
    this.mapProvider = mapProvider;
  }

  @Override
  public ViewModelFactory get() {
    return newViewModelFactory(mapProvider);
  }

  public static ViewModelFactoryFactory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider) {
    return new ViewModelFactoryFactory(mapProvider);
  }

  public static ViewModelFactory newViewModelFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> map) {
    // Unlike the other factories here, this step has no null check, so the constructor receives
    // whatever map the provider returns.
    return new ViewModelFactory(map.get());
  }
}
