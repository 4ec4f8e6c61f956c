package norlator.mobile.wub.de.apothekeelixier.modules.voice.domain

/**
 * The candidates a speech recognition request returned, each a recognised key with its
 * confidence.
 */
class RecognitionResponses(
    val responses: MutableList<Response> = ArrayList()
) {

    /**
     * The recognised keys, in the order of the responses.
     */
    val keys: MutableList<String>
        get() = responses.mapNotNullTo(ArrayList()) { it.key }

    class Response(
        val key: String? = null,
        val conf: Int = 0
    )
}
