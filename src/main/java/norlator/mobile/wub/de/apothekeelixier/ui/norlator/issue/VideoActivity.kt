/*
 * Starts a full-screen player for a video widget. start packs the widget's path and its two flags
 * into intent extras, and onCreate reads them back under the same keys. onCreate then builds a
 * black container holding a VideoView, attaches playback controls unless they are hidden, and
 * finishes the activity on completion when the flag asks for it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Video
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity

/**
 * Plays a video widget of an issue on the whole screen; opened from the widget's play button.
 */
class VideoActivity : BaseActivity() {

    /**
     * These keys are shared by start and onCreate, so renaming one on only one side loses that
     * extra.
     */
    companion object {
        private const val VIDEO_PATH_KEY = "VIDEO_PATH"
        private const val HIDE_CONTROLS_KEY = "HIDE_CONTROLS"
        private const val HIDE_AFTER_PLAY_KEY = "HIDE_AFTER_PLAY"

        /**
         * Only the file path and the flags are passed on: the widget's parcel does not carry its
         * directory.
         */
        fun start(context: Context, video: Video) {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra(VIDEO_PATH_KEY, video.fullPath)
            intent.putExtra(HIDE_CONTROLS_KEY, video.isHideControls)
            intent.putExtra(HIDE_AFTER_PLAY_KEY, video.isHideAfterPlay)
            context.startActivity(intent)
        }
    }

    init {
        // Set in init, so the value is in place before any lifecycle call such as onCreate.
        allowOrientationChange = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sticky immersive mode hides the status and navigation bars; a swipe shows them briefly,
        // then they hide again.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)

        val container = FrameLayout(this)
        container.setBackgroundColor(Color.BLACK)
        val videoView = VideoView(this)
        container.addView(videoView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        setContentView(container)

        // An absent extra reads as false, so controls are shown by default.
        if (!intent.getBooleanExtra(HIDE_CONTROLS_KEY, false)) {
            val controller = MediaController(this)
            controller.setAnchorView(videoView)
            videoView.setMediaController(controller)
        }
        // A video that hides after playing closes the player when it ends.
        if (intent.getBooleanExtra(HIDE_AFTER_PLAY_KEY, false)) {
            videoView.setOnCompletionListener { finish() }
        }
        videoView.setVideoPath(intent.getStringExtra(VIDEO_PATH_KEY))
        // Called right after setVideoPath; VideoView begins playback once the video is prepared.
        videoView.start()
    }
}
