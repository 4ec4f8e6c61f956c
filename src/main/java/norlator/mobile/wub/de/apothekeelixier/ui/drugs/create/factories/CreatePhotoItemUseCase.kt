/*
 * Builds a new Item holding a photo, but only after ValidatePhotoItemValuesUseCase completes,
 * since andThen subscribes to the Single only once validation succeeds and a validation error ends
 * the chain instead. The callable makes a Photo stamped with the current Date, sets its file and
 * type, and wraps it in an Item whose freetext carries the serialized note fields.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo.PhotoType
import norlator.mobile.wub.de.apothekeelixier.persistence.NoteContent
import io.reactivex.Single
import java.util.Date
import java.util.concurrent.Callable
import javax.inject.Inject

class CreatePhotoItemUseCase @Inject constructor(private val validatePhotoItemValuesUseCase: ValidatePhotoItemValuesUseCase) {

    fun createPhotoItem(photoFile: String?,
                        title: String?,
                        forWho: String?,
                        freeText: String?,
                        photoType: PhotoType?): Single<Item> =
        validatePhotoItemValuesUseCase.validatePhotoItemValues(photoFile, title, photoType)
            .andThen(Single.fromCallable(CreatePhotoItemCallable(photoFile, photoType, title, forWho, freeText)))

    private class CreatePhotoItemCallable(private val photoFile: String?,
                                          private val photoType: PhotoType?,
                                          private val title: String?,
                                          private val forWho: String?,
                                          private val freeText: String?): Callable<Item> {

        override fun call() = Photo(Date()).apply {
            imageName = photoFile
            // Validation already threw MissingPhotoTypeException for a null type, so this path
            // only sees a non-null value.
            photoType = this@CreatePhotoItemCallable.photoType!!
        }.let {
            Item().apply {
                setPhoto(it)
                // forWho and freeText are never validated and may be null.
                this.freetext = NoteContent(title, forWho, freeText).serialize()
            }
        }

    }
}
