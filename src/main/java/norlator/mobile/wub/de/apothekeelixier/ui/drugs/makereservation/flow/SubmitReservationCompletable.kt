/*
 * Submits a reservation for one cart by chaining Completables in a fixed order: run the user-data
 * use case when asked, save the note, save the pickup date, then send the reservation. The
 * injected constructor leaves saveData and pickupDate null and the note empty, so a copy
 * configured through the with-methods is needed before streaming. Each with-method returns a new
 * instance and leaves the receiver unchanged.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import io.reactivex.Completable
import java.util.Date
import javax.inject.Inject

/**
 * Can be built via wither (withReservationNote, withPickupDate, withSaveData)
 */
class SubmitReservationCompletable(
    private val updateCartNoteUseCase: CartCommentSaver,
    private val saveUserDataUseCase: RefreshUserUseCase,
    private val updateCartDueDateUseCase: SaveCartDueDateUseCase,
    private val sendReservationUseCase: OrderReservationUseCase,
    private val saveData: Boolean?,
    private val pickupDate: Date?,
    private val reservationNote: String
) : IoMainCompletable<Long> {

    /**
     * Used for injection; if withReservationNote is never called, the saved note is the empty
     * string.
     */
    @Inject constructor(
        updateCartNoteUseCase: CartCommentSaver,
        saveUserDataUseCase: RefreshUserUseCase,
        updateCartDueDateUseCase: SaveCartDueDateUseCase,
        sendReservationUseCase: OrderReservationUseCase
    ) : this(
        updateCartNoteUseCase, saveUserDataUseCase, updateCartDueDateUseCase,
        sendReservationUseCase, null, null, ""
    )

    fun withSaveData(saveData: Boolean) =
        SubmitReservationCompletable(
            updateCartNoteUseCase, saveUserDataUseCase, updateCartDueDateUseCase,
            sendReservationUseCase, saveData, pickupDate, reservationNote
        )

    fun withPickupDate(pickupDate: Date) =
        SubmitReservationCompletable(
            updateCartNoteUseCase, saveUserDataUseCase, updateCartDueDateUseCase,
            sendReservationUseCase, saveData, pickupDate, reservationNote
        )

    fun withReservationNote(reservationNote: String) =
        SubmitReservationCompletable(
            updateCartNoteUseCase, saveUserDataUseCase, updateCartDueDateUseCase,
            sendReservationUseCase, saveData, pickupDate, reservationNote
        )

    override fun unscheduledStream(param: Long): Completable = buildReservationCompletable(param)

    private fun buildReservationCompletable(cartId: Long): Completable {
        // Both checks run when the stream is built, so a missing value throws straight to the
        // caller instead of arriving as onError; after them, both values are smart-cast to
        // non-null.
        saveData ?: throw IllegalStateException("saveData has to be set via wither")
        pickupDate ?: throw IllegalStateException("pickupDate has to be set via wither")
        // andThen starts each step only after the previous one completes, so the reservation is
        // sent after the note and date are stored, and a failure skips the remaining steps.
        return saveUserDataIfNeeded(saveData)
            .andThen(updateCartNoteUseCase.unscheduledStream(cartId, reservationNote))
            .andThen(updateCartDueDateUseCase.unscheduledStream(cartId, pickupDate))
            .andThen(sendReservationUseCase.unscheduledStream(cartId))
    }

    /**
     * When save is false, the user-data step is replaced by an already completed Completable.
     */
    private fun saveUserDataIfNeeded(save: Boolean) =
        if (save) saveUserDataUseCase.unscheduledStream() else Completable.complete()
}
