/*
 * Drives the photo entry screen: it checks a photo's file, title and type, deletes photo files,
 * and builds an Item, reporting each result through its SingleLiveEvent fields. savePhoto and
 * confirmPhoto share one validation path, and only confirmPhoto can also emit completedLiveData.
 * Every Rx subscription goes into one CompositeDisposable, which onCleared clears so no callback
 * reaches the screen after the ViewModel is gone.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create

import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration.MigrationStatus
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo.PhotoType
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.CreatePhotoItemUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.DeletePhotoFileUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.TextValidator
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.ValidatePhotoItemValuesUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject

class DrugPhotoViewModel @Inject constructor(
    private val createPhotoItemUseCase: CreatePhotoItemUseCase,
    private val validatePhotoItemValuesUseCase: ValidatePhotoItemValuesUseCase,
    private val deletePhotoFileUseCase: DeletePhotoFileUseCase,
    private val ratingUseCase: RatingStyleResolver,
    private val verifyPhotoTitleFieldUseCase: TextValidator
) : ViewModel() {

    val itemLiveData = SingleLiveEvent<Item>()
    val titleValidLiveData = SingleLiveEvent<Boolean>()
    val ratingLiveData = SingleLiveEvent<MigrationStatus>()
    val successLiveData = SingleLiveEvent<Boolean>()
    val errorLiveData = SingleLiveEvent<Throwable>()
    val completedLiveData = SingleLiveEvent<Unit>()

    /**
     * Holds every subscription made here; clear() disposes them but still accepts later additions.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun savePhoto(photoFile: String?, title: String?, photoType: PhotoType?) {
        validatePhotoValues(photoFile, title, photoType)
    }

    fun confirmPhoto(photoFile: String?, title: String?, photoType: PhotoType?) {
        validatePhotoValues(photoFile, title, photoType, true)
    }

    // When complete is set, the completed event fires once a title check result is present
    private fun validatePhotoValues(
        photoFile: String?,
        title: String?,
        photoType: PhotoType?,
        complete: Boolean = false
    ) {
        // No scheduler is applied, so the fromCallable check runs synchronously on the calling
        // thread and successLiveData is set before the title result below; any thrown validation
        // error yields false.
        disposables += validatePhotoItemValuesUseCase.validatePhotoItemValues(photoFile, title, photoType)
            .subscribe(Action { successLiveData.value = true }, Consumer {
                this.logd(throwable = it)
                successLiveData.value = false
            })
        // Checked separately so the title field can be flagged on its own: a missing file gives
        // success false while this can still be true.
        titleValidLiveData.value = verifyPhotoTitleFieldUseCase.isNotBlank(title)
        if (complete && titleValidLiveData.value != null) {
            completedLiveData.call()
        }
    }

    fun deletePhoto(photoFile: String) {
        // Failures are only logged and success has an empty handler, so the screen gets no signal
        // either way.
        disposables += deletePhotoFileUseCase.deleteFile(photoFile)
            .completableIoMain()
            .subscribe({}, Consumer { this.logd(throwable = it) })
    }

    fun createPhotoItem(photoFile: String?, title: String?, forWho: String?, comments: String?, photoType: PhotoType?) {
        // Validation runs again inside the use case; on success the rating style is set before
        // itemLiveData, and any failure, from validation or otherwise, goes to errorLiveData.
        disposables += createPhotoItemUseCase.createPhotoItem(photoFile, title, forWho, comments, photoType)
            .subscribe(Consumer {
                ratingLiveData.value = ratingUseCase.selectStyle()
                itemLiveData.value = it
            }, Consumer {
                this.logd(throwable = it)
                errorLiveData.value = it
            })
    }
}
