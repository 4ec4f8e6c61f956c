/*
 * Holds the knowledge screen's selected section, article language and language-selection flag, and
 * parcels them as two enum names followed by an int flag.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import android.os.Parcel
import android.os.Parcelable

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes

data class State(
    val knowledgeOption: KnowledgeSection = KnowledgeSection.default,
    val language: ArticleLanguageCodes = ArticleLanguageCodes.DE,
    val languageSelectionEnabled: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match the read order in CREATOR: section name, language name, then 1 or
        // 0 for the flag.
        parcel.writeString(knowledgeOption.name)
        parcel.writeString(language.name)
        parcel.writeInt(if (languageSelectionEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * EMPTY holds every default value.
         */
        val EMPTY = State()
        @JvmField val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
            // Reads fields in write order. A null string fails the non-null assertion, and an
            // unknown enum name makes valueOf throw.
            override fun createFromParcel(parcel: Parcel) = State(
                knowledgeOption = KnowledgeSection.valueOf(parcel.readString()!!),
                language = ArticleLanguageCodes.valueOf(parcel.readString()!!),
                languageSelectionEnabled = parcel.readInt() != 0
            )
            // Creates an array of nulls with the requested size.
            override fun newArray(size: Int) = arrayOfNulls<State>(size)
        }
    }
}
