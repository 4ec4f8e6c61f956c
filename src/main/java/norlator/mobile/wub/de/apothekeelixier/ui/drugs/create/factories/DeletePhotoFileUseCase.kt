/*
 * Wraps PhotoManager.deleteImage in a Completable, so the file is removed only when subscribed, on
 * the caller's scheduler, with any exception delivered as onError.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories

import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.PhotoManager
import io.reactivex.Completable
import javax.inject.Inject

class DeletePhotoFileUseCase @Inject constructor(private val photoManager: PhotoManager) {

    fun deleteFile(photoFile: String): Completable = Completable.fromCallable { photoManager.deleteImage(photoFile) }
}
