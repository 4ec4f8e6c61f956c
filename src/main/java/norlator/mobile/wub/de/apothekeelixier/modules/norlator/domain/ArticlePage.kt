/*
 * Describes one page of an article: its widgets, thumbnail, background color, directory path, and
 * its article and page indexes. A page counts as available when all of its widgets are. It is
 * parcelled as a widget count, then each widget as a Parcelable, then the plain fields in a fixed
 * order that the Creator reads back the same way.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.AvailableInterface

data class ArticlePage(
        @Expose
        var widgets: List<Widget> = listOf(),
        @Expose
        var thumbnail: String? = null,
        @Expose
        var backgroundColor: Int = 0,
        var directoryPath: String? = null,
        var articleIndex: Int = 0,
        var pageIndex: Int = 0) : AvailableInterface, Parcelable {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun isAvailable(): Boolean {
        // An empty widget list counts as available, because all returns true when there are no
        // elements.
        return widgets.all{ w->w.isAvailable() }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(widgets.size)
        // writeParcelable stores each widget's class name along with its data, so the reader can
        // rebuild the concrete Widget type.
        widgets.forEach { w -> writeParcelable(w, flags) }
        writeString(thumbnail)
        writeInt(backgroundColor)
        writeString(directoryPath)
        writeInt(articleIndex)
        writeInt(pageIndex)
    }

    class Creator : Parcelable.Creator<ArticlePage> {
        override fun createFromParcel(`in`: Parcel): ArticlePage {
            return `in`.run {
                var widgets: ArrayList<Widget>
                with(readInt()) {
                    widgets = ArrayList(this)
                    var count = this
                    while (count != 0) {
                        // ArticlePage's class loader is passed so that the Parcelable creators of
                        // the widget classes can be found when the page is read back.
                        widgets.add(readParcelable<Widget>(ArticlePage::class.java.classLoader)!!)
                        count--
                    }
                }
                val thumbnail = readString()
                val backgroundColor = readInt()
                val directoryPath = readString()
                val articleIndex = readInt()
                val pageIndex = readInt()
                ArticlePage(widgets, thumbnail, backgroundColor, directoryPath, articleIndex, pageIndex)
            }
        }

        override fun newArray(size: Int): Array<ArticlePage?> {
            return arrayOfNulls(size)
        }
    }

}
