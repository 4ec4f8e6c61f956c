/*
 * Plays a video full screen from the address passed in the launching intent, with this activity as
 * the BetterVideoPlayer callback. onCreate hides the system bars and then calls setupPlayer, which
 * turns on autoplay and loads the source. onPause, onResume and onDestroy keep the player in step
 * with the activity lifecycle. A playback error opens a dialog that cannot be cancelled: its yes
 * button reloads the same address, and its no button leaves the screen.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.video

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.halilibo.bettervideoplayer.BetterVideoCallback
import com.halilibo.bettervideoplayer.BetterVideoPlayer
import ui.extras.extra
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromBottom
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R

open class ArVideoActivity : BaseActivity(R.layout.activity_ar_video), BetterVideoCallback {

    companion object {
        /**
         * Key under which the launching intent carries the video address, read through videoUrl.
         */
        val videoUrlKey = "EXTRA_VIDEO_URL"
    }

    /**
     * Lazy, so the view lookup waits until the player is first used; the cast fails if the view is
     * not a BetterVideoPlayer.
     */
    val playerView by lazy { findViewById<View>(R.id.player_view) as BetterVideoPlayer }
    /**
     * Open and nullable, so a subclass can supply the address another way.
     */
    open val videoUrl by extra<String?>(videoUrlKey)
    /**
     * Starts already disposed, so the first dispose call in showErrorDialog does nothing.
     */
    private var dialogDisposable: Disposable = Disposables.disposed()

    init {
        allowOrientationChange = false
    }

    private fun showErrorDialog(@StringRes message: Int) {
        // Closes the dialog from an earlier error, so repeated errors never stack dialogs.
        dialogDisposable.dispose()
        val dialog = styledAlertDialogBuilder()
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.button_yes, { dialog, it ->
                    playerView.reset()
                    playerView.setSource(Uri.parse(videoUrl))
                    dialog.dismiss()
                })
                .setNegativeButton(R.string.button_no, { dialog, it ->
                    onBackPressed()
                    dialog.dismiss()
                }).create()

        themer.setDialogButtonColorListeners(dialog)
        dialog.show()
        // Stored only after show, so the next error dismisses exactly this dialog.
        dialogDisposable = Disposables.fromAction { dialog.dismiss() }
    }

    override fun finish() {
        super.finish()
        slideInFromBottom()
    }

    override fun onBuffering(percent: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slideInFromBottom()
        // The immersive sticky flags hide the status and navigation bars, and the layout flags let
        // the video draw beneath them.
        this.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        setupPlayer()
    }

    override fun onDestroy() {
        // Frees the player's resources before the base class tears down.
        playerView.release()
        super.onDestroy()
    }

    override fun onError(player: BetterVideoPlayer?, e: Exception?) {
        AppLog.verbose("Error ${e!!.message}")
        showErrorDialog(R.string.error_video_playback)
    }

    override fun onPaused(player: BetterVideoPlayer?) {}

    override fun onStarted(player: BetterVideoPlayer?) {}

    override fun onToggleControls(player: BetterVideoPlayer?, isShowing: Boolean) {}

    override fun onResume() {
        super.onResume()
        // Before preparation there is nothing to resume; autoplay starts playback once the source
        // is ready.
        if (playerView.isPrepared) playerView.start()
    }

    override fun onPause() {
        playerView.pause()
        super.onPause()
    }

    override fun onPrepared(player: BetterVideoPlayer?) {}

    override fun onCompletion(player: BetterVideoPlayer?) {}

    override fun onPreparing(player: BetterVideoPlayer?) {}

    /**
     * Open, so a subclass can change the player configuration, for example the source.
     */
    protected open fun setupPlayer() {
        playerView.apply {
            disableSwipeGestures()
            setCallback(this@ArVideoActivity)
            setHideControlsOnPlay(true)
            setAutoPlay(true)
            setSource(Uri.parse(videoUrl))
        }
    }
}
