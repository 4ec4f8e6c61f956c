/*
 * Binds the PhotoManager interface to PhotoManagerImpl.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.PhotoManager
import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.PhotoManagerImpl

@Module
class PhotoModule {

	@Provides
	fun providePhotoManager(photosManager: PhotoManagerImpl): PhotoManager {
		// The impl Dagger supplies is returned as the interface, unchanged.
		return photosManager
	}

}
