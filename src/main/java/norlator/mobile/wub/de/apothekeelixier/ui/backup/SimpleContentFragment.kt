/*
 * Shows the pharmacy's imprint or privacy HTML in a WebView. newInstance stores the chosen type's
 * ordinal in the arguments, and onViewCreated reads it back to pick the matching repository
 * loader, passing the pharmacy setup's customer number. The result arrives on the main thread and
 * is loaded into the WebView, which gets night-mode styling when the device is in night mode. The
 * subscription is held in a composite that is cleared when the view is destroyed.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.ThemeWebViewClient
import norlator.mobile.wub.de.apothekeelixier.commons.enableNightMode
import norlator.mobile.wub.de.apothekeelixier.commons.ioMain
import norlator.mobile.wub.de.apothekeelixier.events.simple.business.SimpleContentRepository
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.simple.domain.SimpleContent
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

class SimpleContentFragment : BaseFragment(R.layout.fragment_settings_simplecontent) {

    @Inject lateinit var pharmacyManager: PharmacyManager
    @Inject lateinit var simpleContentManager: SimpleContentRepository
    /**
     * clear() rather than dispose() keeps the composite usable for the next view if the fragment's
     * view is recreated.
     */
    private val disposables = CompositeDisposable()

    enum class SimpleContentType {
        IMPRINT, PRIVACY
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposables.add(loadContent(when (simpleType) {
            SimpleContentType.IMPRINT -> {
                simpleContentManager.loadImprint(pharmacyManager.getPharmacySetup().customerNumber)
            }
            SimpleContentType.PRIVACY -> {
                simpleContentManager.loadPrivacy(pharmacyManager.getPharmacySetup().customerNumber)
            }
            else -> return
        }))
    }

    /**
     * Throws if the arguments are missing; if the key is absent, getInt returns 0, which maps to
     * IMPRINT.
     */
    private val simpleType get() = SimpleContentType.values()[arguments!!.getInt("SIMPLE_FRAGMENT_TYPE")]

    private fun loadContent(observable: io.reactivex.Single<SimpleContent>): Disposable {
        return observable
                .ioMain()
                .subscribe(Consumer {
                    val data = it.html
                    // A null html field leaves the WebView blank.
                    if (data != null) {
                        // Masks uiMode down to its night bits, and only UI_MODE_NIGHT_YES triggers
                        // the night styling.
                        if (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                            view?.findViewById<WebView>(ViewIds.imprint_webview)?.enableNightMode()
                            view?.findViewById<WebView>(ViewIds.imprint_webview)?.webViewClient = ThemeWebViewClient(R.color.text_secondary, R.color.background)
                        }
                        // The safe calls make this a no-op when the fragment has no view.
                        view?.findViewById<WebView>(ViewIds.imprint_webview)?.loadData(data, "text/html; charset=UTF-8", null)
                    }
                }, Consumer { it.printStackTrace() })
    }

    companion object {
        @JvmStatic
        fun newInstance(simpleFragmentType: SimpleContentType): Fragment {
            val fragment = SimpleContentFragment()
            val args = Bundle()
            // Stores the ordinal, which simpleType turns back into a type by indexing values().
            args.putInt("SIMPLE_FRAGMENT_TYPE", simpleFragmentType.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
