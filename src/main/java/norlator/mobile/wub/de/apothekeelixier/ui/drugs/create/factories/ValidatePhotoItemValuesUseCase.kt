/*
 * Checks that the image file exists, the title is not blank and a photo type is given, in that
 * order, throwing a ValidationException subclass for the first failure. Work is deferred to
 * subscription and runs on the subscriber's thread; the ViewModel uses the outcome for feedback
 * and CreatePhotoItemUseCase as a gate.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo.PhotoType
import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.PhotoManager
import io.reactivex.Completable
import javax.inject.Inject

class ValidatePhotoItemValuesUseCase @Inject constructor(
    private val verifyPhotoTitleFieldUseCase: TextValidator,
    private val photoManager: PhotoManager
) {

    fun validatePhotoItemValues(
        imagePath: String?,
        title: String?,
        photoType: PhotoType?
    ): Completable = Completable.fromCallable {
        // Order decides the reported error: a missing file wins even when the title is also blank.
        if (!photoManager.isExist(imagePath)) {
            throw PhotoFileNotFoundException()
        }
        if (!verifyPhotoTitleFieldUseCase.isNotBlank(title)) {
            throw InvalidTitleException()
        }
        if (photoType == null) {
            throw MissingPhotoTypeException()
        }
    }

    /**
     * Open so the three specific failures can extend it and be caught as one type.
     */
    open class ValidationException : Exception()
    class PhotoFileNotFoundException : ValidationException()
    class MissingPhotoTypeException : ValidationException()
    class InvalidTitleException : ValidationException()
}
