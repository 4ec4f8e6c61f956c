/*
 * Injects three values into a NewsFragment: a ViewModelProvider.Factory, a SimpleItemAnimator for
 * its list and a DeviceType. The constructor stores three providers. injectMembers reads them in
 * order and passes each value to the matching static setter, which assigns the field directly.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.news;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.SimpleItemAnimator;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import javax.inject.Provider;

public final class NewsFragmentInjector implements MembersInjector<NewsFragment> {
  public static void setViewModelFactory(NewsFragment instance,
       ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Stores the animator the provider gives. Whether it is shared with other fragments depends on
   * that provider, not on this code.
   */
  public static void setRecyclerViewItemAnimation(NewsFragment instance,
       SimpleItemAnimator recyclerViewItemAnimation) {
    instance.recyclerViewItemAnimation = recyclerViewItemAnimation;
  }

  public static void setDeviceType(NewsFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  /**
   * Providers, not values: nothing is resolved until injectMembers runs, and each run asks again.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<SimpleItemAnimator> recyclerViewItemAnimationProvider;
  private final Provider<DeviceType> deviceTypeProvider;

  public NewsFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<SimpleItemAnimator> recyclerViewItemAnimationProvider, Provider<DeviceType> deviceTypeProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.recyclerViewItemAnimationProvider = recyclerViewItemAnimationProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  public static MembersInjector<NewsFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<SimpleItemAnimator> recyclerViewItemAnimationProvider, Provider<DeviceType> deviceTypeProvider) {
    return new NewsFragmentInjector(viewModelFactoryProvider, recyclerViewItemAnimationProvider, deviceTypeProvider);
  }

  @Override
  public void injectMembers(NewsFragment instance) {
    // Fixed order: view-model factory, then animator, then device type. An exception from a later
    // provider leaves the earlier fields already set and the rest untouched.
    setViewModelFactory(instance, viewModelFactoryProvider.get());
    setRecyclerViewItemAnimation(instance, recyclerViewItemAnimationProvider.get());
    setDeviceType(instance, deviceTypeProvider.get());
  }
}
