/*
 * Caches each loaded imprint by delegating to SaveContentConsumer; its key must stay equal to the
 * one in ImprintReader, or cached text would never be read back.
 */
package norlator.mobile.wub.de.apothekeelixier.events.simple.business

import norlator.mobile.wub.de.apothekeelixier.modules.simple.domain.SimpleContent
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import io.reactivex.functions.Consumer
import javax.inject.Inject

class ImprintSaver @Inject constructor(private val appPreferences: AppPreferences) : Consumer<SimpleContent> {

    private val save: SaveContentConsumer by lazy {
        SaveContentConsumer(IMPRINT_CACHE_KEY, appPreferences)
    }

    override fun accept(t: SimpleContent) {
        save.accept(t)
    }

    companion object {
        private const val IMPRINT_CACHE_KEY = "IMPRINT_CACHE_KEY"
    }

}
