/*
 * Sets the three dependency fields of a KnowledgeFragment, its ViewModelProvider.Factory,
 * DeviceType and KnowledgeSearchMenu, from Providers given at construction. injectMembers reads
 * each Provider once, in that order, and passes the value to a static setter that assigns the
 * field directly. create is a static shortcut to the constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import javax.inject.Provider;

public final class KnowledgeActivityMembersInjector implements MembersInjector<KnowledgeFragment> {
  /**
   * Static so a caller can set just this one field; the fragment's field must be reachable from
   * this package for the assignment to compile.
   */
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

  private final Provider<ViewModelProvider.Factory> viewmodelFactoryProvider;
  private final Provider<DeviceType> deviceTypeProvider;
  private final Provider<KnowledgeSearchMenu> knowledgeSearchMenuProvider;

  public KnowledgeActivityMembersInjector(Provider<ViewModelProvider.Factory> viewmodelFactoryProvider, Provider<DeviceType> deviceTypeProvider, Provider<KnowledgeSearchMenu> knowledgeSearchMenuProvider) {
    this.viewmodelFactoryProvider = viewmodelFactoryProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.knowledgeSearchMenuProvider = knowledgeSearchMenuProvider;
  }

  public static MembersInjector<KnowledgeFragment> create(Provider<ViewModelProvider.Factory> viewmodelFactoryProvider, Provider<DeviceType> deviceTypeProvider, Provider<KnowledgeSearchMenu> knowledgeSearchMenuProvider) {
    return new KnowledgeActivityMembersInjector(viewmodelFactoryProvider, deviceTypeProvider, knowledgeSearchMenuProvider);
  }

  /**
   * Providers are read on every call, so injecting two fragments asks each Provider twice; whether
   * the fragments then share objects rests on the bindings.
   */
  @Override
  public void injectMembers(KnowledgeFragment instance) {
    injectViewmodelFactory(instance, viewmodelFactoryProvider.get());
    injectDeviceType(instance, deviceTypeProvider.get());
    injectKnowledgeSearchMenu(instance, knowledgeSearchMenuProvider.get());
  }
}
