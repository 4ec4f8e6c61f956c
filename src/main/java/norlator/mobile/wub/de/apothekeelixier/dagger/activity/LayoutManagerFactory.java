/*
 * Offers a SimpleItemAnimator from ActivityModule.provideLayoutManager, built from an activity and
 * a DeviceType that the caller supplies. It does so only through the static
 * proxyProvideLayoutManager, because get() throws and the class cannot serve as a Provider.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.SimpleItemAnimator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

public final class LayoutManagerFactory implements Factory<SimpleItemAnimator> {

  // Only the static provider method is available on this factory.
  @Override
  public SimpleItemAnimator get() {
    throw new UnsupportedOperationException();
  }

  public static SimpleItemAnimator proxyProvideLayoutManager(ActivityModule instance,
      AppCompatActivity activity, DeviceType deviceType) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLayoutManager(activity, deviceType), "Cannot return null from a non-@Nullable @Provides method");
  }
}
