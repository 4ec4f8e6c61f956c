/*
 * Builds the Android view for a Video widget, sizing and placing it by scaling the model's frame
 * through ScreenScaler. A fullscreen video with a play-button image becomes an image button that
 * opens VideoActivity. Otherwise a VideoView is returned, either alone or stacked under a preview
 * image in a RelativeLayout. Two Rx subscriptions in one CompositeDisposable pause and resume
 * playback as the navigation position changes and as ScreenStateController reports lock, pause,
 * resume and view destruction for this widget's position.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.VideoView

import com.squareup.picasso.Picasso

import norlator.mobile.wub.de.apothekeelixier.commons.observableIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Video
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.ViewBuilder
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.VideoActivity
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import javax.inject.Inject

/**
 * Receives the navigation and screen-state controllers by injection and turns Video models into
 * views.
 */
class VideoViewBuilder @Inject constructor(
        private val navigationController: NavigationController,
        private val widgetController: ScreenStateController)
    : ViewBuilder<Video>() {

    /**
     * The fullscreen branch returns before the completion listener and both subscriptions are set
     * up, so its button never reacts to navigation or screen-state events.
     */
    override fun createView(model: Video, parentLayout: ViewGroup, ctx: Context, pharmacyDetails: PharmacyDetails?): View {

        // Both subscriptions go here so that ON_DESTROY_VIEW can end them together.
        val disposables = CompositeDisposable()

        // The frame size is scaled and truncated; for example, a width of 200 with a ratio of 1.5
        // gives 300.
        val width: Int = (model.frame.width() * ScreenScaler.getRatio()).toInt()
        val height: Int = (model.frame.height() * ScreenScaler.getRatio()).toInt()

        val previewImage = ImageView(ctx)
        val videoView = VideoView(ctx)
        val relativeLayout = RelativeLayout(ctx)
        // Starts as the wrapper layout and is replaced by the bare VideoView when there is no
        // preview image.
        var container: View = relativeLayout

        if (model.isFullscreen && model.playButtonImagePath != null) {
            val previewButton = ImageButton(ctx)
            previewButton.layoutParams = RelativeLayout.LayoutParams(width, height)
            previewButton.x = ScreenScaler.scaleWithOffset(model.frame.left).toFloat()
            previewButton.y = ScreenScaler.scaleWithoutOffset(model.frame.top).toFloat()

            // The file path is directoryPath followed directly by playButtonImagePath, with no
            // separator added in between.
            val requestCreator = Picasso.with(ctx).load(File("${model.directoryPath!!}${model.playButtonImagePath!!}"))
            requestCreator.fit()
            requestCreator.into(previewButton)

            previewButton.setOnClickListener {
                VideoActivity.start(ctx, model)
            }

            return previewButton
        } else {
            videoView.layoutParams = RelativeLayout.LayoutParams(width, height)
            videoView.minimumWidth = width
            videoView.minimumHeight = height
            videoView.setVideoPath(model.fullPath)
            val videoControl: MediaController
            // A MediaController is created and anchored to the video only when controls are not
            // hidden.
            if (!model.isHideControls) {
                videoControl = MediaController(ctx)
                videoControl.setAnchorView(videoView)
                videoView.setMediaController(videoControl)
            }
        }

        // With a preview, the wrapper takes the frame position while the image and the video sit
        // at 0,0 inside it. The video stays invisible until the image is tapped.
        if (model.previewImagePath != null) {
            relativeLayout.layoutParams = RelativeLayout.LayoutParams(width, height)
            relativeLayout.x = ScreenScaler.scaleWithOffset(model.frame.left).toFloat()
            relativeLayout.y = ScreenScaler.scaleWithoutOffset(model.frame.top).toFloat()
            previewImage.layoutParams = RelativeLayout.LayoutParams(width, height)

            val requestCreator = Picasso.with(ctx).load(File("${model.directoryPath!!}${model.previewImagePath!!}"))
            requestCreator.fit()
            requestCreator.into(previewImage)
            videoView.x = 0f
            videoView.y = 0f
            videoView.visibility = View.INVISIBLE

            previewImage.setOnClickListener(View.OnClickListener {
                previewImage.visibility = View.INVISIBLE
                videoView.visibility = View.VISIBLE
                videoView.start()
            })

            relativeLayout.addView(previewImage)
            relativeLayout.addView(videoView)
        } else {
            videoView.x = ScreenScaler.scaleWithOffset(model.frame.left).toFloat()
            videoView.y = ScreenScaler.scaleWithoutOffset(model.frame.top).toFloat()
            container = videoView
        }

        // When playback finishes, the video is hidden and any preview is shown again, so tapping
        // the preview replays the video.
        videoView.setOnCompletionListener({
            videoView.visibility = View.INVISIBLE
            if (model.previewImagePath != null) {
                previewImage.visibility = View.VISIBLE
            }
        })

        // Remembers a pause caused by leaving the page, so returning to the page resumes the video
        // even without autoplay.
        var wasPlayingBeforeTabSwitch = false
        // Leaving the page while playing pauses the video. Arriving on the page while it is not
        // playing starts it, but only for autoplay or a video paused on leaving.
        disposables += navigationController.observeCurrentPosition().subscribe { controllerEvent ->
            if (!model.isSamePage(controllerEvent) && videoView.isPlaying) {
                videoView.pause()
                wasPlayingBeforeTabSwitch = true
            } else if (model.isSamePage(controllerEvent) && !videoView.isPlaying && (model.isAutoplay || wasPlayingBeforeTabSwitch)) {
                wasPlayingBeforeTabSwitch = false
                previewImage.visibility = View.INVISIBLE
                videoView.visibility = View.VISIBLE
                videoView.start()
            }
        }

        // Set only when a lock or pause event actually halted playback, so ON_RESUME restarts just
        // those videos.
        var stopped = false
        disposables += (
                widgetController.events().filter { it.position == model.position }
        ).observableIoMain().subscribe {
            AppLog.verbose("WidgetEvent: ${it.state}")
            when (it.state) {
                ScreenStateController.ScreenState.SCREEN_LOCKED,
                ScreenStateController.ScreenState.ON_PAUSE -> {
                    if (videoView.isPlaying) {
                        stopped = true
                        videoView.pause()
                    }
                }
                ScreenStateController.ScreenState.ON_RESUME -> {
                    if (stopped) {
                        videoView.start()
                        stopped = false
                    }
                }
                // Stops the video and disposes both subscriptions, so no later navigation or
                // screen events reach this view.
                ScreenStateController.ScreenState.ON_DESTROY_VIEW ->{
                    videoView.stopPlayback()
                    disposables.dispose()
                }
                else -> {
                }
            }
        }

        // This is either the wrapper layout or the bare VideoView, depending on whether a preview
        // image exists.
        return container

    }

}
