/*
 * Describes one onboarding page by its image resource, its text resource and whether it is the
 * last page, and is passed to fragments as a Parcelable argument.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.onboarding

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class OnboardingPageInfo(
        @DrawableRes val imageRes: Int,
        @StringRes val titleRes: Int,
        var isLast: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OnboardingPageInfo> {
            // The fields are read in the order writeToParcel writes them: image, then title, then
            // the flag stored as an int, where any non-zero value means last.
            override fun createFromParcel(source: Parcel) =
                    OnboardingPageInfo(source.readInt(), source.readInt(), source.readInt() != 0)

            override fun newArray(size: Int): Array<OnboardingPageInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(imageRes)
        dest.writeInt(titleRes)
        dest.writeInt((if (isLast)1 else 0))
    }
}
