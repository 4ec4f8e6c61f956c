/*
 * Builds a scaled image view for an animation widget and ties its playback to the issue's current
 * position. After Picasso loads the file, the view subscribes to position updates; it plays only
 * while its page is shown and clears the image otherwise. A second subscription listens for screen
 * events at this widget's position and, when the view is destroyed, disposes both subscriptions
 * through one shared CompositeDisposable.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import norlator.mobile.wub.de.apothekeelixier.commons.ioMain
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Animation
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.ViewBuilder
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController.ScreenEvent
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController.ScreenState.ON_DESTROY_VIEW
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.views.AnimationView
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.ImageUtils
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.io.File
import javax.inject.Inject

class AnimationViewBuilder @Inject constructor(val navigationController: NavigationController,
						   private val widgetController: ScreenStateController
) : ViewBuilder<Animation>() {

	override fun createView(model: Animation, parentLayout: ViewGroup, ctx: Context, details: PharmacyDetails?): View {
		// Holds every subscription this view owns, so one dispose on ON_DESTROY_VIEW ends them
		// all.
		val compositeDisposable = CompositeDisposable()
		// The frame is scaled by the screen ratio, while the decode size below uses the retina
		// ratio.
		val frameWidth = (model.frame.width() * ScreenScaler.getRatio()).toInt()
		val frameHeight = (model.frame.height() * ScreenScaler.getRatio()).toInt()
		val x = ScreenScaler.scaleWithOffset(model.frame.left)
		val y = ScreenScaler.scaleWithoutOffset(model.frame.top)

		// Throws if directoryPath or path is null; the two values are joined into one file path.
		val imageSize = ImageUtils.getImageSize("${model.directoryPath!!}${model.path!!}")
		val animationWidth = (imageSize.x * ScreenScaler.getRetinaRatio()).toInt()
		val animationHeight = (imageSize.y * ScreenScaler.getRetinaRatio()).toInt()

		val animationView = AnimationView(ctx, model)
		animationView.layoutParams = RelativeLayout.LayoutParams(frameWidth, frameHeight)
		animationView.x = x.toFloat()
		animationView.y = y.toFloat()

		val fileName = "${model.directoryPath!!}${model.path!!}"
		val requestCreator = Picasso.with(ctx).load(File(fileName))
		requestCreator.resize(animationWidth, animationHeight)

		requestCreator.into(animationView, object : Callback {
			override fun onSuccess() {
				// The subscription is made only after a successful load. Because the position
				// stream replays its latest value, if there is one, the view matches the visible
				// page right away.
				navigationController
						.observeCurrentPosition()
						.subscribe {
							if (model.isSamePage(it)) {
								animationView.playAnimation()
							} else {
								animationView.setImageDrawable(null)
							}
						}.apply { compositeDisposable += this }
			}


			override fun onError() {
				// After a failed load no position subscription is made, so this view never reacts
				// to page changes.
				AppLog.debug("Problem with loading animation $model")
			}
		})

		//catch events from other widgets and delegate them to be handled by this one
		widgetController
				.events()
				.filter(PositionMatchPredicate(model))
				.ioMain()
				.subscribe(DestroyViewConsumer(compositeDisposable), LogErrorConsumer)
				.apply { compositeDisposable += this }

		return animationView
	}

	internal class PositionMatchPredicate(private val animation: Animation) : Predicate<ScreenEvent> {

		/**
		 * Keeps only events whose position equals this widget's, so events meant for other widgets
		 * leave it alone.
		 */
		override fun test(widgetEvent: ScreenEvent): Boolean {
			return widgetEvent.position == animation.position
		}
	}

	internal class DestroyViewConsumer(private val compositeDisposable: CompositeDisposable) : Consumer<ScreenEvent> {

		override fun accept(event: ScreenEvent) {
			// Disposing the composite also ends the event subscription that delivered this event,
			// because it was added there too.
			when (event.state) {
				ON_DESTROY_VIEW -> {
					compositeDisposable.dispose()
				}
				else -> {
				}
				//ignore other states
			}
		}
	}

	internal object LogErrorConsumer : Consumer<Throwable> {

		@Throws(Exception::class)
		override fun accept(throwable: Throwable) {
			// Gives the event stream an error handler, so errors are logged instead of reaching
			// RxJava's global error handler.
			AppLog.error("WidgetController error", throwable)
		}
	}
}
