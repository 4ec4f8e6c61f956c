/*
 * Builds a positioned play/pause image button for an audio widget and keeps its icon in step with
 * playback. A click always sends a toggle request for the widget's file path. Reaching the
 * widget's page also sends one, but only for autoplay widgets. Audio events on the event
 * publisher's bus switch the icon between its play and pause variants. All subscriptions stay
 * alive until the widget's page reports ON_DESTROY_VIEW.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import norlator.mobile.wub.de.apothekeelixier.commons.observableIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Audio
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.ViewBuilder
import norlator.mobile.wub.de.apothekeelixier.ui.commons.AudioEvent
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.NorlatorAudioService
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController
import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

internal class AudioViewBuilder @Inject constructor(private val navigationController: NavigationController,
                                private val widgetController: ScreenStateController,
                                private val eventManager: EventPublisher) : ViewBuilder<Audio>() {
    override fun createView(model: Audio, parentLayout: ViewGroup, context: Context, pharmacyDetails: PharmacyDetails?): View {
        // Collecting subscriptions here lets a single dispose call release them when the view is
        // destroyed.
        val subscriptions = CompositeDisposable()
        // The frame size is multiplied by the screen ratio and truncated, so a width of 101 at
        // ratio 1.5 becomes 151.
        val buttonWidth = (model.frame.width() * ScreenScaler.getRatio()).toInt()
        val buttonHeight = (model.frame.height() * ScreenScaler.getRatio()).toInt()
        val absXPosition = ScreenScaler.scaleWithOffset(model.frame.left)
        val absYPosition = ScreenScaler.scaleWithoutOffset(model.frame.top)
        // Both parts are asserted non-null, so a model lacking either throws during view creation.
        // They are joined without a separator, and the joined string is the key matched against
        // event paths below.
        val audioPath = model.directoryPath!! + model.path!!

        val audioImageView = ImageView(context)
        val paramsRelParent = RelativeLayout.LayoutParams(buttonWidth, buttonHeight)
        audioImageView.layoutParams = paramsRelParent

        // Audio Button
        audioImageView.setOnClickListener { NorlatorAudioService.sendTogglePlayPause(context, audioPath) }
        // The icon always starts as the play variant, and any color other than BLACK gets the
        // white drawable.
        audioImageView.setImageResource( when(model.color){
            Audio.PlayBtnColor.BLACK -> R.drawable.ic_audio_play_black
            else -> R.drawable.ic_audio_play_white
        })

        // Set Position
        audioImageView.x = absXPosition.toFloat()
        audioImageView.y = absYPosition.toFloat()

        // autoplay when the widget's page becomes current
        val autoModeSubscription: Disposable = navigationController.observeCurrentPosition()
                .subscribe {
                    // This sends a toggle rather than a start, so the effect depends on the
                    // current playback state of that path.
                    if (model.isSamePage(it) && model.isAutoplay) {
                        NorlatorAudioService.sendTogglePlayPause(context, audioPath)
                    }
                }
        subscriptions += autoModeSubscription

        // The bus is narrowed to AudioEvent items only.
        val audioEvents: Observable<AudioEvent> = eventManager.audioBus.toObservable().ofType(AudioEvent::class.java)
        // add listener to know state of attached file.
        val eventsSubscription = audioEvents.observableIoMain()
                .subscribe {
                    // Several audio widgets share one bus, so only events for this exact path
                    // touch this button.
                    if (audioPath == it.path) {
                        when (it.state) {
                            NorlatorAudioService.PlaybackState.PAUSED,
                            NorlatorAudioService.PlaybackState.STOPPED ->
                                audioImageView.setImageResource(
                                        when(model.color){
                                            Audio.PlayBtnColor.BLACK -> R.drawable.ic_audio_play_black
                                            else -> R.drawable.ic_audio_play_white
                                        })
                            // PREPARING already shows the pause icon, so the button reacts before
                            // playback actually begins.
                            NorlatorAudioService.PlaybackState.PREPARING,
                            NorlatorAudioService.PlaybackState.PLAYING ->
                                audioImageView.setImageResource(when(model.color){
                                    Audio.PlayBtnColor.BLACK -> R.drawable.ic_audio_pause_black
                                    else -> R.drawable.ic_audio_pause_white
                                })
                            // An event without a state leaves the icon unchanged.
                            null -> {
                            }
                        }
                    }
                }

        // ----- Dispose the subscription when ScreenStatus is OnDestroyView
        val screenEvents: Observable<ScreenStateController.ScreenEvent> = widgetController.events()
            .filter { it.position == model.position }
        // Filtering on the model's position limits these screen events to the page holding this
        // widget.
        subscriptions += screenEvents.observableIoMain()
            .subscribe{
                when(it.state) {
                    ScreenStateController.ScreenState.ON_DESTROY_VIEW -> {
                        // Disposing the composite also ends this subscription from inside its own
                        // callback. The audio events subscription was never added to the
                        // composite, so it is disposed on its own.
                        subscriptions.dispose()
                        eventsSubscription.dispose()
                    }
                    else -> {/* Do nothing */}
                }
            }

        return audioImageView
    }

}
