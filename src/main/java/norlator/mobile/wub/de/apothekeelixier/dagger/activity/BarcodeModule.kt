/*
 * Binds the BarcodeManager interface to BarcodeManagerImpl.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.barcode.business.BarcodeManager
import norlator.mobile.wub.de.apothekeelixier.modules.barcode.business.BarcodeManagerImpl

@Module
class BarcodeModule {

	@Provides
	fun provideBarcodeManager(barcodeManager: BarcodeManagerImpl): BarcodeManager {
		// Dagger builds the impl from its own binding. The same object is returned unchanged.
		return barcodeManager
	}

}
