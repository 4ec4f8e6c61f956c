/*
 * Holds a note's title, recipient and comments and maps them to and from one string: serialize
 * joins the three fields with tabs, and parse splits them back.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence

data class NoteContent(val title: String?, val forWho: String? = null, val comments: String? = null) {
    companion object {
        fun parse(s: String?): NoteContent {
            if (s == null) {
                return NoteContent(null, null, null)
            }

            // Serialized form is "title\tforWho\tcomments"; anything else is taken as a plain title.
            val parts = s.split("\t")
            return if (parts.size == 3) {
                NoteContent(parts[0], parts[1], parts[2])
            } else {
                // A string with any other tab count, e.g. a title containing one tab, becomes the
                // title as a whole.
                NoteContent(s, null, null)
            }
        }
    }

    fun serialize(): String {
        // Null fields become empty strings, so after a round trip they parse back as "" rather
        // than null.
        return arrayOf(title ?: "", forWho ?: "", comments ?: "")
                .toList()
                .joinToString("\t")
    }
}
