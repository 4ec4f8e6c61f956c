package norlator.mobile.wub.de.apothekeelixier.ui.news;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.n;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

/**
 * Static setters that write straight into NewsFragment's fields. Those fields must stay visible to
 * this package and keep these names and types.
 */
public final class NewsFragmentInjector implements MembersInjector<NewsFragment> {
  public static void setViewModelFactory(NewsFragment instance,
       ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setRecyclerViewItemAnimation(NewsFragment instance,
       n recyclerViewItemAnimation) {
    instance.recyclerViewItemAnimation = recyclerViewItemAnimation;
  }

  public static void setDeviceType(NewsFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }
}
