package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderMenu;

public final class PreorderMenuActivityFactory implements Factory<PreorderMenu> {
  /**
   * Activity counterpart of the fragment menu, built through PreorderModule2. A null menu throws
   * NullPointerException instead of being injected.
   */
  public static PreorderMenu provideMenu(AppCompatActivity app, DeviceType deviceType) {
    PreorderMenu instance = PreorderModule2.providePreorderMenu(app, deviceType);
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
