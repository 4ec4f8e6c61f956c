package norlator.mobile.wub.de.apothekeelixier.modules.voice.business

import norlator.mobile.wub.de.apothekeelixier.modules.voice.domain.RecognitionResponses
import io.reactivex.functions.Function

internal object ResponseFilter : Function<RecognitionResponses, RecognitionResponses> {

    override fun apply(resp: RecognitionResponses): RecognitionResponses {
        return dropZeroConfidence(resp)
    }

    /**
     * Clears the responses when the recognition result holds a single response
     * with `confidence == 0`, so the rest of logic can concentrate only on valid responses.
     *
     * @param resp   recognition response
     * @return the same response, emptied if it only held a zero-confidence entry
     */
    private fun dropZeroConfidence(resp: RecognitionResponses): RecognitionResponses {
        // Only a lone zero-confidence entry is cleared; two or more entries stay even if all have
        // zero confidence. The list is changed in place.
        if (resp.responses.size == 1 && resp.responses[0].conf == 0) {
            resp.responses.clear()
        }
        return resp
    }
}
