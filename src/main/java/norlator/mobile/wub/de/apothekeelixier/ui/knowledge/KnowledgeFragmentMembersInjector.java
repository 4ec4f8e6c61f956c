package norlator.mobile.wub.de.apothekeelixier.ui.knowledge;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

/**
 * Each method assigns one field directly and independently, so call order does not matter; nothing
 * is validated, and null arguments are stored unchanged.
 */
public final class KnowledgeFragmentMembersInjector implements MembersInjector<KnowledgeArticleListFragment> {
  public static void injectViewModelFactory(KnowledgeArticleListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRecyclerViewItemAnimation(KnowledgeArticleListFragment instance,
      androidx.recyclerview.widget.n recyclerViewItemAnimation) {
    instance.recyclerViewItemAnimation = recyclerViewItemAnimation;
  }

  public static void injectDeviceType(KnowledgeArticleListFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }
}
