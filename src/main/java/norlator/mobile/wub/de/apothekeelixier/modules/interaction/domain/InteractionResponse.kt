/*
 * Holds the result of an interaction check as two severity lists of Interaction plus a list of
 * DuplicateTreatment, and converts it to and from an Android Parcel. writeToParcel writes each
 * list as a count followed by its elements in a fixed order. The CREATOR companion reads them back
 * in that same order, so the writer and reader must change together.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain

import android.os.Parcel
import android.os.Parcelable

data class InteractionResponse(
        var severity1: List<Interaction> = emptyList(),
        var severity2: List<Interaction> = emptyList(),
        var duplicateTreatments: List<DuplicateTreatment> = emptyList()
): Parcelable {

    /**
     * True only when all three lists are empty. A response that holds only duplicate treatments
     * still counts as non-empty.
     */
    fun isEmpty(): Boolean {
        return severity1.isEmpty()
                && severity2.isEmpty()
                && duplicateTreatments.isEmpty()
    }

    /**
     * The order is severity1, then severity2, then duplicateTreatments. If a field is reordered or
     * added on one side only, every later read in createFromParcel is misaligned. The incoming
     * flags are not passed on, and each element is written with 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(severity1.size)
        severity1.forEach(fun(s: Interaction) = s.writeToParcel(parcel, 0))
        parcel.writeInt(severity2.size)
        severity2.forEach(fun(s: Interaction) = s.writeToParcel(parcel, 0))
        parcel.writeInt(duplicateTreatments.size)
        duplicateTreatments.forEach(fun(s: DuplicateTreatment) = s.writeToParcel(parcel, 0))
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a Parcelable's creator by that field
     * name.
     */
    companion object CREATOR : Parcelable.Creator<InteractionResponse> {
        override fun createFromParcel(parcel: Parcel): InteractionResponse {
            // Each list was written as its size followed by its elements
            val severity1Size = parcel.readInt()
            // Presizing with the count read just before avoids regrowth. A count of 0 yields an
            // empty list and skips the loop below.
            val severity1 = ArrayList<Interaction>(severity1Size)
            repeat(severity1Size) { severity1.add(Interaction.CREATOR.createFromParcel(parcel) as Interaction) }
            val severity2Size = parcel.readInt()
            val severity2 = ArrayList<Interaction>(severity2Size)
            repeat(severity2Size) { severity2.add(Interaction.CREATOR.createFromParcel(parcel) as Interaction) }
            val duplicateTreatmentsSize = parcel.readInt()
            val duplicateTreatments = ArrayList<DuplicateTreatment>(duplicateTreatmentsSize)
            repeat(duplicateTreatmentsSize) {
                duplicateTreatments.add(DuplicateTreatment.CREATOR.createFromParcel(parcel) as DuplicateTreatment)
            }
            // The lists are rebuilt as new ArrayLists rather than taken from the writer, so the
            // result shares no list with the object that was parcelled.
            return InteractionResponse(severity1, severity2, duplicateTreatments)
        }

        override fun newArray(size: Int): Array<InteractionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
