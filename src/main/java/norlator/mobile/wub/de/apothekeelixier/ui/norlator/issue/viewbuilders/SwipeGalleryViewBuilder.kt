/*
 * Creates a swipeable image pager for a Gallery widget and ties its lifetime to two RxJava
 * streams. The pager starts out empty. A subscription to NavigationController positions gives it
 * an adapter and the shared gallery id while its page is current, and removes both when another
 * page is shown. A second subscription to ScreenStateController events, filtered to this gallery's
 * position, disposes both subscriptions when an ON_DESTROY_VIEW event arrives. Both subscriptions
 * live in one CompositeDisposable created on each call, so each built gallery is torn down on its
 * own.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Gallery
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.ViewBuilder
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.PositionInfo
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.gallerypager.PlainImagePagerAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.gallerypager.ScaledImagePagerAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.gallerypager.abstracts.CarouselViewPager
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class SwipeGalleryViewBuilder @Inject constructor(
        private val navigationController: NavigationController,
        private val widgetController: ScreenStateController
) : ViewBuilder<Gallery>() {

    override fun createView(model: Gallery, parentLayout: ViewGroup, ctx: Context, details: PharmacyDetails?): View {
        val compositeDisposable = CompositeDisposable()

        // Each path is prefixed with directoryPath by plain concatenation, so no separator is
        // added: directory 'img/' and path 'a.jpg' give 'img/a.jpg'.
        val items = model.paths!!
                .mapTo(ArrayList<String>(model.paths!!.size)) { model.directoryPath!! + it }

        val width = (model.frame.width() * ScreenScaler.getRatio()).toInt()
        val height = (model.frame.height() * ScreenScaler.getRatio()).toInt()

        val viewPager = CarouselViewPager(ctx).apply {
            layoutParams = RelativeLayout.LayoutParams(width, height)
            x = ScreenScaler.scaleWithOffset(model.frame.left).toFloat()
            y = ScreenScaler.scaleWithoutOffset(model.frame.top).toFloat()
        }

        // Adapter setup waits for a position emission instead of happening here.
        val positionSubscription = navigationController.observeCurrentPosition().subscribe(GalleryPositionConsumer(model, viewPager, items))

        compositeDisposable += positionSubscription
        // The dispose consumer receives the same composite it is stored in, so disposing it also
        // ends its own subscription.
        compositeDisposable += widgetController.events()
                .filter(GalleryEventPredicate(model))
                .subscribe(
                        GalleryDisposeConsumer(compositeDisposable),
                        Consumer { error -> loge("WidgetController error", error) }
                )

        return viewPager
    }

    /**
     * Consumes navigation position to add gallery only when needed
     */
    private class GalleryPositionConsumer(
            private val gallery: Gallery,
            private val pager: CarouselViewPager,
            private val items: ArrayList<String>
    ) : Consumer<PositionInfo> {
        override fun accept(info: PositionInfo) {
            if (gallery.isSamePage(info)) {
                pager.adapter = if (gallery.isLooping) {
                    // Looping galleries use the scaled adapter and others use the plain one; both
                    // adapters get the full item list and the frame.
                    ScaledImagePagerAdapter(items, gallery.frame)
                } else {
                    PlainImagePagerAdapter(items, gallery.frame)
                }

                // looping gallery is aligned in the center
                if (gallery.isLooping) {
                    val adapter = pager.adapter!!
                    pager.currentItem = adapter.count
                }

                // Only pagers whose page is current carry this id, because pagers on other pages
                // are reset to NO_ID below.
                pager.id = R.id.gallery_id
            } else {
                // Dropping the adapter removes the pager's page views while its page is not
                // current.
                pager.adapter = null
                pager.id = View.NO_ID
            }
        }
    }

    /**
     * Passes only events for this gallery's position
     */
    private class GalleryEventPredicate(private val gallery: Gallery) : Predicate<ScreenStateController.ScreenEvent> {
        override fun test(widgetEvent: ScreenStateController.ScreenEvent): Boolean {
            // This matches on position equality only; the event state is checked later in
            // GalleryDisposeConsumer.
            return widgetEvent.position == gallery.position
        }
    }

    /**
     * Dispose Gallery Subscription
     */
    private class GalleryDisposeConsumer(
            private val compositeDisposable: CompositeDisposable
    ) : Consumer<ScreenStateController.ScreenEvent> {
        override fun accept(event: ScreenStateController.ScreenEvent) {
            when (event.state) {
                ScreenStateController.ScreenState.ON_DESTROY_VIEW -> {
                    // Disposing the composite ends both the position and the screen-event
                    // subscriptions, and anything added to it afterwards is disposed at once.
                    // Every other state is ignored.
                    compositeDisposable.dispose()
                }

                else -> {
                }
            }
        }
    }
}
