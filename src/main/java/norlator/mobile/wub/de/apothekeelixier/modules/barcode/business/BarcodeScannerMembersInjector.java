/*
 * Dagger members injector that assigns the current `AppCompatActivity` to a `BarcodeManagerImpl`
 * after it has been built.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.barcode.business;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BarcodeScannerMembersInjector implements MembersInjector<BarcodeManagerImpl> {

     /**
      * Writes the field directly, so `mActivity` must stay visible to this package.
      */
     public static void injectActivity(BarcodeManagerImpl instance, AppCompatActivity mActivity){
         instance.mActivity = mActivity;
     }

     private final Provider<AppCompatActivity> mActivityProvider;

     public BarcodeScannerMembersInjector(Provider<AppCompatActivity> mActivityProvider) {
          this.mActivityProvider = mActivityProvider;
     }

     public static MembersInjector<BarcodeManagerImpl> create(Provider<AppCompatActivity> mActivityProvider) {
          return new BarcodeScannerMembersInjector(mActivityProvider);
     }

     @Override
     public void injectMembers(BarcodeManagerImpl instance) {
          // Calls the provider on each injection, so every instance receives whatever activity the
          // provider supplies at that moment.
          injectActivity(instance, mActivityProvider.get());
     }
}
