/*
 * Describes one calendar by its name, display name, account, account type, primary flag and id,
 * and writes it to a Parcel field by field.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.domain

import android.os.Parcel
import android.os.Parcelable

data class SystemCalendarDescriptor(
	var name: String,
	var displayName: String,
	var account: String,
	var isPrimary: Boolean = false,
	var accountType: String,
	var id: Long = 0L
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		parcel.writeString(displayName)
		parcel.writeString(account)
		// Parcel has no boolean call here, so true is written as 1 and false as 0; the reader
		// treats any nonzero value as true.
		parcel.writeInt(if (isPrimary) 1 else 0)
		parcel.writeString(accountType)
		parcel.writeLong(id)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<SystemCalendarDescriptor> {
			override fun createFromParcel(parcel: Parcel): SystemCalendarDescriptor {
				// Arguments follow the write order. Each !! throws if the parcel holds a null
				// string.
				return SystemCalendarDescriptor(
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readInt() != 0,
					parcel.readString()!!,
					parcel.readLong()
				)
			}

			override fun newArray(size: Int): Array<SystemCalendarDescriptor?> {
				return arrayOfNulls(size)
			}
		}
	}
}
