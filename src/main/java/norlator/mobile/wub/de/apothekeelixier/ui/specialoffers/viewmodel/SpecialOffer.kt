/*
 * Wraps a special offer together with the quantity the user chose, so both can travel in a Parcel.
 * writeToParcel and CREATOR must stay in step: the offer is written first and the amount second.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.specialoffers.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService

@Keep
class SpecialOffer(
    val offer: SpecialOffersService.Offer,
    var amountSelected: Int = 1
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The amount is written after the offer's own fields; createFromParcel reads them back in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        offer.writeToParcel(parcel, 0)
        parcel.writeInt(amountSelected)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SpecialOffer?> =
            object : Parcelable.Creator<SpecialOffer?> {
                // The offer is rebuilt first, then the next int becomes amountSelected; reading in
                // any other order would misalign the fields.
                override fun createFromParcel(source: Parcel) =
                    SpecialOffer(
                        SpecialOffersService.Offer.CREATOR.createFromParcel(source) as SpecialOffersService.Offer,
                        source.readInt()
                    )

                override fun newArray(size: Int) = arrayOfNulls<SpecialOffer>(size)
            }
    }
}
