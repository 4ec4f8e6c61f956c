/*
 * Describes one article with its title, guid and pages, plus a local directory path, manifest id,
 * selected page and article index. The title, guid and pages carry Expose, so a Gson instance
 * limited to exposed fields handles only those. writeToParcel and the Creator share one field
 * order, in which the page list is stored as a presence flag and a count.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.AvailableInterface

data class Article (
        @Expose
        var title: String? = null,
        @Expose
        var guid: String? = null,
        @Expose
        var pages: List<ArticlePage>? = null,
        var directoryPath: String,
        var manifestId: String?=null,
        var selectedPage:Int = 0,
        var articleIndex:Int = 0) : AvailableInterface, Parcelable {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun isAvailable(): Boolean {
        // True only when a page list exists and every page in it is available. A null list gives
        // false, while an empty list gives true.
        return pages?.all{ p->p.isAvailable() } ?: false
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(title)
        writeString(guid)
        // A 1 or 0 flag comes before the list, so the reader can tell null apart from an empty
        // list. When pages exist, the count follows, then each page is written inline in order.
        if(pages != null) {
            writeInt(1)
            writeInt(pages!!.size)
            pages!!.forEach { p -> p.writeToParcel(parcel, 0) }
        } else {
            writeInt(0)
        }
        writeString(directoryPath)
        writeString(manifestId)
        writeInt(selectedPage)
        writeInt(articleIndex)
    }

    class Creator : Parcelable.Creator<Article> {
        override fun createFromParcel(`in`: Parcel): Article {
            return `in`.run {
                var articles: ArrayList<ArticlePage>? = null
                val title = readString()
                val guid = readString()
                if(readInt() != 0) {
                    // The count sizes the list and drives the loop. Each page is read inline
                    // through ArticlePage's Creator, which mirrors how the pages were written
                    // above.
                    with(readInt()) {
                        articles = ArrayList(this)
                        var count = this
                        while (count != 0) {
                            articles!!.add(ArticlePage.CREATOR.createFromParcel(`in`))
                            count--
                        }
                    }
                }
                val directoryPath = readString()!!
                val manifestId = readString()
                val selectedPage = readInt()
                val articleIndex = readInt()
                Article(title, guid, articles, directoryPath, manifestId, selectedPage, articleIndex)
            }
        }

        override fun newArray(size: Int): Array<Article?> {
            return arrayOfNulls(size)
        }
    }
}
