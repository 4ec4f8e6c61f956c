package norlator.mobile.wub.de.apothekeelixier.modules.barcode.business;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;

public final class BarcodeScannerMembersInjector implements MembersInjector<BarcodeManagerImpl> {

     /**
      * Assigns mActivity directly, so that field must stay non-private and visible from this
      * package.
      */
     public static void injectActivity(BarcodeManagerImpl instance, AppCompatActivity mActivity){
         instance.mActivity = mActivity;
     }
}
