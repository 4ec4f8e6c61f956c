/*
 * Holds one stored photo record, its image file name, its type and a date string, in the OrmLite
 * table item_photos, and lets Android pass it between components as a Parcelable. The file path is
 * worked out from the image name through PhotoStorage on each read. writeToParcel and CREATOR use
 * the same field order: an id-present flag, then the id if there is one, then name, type and date.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import norlator.mobile.wub.de.apothekeelixier.events.photo.storage.PhotoStorage
import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.PhotoDao
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@DatabaseTable(daoClass = PhotoDao::class, tableName = "item_photos")
data class Photo(
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
	@Expose(serialize = false, deserialize = false)
	var _id: Long? = null,

	@DatabaseField
	var imageName: String? = "",

	@DatabaseField
	var photoType: PhotoType = PhotoType.PACKAGE,

	@DatabaseField
	var date: String = ""
) : Parcelable {

	enum class PhotoType {
		PRESCRIPTION, PACKAGE
	}

	/**
	 * Stamps the photo with the given date as day.month.year, with no leading zeros on day or
	 * month; id stays null and the name stays empty.
	 */
	constructor(date: Date) :
		this(
			_id = null,
			imageName = "",
			photoType = PhotoType.PACKAGE,
			date = SimpleDateFormat("d.M.yyyy", Locale.GERMAN).format(date)
		) {
	}

	/**
	 * A null imageName is passed to PhotoStorage as an empty string.
	 */
	val fullPath: String
		get() = PhotoStorage.getImagePath(imageName ?: "")

	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A leading flag tells whether an id follows
		_id?.let {
			parcel.writeInt(1)
			parcel.writeLong(it)
		} ?: parcel.writeInt(0)
		parcel.writeString(imageName)
		parcel.writeString(photoType.name)
		parcel.writeString(date)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Photo> =
			object : Parcelable.Creator<Photo> {
				// Reads must follow the write order exactly, or the fields shift and
				// PhotoType.valueOf gets the wrong string.
				override fun createFromParcel(parcel: Parcel) =
					Photo(
						_id = parcel.readInt().let { hasId ->
							if (hasId != 0) parcel.readLong() else null
						},
						imageName = parcel.readString(),
						photoType = PhotoType.valueOf(parcel.readString()),
						date = parcel.readString()
					)

				override fun newArray(size: Int): Array<Photo?> = arrayOfNulls(size)
			}
	}
}
