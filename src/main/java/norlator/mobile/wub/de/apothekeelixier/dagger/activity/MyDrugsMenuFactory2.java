/*
 * Offers a MyDrugsMenu for a DeviceType through the static provideMyDrugsMenu, which delegates to
 * MyDrugsMenuFactory.provideMyDrugsMenu and null-checks the result. Because get() always throws,
 * callers must pass the DeviceType themselves.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.MyDrugsMenu;

public final class MyDrugsMenuFactory2 implements Factory<MyDrugsMenu> {

  // Only the static provider method is available on this factory.
  @Override
  public MyDrugsMenu get() {
    throw new UnsupportedOperationException();
  }

  public static MyDrugsMenu provideMyDrugsMenu(DeviceType deviceType) {
    return Preconditions.checkNotNull(MyDrugsMenuFactory.provideMyDrugsMenu(deviceType), "Cannot return null from a non-@Nullable @Provides method");
  }
}
