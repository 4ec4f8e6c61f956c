package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.HtmlPage
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.ViewBuilder
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.PositionInfo
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import javax.inject.Inject

class HtmlPageViewBuilder @Inject constructor(
    private val navigationController: NavigationController,
    private val widgetController: ScreenStateController
) : ViewBuilder<HtmlPage>() {

    companion object {
        private const val WEBVIEW_TAG = "ELIXIR_WEBVIEW"
    }

    override fun createView(
        model: HtmlPage,
        parentLayout: ViewGroup,
        ctx: Context,
        details: PharmacyDetails?
    ): View {

        val disposables = CompositeDisposable()

        // Local files are passed as a URL with the prefix "file://":
        val url          = "file://" + model.directoryPath + model.path
        // The frame is scaled and truncated, e.g. a width of 101 with ratio 1.5 gives 151.5, laid
        // out as 151.
        val widgetWidth  = (model.frame.width()  * ScreenScaler.getRatio()).toInt()
        val widgetHeight = (model.frame.height() * ScreenScaler.getRatio()).toInt()
        // Fall back to the application context if creating the web view with the given context fails
        val webView = try {
            createWebView(ctx, widgetWidth, widgetHeight, model, url)
        } catch (ex: Throwable) {
            // If this second attempt also throws, the exception propagates to the caller.
            createWebView(ctx.applicationContext, widgetWidth, widgetHeight, model, url)
        }

        // Disable all user interaction with this element
        if (model.isDisableUserInteraction) {
            webView.disableInteraction()
        }

        val positionSubscription = navigationController
            .observeCurrentPosition()
            // Reload the page when it is shown and blank it when another page is shown
            .subscribe(ReloadOnShowConsumer(model, webView, url))
        disposables += positionSubscription

        val eventSubscription = widgetController
            .events()
            .filter(WidgetEventPredicate(model))
            .subscribe(DisposeOnDestroyConsumer(disposables), Consumer { loge("WidgetController error", it) })
        // Both subscriptions live in one container per built view, so a single destroy event tears
        // down everything created here.
        disposables += eventSubscription

        return webView
    }

    // Private helpers

    /**
     * Consumes move events so the web view itself does not scroll.
     */
    private object MoveActionTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            // Only move events are consumed, so down, up and tap events still reach the web view.
            return motionEvent.action == MotionEvent.ACTION_MOVE
        }
    }

    // Helper classes

    private class DisposeOnDestroyConsumer(private val disposables: CompositeDisposable) : Consumer<ScreenStateController.ScreenEvent> {
        override fun accept(widgetEvent: ScreenStateController.ScreenEvent) {
            when (widgetEvent.state) {
                // Disposing the shared container also cancels this subscription and the position
                // subscription, so the first destroy event for this page ends all updates to this
                // web view.
                ScreenStateController.ScreenState.ON_DESTROY_VIEW -> disposables.dispose()
                else -> Unit
            }
        }
    }

    private class WidgetEventPredicate(private val page: HtmlPage) : Predicate<ScreenStateController.ScreenEvent> {
        override fun test(widgetEvent: ScreenStateController.ScreenEvent): Boolean {
            // Screen events for other positions are dropped, so another page's destroy cannot
            // dispose this page's subscriptions.
            return widgetEvent.position == page.position
        }
    }

    private class ReloadOnShowConsumer(private val page: HtmlPage, private val webView: WebView, private val url: String) : Consumer<PositionInfo> {
        /**
         * When reload-on-show is off, position changes do nothing and the page keeps the content
         * loaded once at creation.
         */
        override fun accept(currentPosition: PositionInfo) {
            if (page.isSamePage(currentPosition)) {
                if (page.isReloadOnEveryShow) {
                    webView.loadUrl(url)
                }
            } else {
                if (page.isReloadOnEveryShow) {
                    webView.loadUrl("about:blank")
                }
            }
        }
    }

    private fun createWebView(
        ctx: Context,
        widgetWidth: Int,
        widgetHeight: Int,
        model: HtmlPage,
        url: String
    ): NoInteractionWebView {
        return NoInteractionWebView(ctx).apply {
            layoutParams = RelativeLayout.LayoutParams(widgetWidth, widgetHeight)

            // Keep navigation inside the web view
            webViewClient = WebViewClient()

            // Load images automatically
            settings.loadsImagesAutomatically = true

            // Enable JavaScript for WebView
            settings.javaScriptEnabled = true

            // Draw scroll bars as an overlay inside the content
            scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY

            // Specify the absolute origin of the widget
            x = ScreenScaler.scaleWithOffset(model.frame.left).toFloat()
            // Unlike x, the vertical origin is scaled without the offset.
            y = ScreenScaler.scaleWithoutOffset(model.frame.top).toFloat()

            // Make sure the background of the WebView is transparent so it blends with the view:
            setBackgroundColor(0)

            // The first load happens at creation, independent of whether the page is currently
            // shown.
            loadUrl(url)
            tag = WEBVIEW_TAG

            // Consume move events so the web view itself does not scroll
            setOnTouchListener(MoveActionTouchListener)
        }
    }

}
