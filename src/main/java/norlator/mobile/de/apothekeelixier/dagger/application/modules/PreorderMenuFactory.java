package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderFragment;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderMenu;

public final class PreorderMenuFactory implements Factory<PreorderMenu> {
  /**
   * Builds the menu for a fragment through PreorderFactory. A null result throws
   * NullPointerException here instead of being injected.
   */
  public static PreorderMenu provideMenu(PreorderFragment app, DeviceType deviceType) {
    PreorderMenu instance = PreorderFactory.createPreorderMenu(app, deviceType);
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
