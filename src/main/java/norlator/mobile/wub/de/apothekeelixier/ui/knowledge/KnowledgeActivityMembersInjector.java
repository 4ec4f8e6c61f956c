package norlator.mobile.wub.de.apothekeelixier.ui.knowledge;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

/**
 * Targets KnowledgeFragment; each method is a single unchecked field write, so calling one again
 * overwrites the earlier value.
 */
public final class KnowledgeActivityMembersInjector implements MembersInjector<KnowledgeFragment> {
  public static void injectViewmodelFactory(KnowledgeFragment instance,
      ViewModelProvider.Factory viewmodelFactory) {
    instance.viewmodelFactory = viewmodelFactory;
  }

  public static void injectDeviceType(KnowledgeFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  public static void injectKnowledgeSearchMenu(KnowledgeFragment instance,
      KnowledgeSearchMenu knowledgeSearchMenu) {
    instance.knowledgeSearchMenu = knowledgeSearchMenu;
  }
}
