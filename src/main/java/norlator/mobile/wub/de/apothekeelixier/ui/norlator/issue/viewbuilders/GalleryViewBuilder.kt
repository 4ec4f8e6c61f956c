/*
 * Builds the Android view for a gallery widget: an AdapterViewFlipper sized and placed from the
 * widget frame through ScreenScaler, showing image files whose paths come from the widget. Images
 * load only while navigation reports the widget's page; leaving that page stops flipping and
 * removes the adapter. Fade galleries with a positive showTime flip on their own, while all others
 * move one image forward per tap, either on the item or on a separate tap area laid over it. Both
 * subscriptions share one CompositeDisposable, which is disposed when the screen controller
 * reports ON_DESTROY_VIEW for the widget's position.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders

import android.animation.AnimatorInflater
import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterViewFlipper
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout

import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Gallery
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.ViewBuilder
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController.ScreenEvent
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController.ScreenState
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.PositionInfo
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class GalleryViewBuilder @Inject constructor(private val navigationController: NavigationController,
                         private val widgetController: ScreenStateController) : ViewBuilder<Gallery>() {

    override fun createView(widget: Gallery, parentView: ViewGroup, context: Context,
                            pharmacyDetails: PharmacyDetails?): View {
        // Shared with WidgetEventConsumer, which disposes everything in it, including the event
        // subscription that delivered the destroy event.
        val disposables = CompositeDisposable()

        // No separator is inserted, so directory "/a/" and name "1.jpg" give "/a/1.jpg". A null
        // paths or directoryPath throws here.
        val photoPaths = widget.paths!!.map { "${widget.directoryPath!!}$it" }

        // Frame size in source units times the screen ratio, truncated. For example, width 200 at
        // ratio 1.5 gives 300 px.
        val galleryWidth = (widget.frame.width() * ScreenScaler.getRatio()).toInt()
        val galleryHeight = (widget.frame.height() * ScreenScaler.getRatio()).toInt()

        val gallery: AdapterViewFlipper
        // Looping galleries take their flipper from a layout resource. Otherwise a plain flipper
        // is created in code.
        if (widget.isLooping) {
            gallery = LayoutInflater.from(context).inflate(R.layout.flipper_looping, parentView, false) as AdapterViewFlipper
        } else {
            gallery = AdapterViewFlipper(context)
        }
        gallery.layoutParams = RelativeLayout.LayoutParams(galleryWidth, galleryHeight)
        // x uses the offset-aware scaling and y does not, matching createTapAreaView.
        gallery.x = ScreenScaler.scaleWithOffset(widget.frame.left).toFloat()
        gallery.y = ScreenScaler.scaleWithoutOffset(widget.frame.top).toFloat()
        // Only fade galleries with a positive showTime flip automatically. Flip-type galleries
        // always wait for taps.
        val autoFlip = widget.showTime > 0 && widget.type == Gallery.GalleryAnimType.FADE
        // Integer halving, so 1001 ms gives 500 ms for each of the in and out animations.
        val animationDuration = widget.animationTime / 2
        if (autoFlip) {
            gallery.flipInterval = widget.showTime
        }

        val inAnimation: ObjectAnimator
        val outAnimation: ObjectAnimator
        if (widget.type == Gallery.GalleryAnimType.FADE) {
            inAnimation = AnimatorInflater.loadAnimator(context, R.animator.fade_in) as ObjectAnimator
            outAnimation = AnimatorInflater.loadAnimator(context, R.animator.fade_out) as ObjectAnimator
            // The outgoing fade waits one half-duration before it starts, while the incoming fade
            // starts at once.
            outAnimation.startDelay = animationDuration.toLong()
        } else {
            // animations are the same but start values are opposite
            val outRotation = PropertyValuesHolder.ofFloat(View.ROTATION_Y, 0f, 180f)
            val inRotation = PropertyValuesHolder.ofFloat(View.ROTATION_Y, -180f, 0f)

            // Ten times the gallery width, so a 300 px gallery gives 3000. This keeps the 3D
            // rotation from looking strongly distorted.
            val cameraDistance = (galleryWidth * 10).toFloat()
            val outDistance = PropertyValuesHolder.ofFloat("cameraDistance", cameraDistance)
            val inDistance = PropertyValuesHolder.ofFloat("cameraDistance", cameraDistance)

            val outAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
            // Rounding snaps alpha to 0 or 1. For the out view, fraction 0.4 gives 0.6, which
            // rounds to 1, and fraction 0.6 gives 0.4, which rounds to 0. Each view therefore
            // vanishes or appears at the halfway point of its turn instead of fading.
            outAlpha.setEvaluator(RoundingFloatEvaluator())
            val inAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
            inAlpha.setEvaluator(RoundingFloatEvaluator())

            // Created without a target. The flipper applies these animators to the child views it
            // shows and hides.
            inAnimation = ObjectAnimator()
            inAnimation.setValues(inDistance, inRotation, inAlpha)
            outAnimation = ObjectAnimator()
            outAnimation.setValues(outDistance, outRotation, outAlpha)
        }
        inAnimation.duration = animationDuration.toLong()
        outAnimation.duration = animationDuration.toLong()

        gallery.inAnimation = inAnimation
        gallery.outAnimation = outAnimation
        // Each position update either installs a fresh adapter or clears it, depending on whether
        // the widget's page is current.
        val positionInfoDisposable = navigationController.observeCurrentPosition()
                .subscribe(PositionInfoConsumer(widget, photoPaths, gallery, autoFlip))
        disposables += positionInfoDisposable
        // Only events for this widget's position get through. Errors are logged rather than
        // propagated.
        val widgetEventDisposable = widgetController.events()
                .filter(WidgetEventPredicate(widget))
                .subscribe(WidgetEventConsumer(disposables), object : Consumer<Throwable> {
                    override fun accept(event: Throwable) {
                        this@GalleryViewBuilder.loge("WidgetController error", event)
                    }
                })
        disposables += widgetEventDisposable

        // With a tap area, the gallery and an overlay view are wrapped in a full-size container.
        // The overlay is added last so it sits on top and takes taps inside its rectangle.
        if (widget.tapArea != null) {
            val container = RelativeLayout(context)
            container.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            val tapArea = createTapAreaView(context, widget)
            tapArea.setOnClickListener(FlipperClickListener(autoFlip, gallery))
            container.addView(gallery)
            container.addView(tapArea)
            return container
        } else {
            // Without a tap area, taps on the shown image advance the gallery. ImageAdapter
            // forwards those taps as item clicks.
            gallery.onItemClickListener = FlipperItemClickListener(autoFlip, gallery)
            return gallery
        }
    }

    private class PositionInfoConsumer(private val widget: Gallery,
                                       private val photoPaths: List<String>,
                                       private val gallery: AdapterViewFlipper,
                                       private val autoFlip: Boolean) : Consumer<PositionInfo> {
        override fun accept(t: PositionInfo) {
            // A new adapter is built on every match, so images are decoded again each time the
            // page becomes current. setAnimateFirstView(true) also plays the in-animation for the
            // first image.
            if (widget.isSamePage(t)) {
                val imageAdapter = ImageAdapter(photoPaths, widget.frame)
                gallery.adapter = imageAdapter
                gallery.setAnimateFirstView(true)
                if (autoFlip) {
                    gallery.startFlipping()
                }
            } else {
                if (autoFlip) {
                    gallery.stopFlipping()
                }
                // Dropping the adapter removes the image views while the page is not shown.
                gallery.adapter = null
            }
        }
    }

    private class WidgetEventPredicate(private val widget: Gallery) : Predicate<ScreenEvent> {
        override fun test(event: ScreenEvent): Boolean {
            return event.position == widget.position
        }
    }

    /**
     * ON_DESTROY_VIEW disposes the shared container, which ends both the position and the event
     * subscriptions. All other states are ignored.
     */
    private class WidgetEventConsumer(private val disposables: CompositeDisposable) : Consumer<ScreenEvent> {
        override fun accept(event: ScreenEvent) {
            when (event.state) {
                ScreenState.ON_DESTROY_VIEW -> {
                    disposables.dispose()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Advances by one image only for galleries that do not auto-flip. When auto-flipping, taps do
     * nothing.
     */
    private class FlipperClickListener(private val autoFlip: Boolean,
                                       private val gallery: AdapterViewFlipper)
        : View.OnClickListener {
        override fun onClick(v: View?) {
            if (!autoFlip) {
                gallery.showNext()
            }
        }
    }

    private class FlipperItemClickListener(private val autoFlip: Boolean,
                                           private val gallery: AdapterViewFlipper)
        : AdapterView.OnItemClickListener {
        /**
         * Same rule as FlipperClickListener, for taps that arrive as item clicks.
         */
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (!autoFlip) {
                gallery.showNext()
            }
        }
    }

    /** Shows one image file per item; taps on an item are forwarded to the owning AdapterView. */
    class ImageAdapter(private val imagePaths: List<String>, srcFrame: Rect) : BaseAdapter() {
        /**
         * Items use the same scaled size as the gallery itself.
         */
        private val itemWidth = (srcFrame.width() * ScreenScaler.getRatio()).toInt()
        private val itemHeight = (srcFrame.height() * ScreenScaler.getRatio()).toInt()

        override fun getCount(): Int = imagePaths.size

        override fun getItem(position: Int): Any = imagePaths[position]

        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * A recycled convertView is reused as an ImageView. The image file is read on every call,
         * and a file that Drawable.createFromPath cannot decode leaves the view blank.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // The parent is expected to be an AdapterView. Any other parent throws
            // ClassCastException.
            val adapterView = parent as AdapterView<*>
            val view: View
            val imageView: ImageView
            if (convertView == null) {
                imageView = ImageView(parent.context)
                view = imageView
            } else {
                imageView = convertView as ImageView
                view = convertView
            }
            imageView.layoutParams = RelativeLayout.LayoutParams(itemWidth, itemHeight)
            val imagePath = imagePaths[position]
            imageView.setImageDrawable(Drawable.createFromPath(imagePath))
            // The listener is replaced on every bind so that a recycled view reports its current
            // position.
            view.setOnClickListener(AdapterItemClickListener(adapterView, position))
            return view
        }

        private class AdapterItemClickListener(private val adapterView: AdapterView<*>,
                                               private val position: Int) : View.OnClickListener {
            override fun onClick(v: View?) {
                adapterView.performItemClick(v, position, position.toLong())
            }
        }
    }

    class RoundingFloatEvaluator : FloatEvaluator() {
        /**
         * Rounds the linearly interpolated value to the nearest whole number, with halves rounding
         * up. Between 0 and 1, it returns 1 from fraction 0.5 onward.
         */
        override fun evaluate(fraction: Float, startValue: Number, endValue: Number): Float {
            val number = super.evaluate(fraction, startValue, endValue)!!
            return Math.round(number).toFloat()
        }
    }

    /**
     * The caller only invokes this when tapArea is non-null. The overlay is sized and positioned
     * with the same scaling as the gallery, and it has no drawing of its own.
     */
    private fun createTapAreaView(context: Context, widget: Gallery): View {
        val view = View(context)
        val tapArea = widget.tapArea!!
        val w = (tapArea.width() * ScreenScaler.getRatio()).toInt()
        val h = (tapArea.height() * ScreenScaler.getRatio()).toInt()
        view.layoutParams = RelativeLayout.LayoutParams(w, h)
        view.x = ScreenScaler.scaleWithOffset(tapArea.left).toFloat()
        view.y = ScreenScaler.scaleWithoutOffset(tapArea.top).toFloat()
        return view
    }
}
