/*
 * Acts as an RxJava map step that stores a fetched InteractionResponse on one InteractionEntry and
 * emits that entry instead of the response.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.business

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionResponse
import io.reactivex.functions.Function

internal class InteractionAttacher(private val entry: InteractionEntry) :
        Function<InteractionResponse, InteractionEntry> {
    override fun apply(response: InteractionResponse): InteractionEntry {
        // The entry given to the constructor is changed in place, so anyone holding it sees the
        // new response.
        entry.interaction = response

        return entry
    }
}
