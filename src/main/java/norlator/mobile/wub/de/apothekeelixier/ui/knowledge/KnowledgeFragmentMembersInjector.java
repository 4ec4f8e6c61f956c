/*
 * Supplies a KnowledgeArticleListFragment with its ViewModelProvider.Factory, a SimpleItemAnimator
 * for its list and its DeviceType. The constructor, or create, stores three Providers.
 * injectMembers takes one value from each and passes it to the static setter that writes the
 * matching fragment field.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import javax.inject.Provider;

public final class KnowledgeFragmentMembersInjector implements MembersInjector<KnowledgeArticleListFragment> {
  public static void injectViewModelFactory(KnowledgeArticleListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Accepts any SimpleItemAnimator, such as a DefaultItemAnimator, so the list animation is
   * whatever the binding provides.
   */
  public static void injectRecyclerViewItemAnimation(KnowledgeArticleListFragment instance,
      androidx.recyclerview.widget.SimpleItemAnimator recyclerViewItemAnimation) {
    instance.recyclerViewItemAnimation = recyclerViewItemAnimation;
  }

  public static void injectDeviceType(KnowledgeArticleListFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<androidx.recyclerview.widget.SimpleItemAnimator> recyclerViewItemAnimationProvider;
  private final Provider<DeviceType> deviceTypeProvider;

  public KnowledgeFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<androidx.recyclerview.widget.SimpleItemAnimator> recyclerViewItemAnimationProvider, Provider<DeviceType> deviceTypeProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.recyclerViewItemAnimationProvider = recyclerViewItemAnimationProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  public static MembersInjector<KnowledgeArticleListFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<androidx.recyclerview.widget.SimpleItemAnimator> recyclerViewItemAnimationProvider, Provider<DeviceType> deviceTypeProvider) {
    return new KnowledgeFragmentMembersInjector(viewModelFactoryProvider, recyclerViewItemAnimationProvider, deviceTypeProvider);
  }

  /**
   * Nothing is cached here: each injection calls get on all three Providers in turn, so if one get
   * throws, the fields set before it stay set and the later ones are left untouched.
   */
  @Override
  public void injectMembers(KnowledgeArticleListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRecyclerViewItemAnimation(instance, recyclerViewItemAnimationProvider.get());
    injectDeviceType(instance, deviceTypeProvider.get());
  }
}
