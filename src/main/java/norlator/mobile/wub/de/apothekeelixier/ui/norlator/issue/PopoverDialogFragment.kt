package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.squareup.picasso.Picasso
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Popover
import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.ImageSizeCalculator
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.utils.ImageUtils
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler
import java.io.File
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments

/**
 * DialogFragment to show a popover (image) as a modal dialog
 */
class PopoverDialogFragment : BaseDialogFragment() {

    private val mModel by argument<Popover>("MODEL_KEY")
    @Inject
            /**
             * Image size calculator
             */
    lateinit var imageResizeManager: ImageSizeCalculator
    private var popoverLayout: RelativeLayout? = null

    private fun createCloseButton(context: Context, popover: Popover,
                                  popoverWidth: Int): ImageView {
        val closeButton = ImageView(context)
        val bMm = context.resources.getDrawable(R.drawable.ic_popover_close_black)
        val bMw = context.resources.getDrawable(R.drawable.ic_popover_close_white)

        // calculate the size of the close button
        val options = BitmapFactory.Options()
        // Only the bounds are decoded: no bitmap is allocated, and only outWidth and outHeight are
        // filled.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_popover_close_black, options)
        val h = options.outHeight
        val w = options.outWidth
        val params = RelativeLayout.LayoutParams(w, h)
        closeButton.layoutParams = params

        // make the close button a little out of the frame
        closeButton.setImageDrawable(if (popover.closeButtonColor == Popover.CloseButtonColor.BLACK) bMm else bMw)
        // The button overhangs the right edge by 80% of its scaled width. For example,
        // popoverWidth 600, w 40 and ratio 1.5 give (40*1.5).toInt() = 60, and 60 * 0.8 = 48, so x
        // = 552.
        closeButton.x = popoverWidth - (w * ScreenScaler.getRatio()).toInt() * 0.8f
        // For example, h 40 and ratio 1.5 give y = 15.
        closeButton.y = h * ScreenScaler.getRatio() / 4

        closeButton.setOnClickListener { dismiss() }

        return closeButton
    }

    private fun applyBackground(view: ImageView) {
        // Only a non-zoomable popover whose hit test colour is not BLACK gets a transparent
        // background. Zoomable popovers always get black87.
        if(!mModel.isZoomable && mModel.hitTestColor != Popover.HitTestColor.BLACK) {
            view.setBackgroundColor(Color.TRANSPARENT)
        } else {
            view.setBackgroundColor(resources.getColor(R.color.black87))
        }
    }

    private fun applySize(view: ImageView) {
        // This throws if popoverFrame is null. A frame 200 wide at ratio 1.5 gives 300 pixels.
        val width = (mModel.popoverFrame!!.width() * ScreenScaler.getRatio()).toInt()
        val height = (mModel.popoverFrame!!.height() * ScreenScaler.getRatio()).toInt()
        view.layoutParams = ViewGroup.LayoutParams(width, height)
    }


    private fun createImageLayout(width: Int, height: Int): RelativeLayout {
        // create an image view to display the image
        val layout = RelativeLayout(activity)
        layout.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT)

        val iv = ImageView(activity)
        applySize(iv)
        applyBackground(iv)

        // use Picasso for image loading
        val creator = Picasso.with(activity)
                .load(File(mModel.directoryPath + mModel.path))
        creator.resize(width, height)
        creator.into(iv)

        layout.addView(iv)

        return layout
    }

    private fun createZoomableView(width: Int, height: Int): TouchImageView {
        val iv = TouchImageView(activity)
        applySize(iv)
        applyBackground(iv)

        // check required image size
        val uri = Uri.fromFile(File(mModel.directoryPath + mModel.path))

        // don't hold the whole image in memory
        val boundSize = imageResizeManager.getBoundedSize(uri)

        // use Picasso for image loading
        val creator = Picasso.with(activity).load(uri)
        creator.resize(boundSize.first, boundSize.second)
        creator.into(iv)

        return iv
    }

    /**
     * returns the dialog's window to the default state,
     * i.e. to the state the topmost activity is in
     */
    private fun setupDialogWindow() {
        // keep the dialog window unfocusable until it is shown
        dialog?.window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        // take over the system UI visibility of the activity window
        dialog?.window!!.decorView.systemUiVisibility = activity!!.window.decorView.systemUiVisibility

        // Once the dialog is shown, its window becomes focusable again. updateViewLayout makes the
        // window manager apply the cleared flag to the window that is already added.
        dialog?.setOnShowListener {
            // clear the attribute
            dialog?.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            val windowManager = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.updateViewLayout(dialog?.window!!.decorView, dialog?.window!!.attributes)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // get the dialog itself
        // set fixed size according to the scale factor
        var w = 0
        dialog?.apply {
            // w stays 0 if there is no dialog, and it is passed on to place the close button.
            w = (mModel.popoverFrame!!.width() * ScreenScaler.getRatio()).toInt()
            val h = (mModel.popoverFrame!!.height() * ScreenScaler.getRatio()).toInt()
            window?.setLayout(w, h)
        }

        // if the close button is set, add it to the relative layout element
        if (mModel.isDisplaysCloseButton) {
            // When a close button is shown, outside taps no longer dismiss the dialog.
            dialog?.setCanceledOnTouchOutside(false)

            // popoverLayout is only set for non-zoomable popovers, so zoomable ones never get a
            // close button. onStart runs after onCreateView, so the layout already exists here.
            popoverLayout?.apply {
                val context = activity!!
                addView(createCloseButton(context, mModel, w))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // By onCreateView the DialogFragment has already created its dialog, so its window can be
        // configured here.
        setupDialogWindow()

        // We calculate the size of the image itself and apply the scale to it
        val size = ImageUtils.getImageSize(mModel.directoryPath + mModel.path)
        val x = (size.x * ScreenScaler.getRatio()).toInt()
        val y = (size.y * ScreenScaler.getRatio()).toInt()
        if (mModel.isZoomable) {
            return createZoomableView(x, y)
        } else {
            popoverLayout = createImageLayout(x, y)
            return popoverLayout
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setDialogTheme()
    }

    private fun setDialogTheme() {
        // The transparent theme needs a non-zoomable popover with hit test colour CLEAR. Every
        // other case uses PopoverDialog.
        val style = if(!mModel.isZoomable && mModel.hitTestColor == Popover.HitTestColor.CLEAR)
            R.style.PopoverDialogTransparent
        else
            R.style.PopoverDialog
        setStyle(DialogFragment.STYLE_NO_FRAME, style)
    }

    companion object {

        fun newInstance(model: Popover): PopoverDialogFragment {

            return PopoverDialogFragment().withArguments(
                    "MODEL_KEY" to model
            )
        }

    }
}
