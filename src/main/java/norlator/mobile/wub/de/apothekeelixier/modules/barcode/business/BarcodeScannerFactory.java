/*
 * Dagger factory that builds a new `BarcodeManagerImpl` on every `get`, with no constructor
 * dependencies. The activity is set afterwards by the members injector.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.barcode.business;

import dagger.internal.Factory;

public final class BarcodeScannerFactory implements Factory<BarcodeManagerImpl> {

    @Override
    public BarcodeManagerImpl get() {
        return newInstance();
    }

    public static BarcodeManagerImpl newInstance() {
        return new BarcodeManagerImpl();
    }
}
