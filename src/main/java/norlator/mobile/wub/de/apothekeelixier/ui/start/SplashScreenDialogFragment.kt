/*
 * Shows a full-screen splash dialog that the user cannot cancel. On every resume it does one of
 * two things. If the SplashScreen argument is enabled, it loads the remote image whose width best
 * fits the display through Glide. Otherwise it shows the bundled logos. A failed remote load
 * dismisses the dialog.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.SplashScreen
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import mobile.wub.de.StBartholomaeusApotheke.R
import java.security.MessageDigest
import ui.extras.optionalArgument
import ui.extras.realSizeInPixels
import ui.extras.withArguments

class SplashScreenDialogFragment : BaseDialogFragment(R.layout.splash_screen_dialog_fragment) {

    /**
     * When the screen is null or its isEnabled is not true, onResume shows the bundled splash
     * instead.
     */
    private val splash by optionalArgument<SplashScreen?>(Factory.ARG_SPLASH_SCREEN)

    /** Picks the narrowest image that is at least as wide as the display, else the widest one. */
    private fun findBestImage(splash: SplashScreen): SplashScreen.SplashImage? {

        val images = splash.screens

        var bestMatchIndex = -1
        var bestMatchWidth: Int = Int.MAX_VALUE

        val window = requireActivity().windowManager.defaultDisplay.realSizeInPixels()

        for (img in images!!) {
            // Example: on a 1080 px wide display, widths 720, 1440 and 1200 give -360, 360 and
            // 120, so 1200 wins. The strict < keeps the first of equal fits. A null screens list
            // throws at the !! above.
            val width = img.width - window.x

            if (width >= 0 && width < bestMatchWidth) {
                bestMatchIndex = images.indexOf(img)
                bestMatchWidth = width
            }
        }

        // When every image is narrower than the display, the widest one is used.
        return if (bestMatchIndex < 0) findLargestImage(images) else images[bestMatchIndex]

    }

    /**
     * Returns the widest image, keeping the earlier one on ties, or null for an empty list.
     */
    private fun findLargestImage(images: List<SplashScreen.SplashImage>): SplashScreen.SplashImage? {

        val it = images.iterator()
        if (it.hasNext()) {
            var candidate = it.next();

            if (it.hasNext()) {
                var maxWidth = candidate.width

                do {
                    val next = it.next();
                    val width = next.width;

                    if (maxWidth < width) {
                        candidate = next;
                        maxWidth = width;
                    }
                } while (it.hasNext());

            }
            return candidate;
        }
        return null;

    }

    /**
     * Picks the logo by AppStorage.isAvo(), and shows the separate text logo only when that is
     * true.
     */
    private fun showDefaultSplash() {
        requireView()
            .findViewById<FrameLayout>(ViewIds.splash_image_view_default)
            .visibility = View.VISIBLE


        requireView()
            .findViewById<ImageView>(ViewIds.splash_image_view_default_logo)
            .setImageResource(
                when (AppStorage.isAvo()) {
                    true -> R.drawable.ic_logo_vert
                    false -> R.drawable.ic_logo_iavo
                }
            )


        requireView()
            .findViewById<ImageView>(ViewIds.splash_image_view_default_logo_text)
            .setVisibleOrGone(AppStorage.isAvo())
    }

    private fun showRemoteSplash() {

        // The view is made visible before an image is chosen, so it stays visible but empty when
        // findBestImage returns null.
        requireView()
                .findViewById<ImageView>(ViewIds.splash_image_view)
                .visibility = View.VISIBLE


        // onResume calls this only when splash?.isEnabled is true, so splash is non-null here.
        val screen = splash!!

        val img = findBestImage(screen) ?: return


        // The image version is mixed into Glide's cache key. A new version therefore bypasses
        // cached copies of the same URL, while an unchanged one reuses them.
        val builder = Glide.with(this)
                .load(Uri.parse(img.url))
                .apply(RequestOptions()
                        .signature(object : Key {
                            override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                                messageDigest.update(img.version.toString().toByteArray())
                            }
                        }))

        builder.listener(object : RequestListener<Drawable> {

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                AppLog.error("Failed to load Splash Screen due to  ", e);
                // Dismissal tolerates state loss because this callback can arrive after the
                // fragment's state is saved.
                dismissAllowingStateLoss()
                // Returning false, here and below, leaves the target to Glide's default handling.
                return false;
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                AppLog.verbose("Splash Screen loaded!")
                return false;
            }
        })

        builder.into(requireView().findViewById<ImageView>(ViewIds.splash_image_view))

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * Runs on every resume, so the splash content is set up again each time the fragment returns
     * to the foreground.
     */
    override fun onResume() {
        super.onResume()

        if (splash?.isEnabled == true) {
            showRemoteSplash()
        } else {
            showDefaultSplash()
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Neither back presses nor outside taps close the splash, so it has to be dismissed from
        // code.
        dialog?.setCancelable(false)
        setCancelable(false)


    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super.onCreateDialog, which builds the dialog with it.
        setStyle(STYLE_NORMAL, R.style.SplashDialog)
        val dlg = super.onCreateDialog(savedInstanceState)


        // A transparent background, no dimming and a match-parent window let only the layout show
        // across the whole screen.
        dlg.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT));


        dlg.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dlg.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        return dlg
    }

    companion object Factory {
        private const val ARG_SPLASH_SCREEN = "SPLASH_SCREEN"


        /**
         * The screen travels as a fragment argument, so it survives recreation of the fragment.
         */
        @JvmStatic
        fun newInstance(screen: SplashScreen?) = SplashScreenDialogFragment().withArguments(
                ARG_SPLASH_SCREEN to screen
        )
    }

}
