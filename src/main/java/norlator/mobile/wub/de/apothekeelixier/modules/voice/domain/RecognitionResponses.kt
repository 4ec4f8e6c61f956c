package norlator.mobile.wub.de.apothekeelixier.modules.voice.domain

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * The candidates a speech recognition request returned, each a recognised key with its
 * confidence.
 */
@Root(name = "responses", strict = false)
class RecognitionResponses(
    @field:ElementList(inline = true, entry = "response", required = false)
    var responses: MutableList<Response> = ArrayList()
) {

    /**
     * The recognised keys, in the order of the responses.
     */
    val keys: MutableList<String>
        get() = responses.mapNotNullTo(ArrayList()) { it.key }

    @Root(name = "response", strict = false)
    class Response(
        @field:Element(required = false) var key: String? = null,
        @field:Element(required = false) var conf: Int = 0
    )
}
