/*
 * Builds the Android view for one Image widget on an issue page, and loads or releases its bitmap
 * as the reader moves through the issue. createView reads the image's pixel size once through
 * ScaledImageSize and then picks one of four layouts: a centered image clipped to the screen, a
 * scrollable image, a zoomable TouchImageView, or a plain image filling its frame. A scrollable
 * image uses a scroll view when it is small and a tiled RecyclerView when it is large. A
 * subscription to navigation positions loads the image when the widget should be shown and clears
 * it otherwise. A second subscription, filtered to this widget's position, disposes both
 * subscriptions when the screen reports ON_DESTROY_VIEW.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import norlator.mobile.wub.de.apothekeelixier.commons.logw
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Image
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Image.ImageScrollPin
import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.ImageSizeCalculator
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.ViewBuilder
import norlator.mobile.wub.de.apothekeelixier.ui.cache.ImageTileAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.cache.ImageWorker
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.CustomHorizontalScrollView
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.CustomVerticalScrollView
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController.ScreenEvent
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController.ScreenState
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.TouchImageView
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.ImageUtils
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

import java.io.File
import java.io.IOException
import javax.inject.Inject

class ImageViewBuilder @Inject constructor(
        navigationController: NavigationController,
        private val widgetController: ScreenStateController,
        imageResizeManager: ImageSizeCalculator
) : ViewBuilder<Image>() {

    /**
     * Held as nullable, but createView dereferences it with !!, so it must be set before any view
     * is built.
     */
    private val navigationController: NavigationController? = navigationController

    /**
     * Only loadSizedImage reads this, with !!, for zoomable images.
     */
    private var imageResizeManager: ImageSizeCalculator? = imageResizeManager

    /**
     * Scales the image's pixel size so that one side equals the scaled frame side, keeping the
     * aspect ratio. For example, an image of 2000x1000 with fitToHeight, a frame height of 400 and
     * a ratio of 1.5 gives scaledHeight 600 and scaledWidth 2000*600/1000 = 1200. The division is
     * on Int, so a zero pixel dimension on the divided side throws ArithmeticException.
     */
    private class ScaledImageSize(model: Image,
                                  val fitToHeight: Boolean) {
        /**
         * These are the raw pixel dimensions from the file; decodeImageRegion and placeCentered
         * use them unscaled.
         */
        val imageWidth: Int
        val imageHeight: Int
        val scaledWidth: Int
        val scaledHeight: Int

        init {
            val point = ImageUtils.getImageSize(model.directoryPath!! + model.path!!)
            imageWidth = point.x
            imageHeight = point.y
            val frame = model.frame
            if (fitToHeight) {
                val scaledFrameHeight = (frame.height() * ScreenScaler.getRatio()).toInt()
                // Multiplying before dividing keeps precision, because Int division truncates.
                scaledWidth = point.x * scaledFrameHeight / point.y
                scaledHeight = scaledFrameHeight
            } else {
                val scaledFrameWidth = (frame.width() * ScreenScaler.getRatio()).toInt()
                scaledHeight = point.y * scaledFrameWidth / point.x
                scaledWidth = scaledFrameWidth
            }
        }
    }

    override fun createView(
            model: Image,
            parentLayout: ViewGroup,
            ctx: Context,
            details: PharmacyDetails?
    ): View {

        // A scrollable image whose larger scaled side reaches this texture limit is split into
        // tiles instead of being drawn as one bitmap.
        val tileSize = ScreenScaler.getMaxTextureSize()
        val fitToHeight = isWideAspect(model)
        val imageSize = ScaledImageSize(model, fitToHeight)

        val disposables = CompositeDisposable()
        // Caches the decoded region for the centered case, so later position updates reuse it
        // instead of decoding again. It is recycled when the widget leaves the loaded range.
        var imageFromMemory: Bitmap? = null

        val targetImageView: ImageView
        val view: View

        // The branch order is a priority: centerPoint wins over isScrollable, and isScrollable
        // wins over isZoomable. The loading code in the subscription below follows the same order.
        when {
            model.centerPoint != null -> {
                targetImageView = ImageView(ctx)
                view = placeCentered(model, targetImageView, imageSize)
            }
            model.isScrollable -> {
                targetImageView = ImageView(ctx)
                val path = model.directoryPath!! + model.path!!
                val imageRegion = Rect(model.frame.left, model.frame.top, imageSize.scaledWidth, imageSize.scaledHeight)
                val largerFrameSide = Math.max(imageSize.scaledWidth, imageSize.scaledHeight)
                view = if (largerFrameSide >= tileSize) {
                    // At least three tiles are used. For example, with tileSize 4096, a side of
                    // 9000 gives 9000/4096 = 2, which is raised to 3, and a side of 20000 gives 4.
                    val numberOfTiles = Math.max(largerFrameSide / tileSize, 3)
                    createRecyclerView(ctx, model, imageRegion, path, numberOfTiles, fitToHeight, imageSize)
                } else {
                    wrapInScrollView(ctx, model, targetImageView, fitToHeight, imageSize)
                }
            }
            model.isZoomable -> {
                targetImageView = TouchImageView(ctx)
                view = placeInFrame(model, targetImageView)
            }
            else -> {
                targetImageView = ImageView(ctx)
                // setOnClickListener also makes the view clickable, so taps on the image are
                // consumed even though nothing happens.
                targetImageView.setOnClickListener(NoOpClickListener)
                view = placeFullFrame(model, targetImageView)
            }
        }

        // Each position update either loads the image for the chosen layout or frees it. The tiled
        // RecyclerView case loads nothing here because ImageTileAdapter loads its own tiles.
        disposables += navigationController!!.observeCurrentPosition().subscribe({ positionInfo ->
            if (model.shouldLoadWidget(positionInfo)) {
                when {
                    model.centerPoint != null -> try {
                        decodeImageRegion(imageFromMemory, model, targetImageView, imageSize)
                        // Keeps the bitmap just set, so the next update passes it back to
                        // decodeImageRegion for reuse.
                        imageFromMemory = (targetImageView.drawable as? BitmapDrawable)?.bitmap
                    } catch (e: IOException) {
                        AppLog.error("Safe image view error ", e)
                    }
                    model.isScrollable -> {
                        // Loads here only when the larger scaled side is below the tile size, so
                        // the scroll view is used; otherwise this widget loads nothing here.
                        if (Math.max(imageSize.scaledWidth, imageSize.scaledHeight) < tileSize) {
                            loadResizedImage(ctx, model, targetImageView, imageSize)
                        }
                    }
                    model.isZoomable -> loadSizedImage(ctx, model, targetImageView)
                    else -> loadImageFile(ctx, model, targetImageView)
                }
            } else {
                // The drawable is cleared before recycling, so the ImageView never draws a
                // recycled bitmap.
                targetImageView.setImageDrawable(null)
                imageFromMemory?.recycle()
                imageFromMemory = null
            }
        })

        // Disposing the composite here also ends this subscription itself, so nothing runs after
        // the view is destroyed.
        disposables += widgetController.events()
                .filter(WidgetEventFilter(model))
                .subscribe(
                        DisposeOnDestroyConsumer(disposables),
                        { loge("WidgetController error", it) }
                )

        return view
    }

    /**
     * An image fitted to height is wider than its frame and scrolls horizontally. Otherwise it
     * scrolls vertically.
     */
    private fun wrapInScrollView(context: Context, source: Image, targetImageView: ImageView, fitToHeight: Boolean, imageSize: ScaledImageSize): View {
        val scrollView = if (fitToHeight)
            CustomHorizontalScrollView(context)
        else
            CustomVerticalScrollView(context)
        scrollView.layoutParams = createLayoutParams(source, imageSize)
        setFramePosition(source, scrollView)
        // The offset is in unscaled units, just like the frame, so it is scaled by the same ratio.
        scrollView.setOffset((source.offset * ScreenScaler.getRatio()).toInt())
        scrollView.addView(targetImageView)
        return scrollView
    }

    private fun placeInFrame(source: Image, targetImageView: ImageView): ImageView {
        targetImageView.layoutParams = createFrameParams(source)
        setFramePosition(source, targetImageView)
        return targetImageView
    }

    private fun placeFullFrame(source: Image, targetImageView: ImageView): ImageView {
        targetImageView.layoutParams = createFrameParams(source)
        setFramePosition(source, targetImageView)
        return targetImageView
    }

    /**
     * Truncating the scaled size to Int can give zero for very small frames or an unset ratio.
     * That case only logs a warning, and the view is still created.
     */
    private fun createFrameParams(source: Image): RelativeLayout.LayoutParams {
        val width = (source.frame.width() * ScreenScaler.getRatio()).toInt()
        val height = (source.frame.height() * ScreenScaler.getRatio()).toInt()

        if (width == 0 || height == 0) {
            logw("Creating image with 0 area - Check ScreenUtils")
        }

        return RelativeLayout.LayoutParams(width, height)
    }

    /**
     * A pin widens the viewport. LEFT stretches it from the screen's left edge to the frame's
     * right edge, RIGHT stretches it from the frame's left edge to the screen's right edge, and
     * BOTH uses the full screen width. For example, with ratio 2, frame left 50 and width 300,
     * LEFT gives 700. The width is then capped at the scaled image width, so a scaledWidth of 600
     * yields 600. Height is never changed, and the cap applies only when a pin is set.
     */
    private fun createLayoutParams(source: Image, imageSize: ScaledImageSize): RelativeLayout.LayoutParams {
        var width = (source.frame.width() * ScreenScaler.getRatio()).toInt()
        val height = (source.frame.height() * ScreenScaler.getRatio()).toInt()
        if (source.pinImage != null) {
            when (source.pinImage) {
                ImageScrollPin.LEFT -> width =
                        (source.frame.width() * ScreenScaler.getRatio() + source.frame.left * ScreenScaler.getRatio()).toInt()
                ImageScrollPin.RIGHT -> width =
                        (ScreenScaler.getScreenWidth() - source.frame.left * ScreenScaler.getRatio()).toInt()
                ImageScrollPin.BOTH -> {
                    width = ScreenScaler.getScreenWidth()
                }
                else -> {
                }
            }
            if (imageSize.scaledWidth < width) {
                width = imageSize.scaledWidth
            }
        }
        return RelativeLayout.LayoutParams(width, height)
    }

    /**
     * Lays out the image as tiles in a list whose direction matches the scroll direction of
     * wrapInScrollView. The tiles are read from path through ImageTileAdapter with the memory
     * cache.
     */
    @SuppressLint("WrongConstant")
    private fun createRecyclerView(context: Context, source: Image, imageRegion: Rect, path: String, numberOfTiles: Int, fitToHeight: Boolean, imageSize: ScaledImageSize): RecyclerView {
        val orientation = if (fitToHeight) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL
        val recyclerView = RecyclerView(context)
        recyclerView.layoutParams = createLayoutParams(source, imageSize)
        setFramePosition(source, recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context, orientation, false)
        recyclerView.adapter = ImageTileAdapter(context, imageRegion, path, numberOfTiles, orientation, ImageWorker.CacheLocation.MEM_CACHE, null)
        return recyclerView
    }

    /**
     * Picasso's fit() scales the bitmap to the target's measured size. A missing file only logs,
     * and the view stays empty.
     */
    private fun loadImageFile(context: Context, source: Image, target: ImageView) {
        val imagePath = source.directoryPath!! + source.path!!
        val file = File(imagePath)

        if (file.exists()) {
            val requestCreator = Picasso.with(context)
                    .load(file)
            requestCreator.fit()
            requestCreator.into(target)
        } else {
            logw("File $file does not exist!!!")
        }
    }

    /**
     * Passing 0 for one dimension lets Picasso derive it from the aspect ratio. A height-fitted
     * image is sized by scaledWidth, and the other case by scaledHeight.
     */
    private fun loadResizedImage(context: Context, source: Image, targetImageView: ImageView, imageSize: ScaledImageSize) {
        val fitToHeight = imageSize.fitToHeight
        val requestCreator = Picasso.with(context)
                .let { picasso ->
                    if (fitToHeight) {
                        picasso.load(File(source.directoryPath!! + source.path!!))
                                .apply { resize(imageSize.scaledWidth, 0) }
                    } else {
                        picasso.load(File(source.directoryPath!! + source.path!!))
                                .apply { resize(0, imageSize.scaledHeight) }
                    }
                }
        requestCreator.into(targetImageView)
    }

    /**
     * An event counts for this widget only when its position equals the widget's position.
     */
    private class WidgetEventFilter(private val image: Image) : Predicate<ScreenEvent> {
        @Throws(Exception::class)
        override fun test(widgetEvent: ScreenEvent): Boolean {
            return widgetEvent.position == image.position
        }
    }

    /**
     * Decodes only the part of the image that stays on screen when the image is centered at the
     * scaled centerPoint. For example, with screen height 1000, centerY 100 and imageHeight 600,
     * the top overflows (100-300 < 0) and the bottom does not (400 < 1000). That gives top =
     * 300-100 = 200 and bottom = 600, so 400 rows are decoded, which matches the frame height that
     * placeCentered computes.
     */
    @Throws(IOException::class)
    private fun decodeImageRegion(imageFromMemory: Bitmap?, source: Image, targetImageView: ImageView, imageSize: ScaledImageSize) {
        val bitmap = if (imageFromMemory == null) {
            var centerX = ScreenScaler.scaleWithOffset(source.centerPoint!!.x).toDouble()
            var centerY = ScreenScaler.scaleWithoutOffset(source.centerPoint!!.y).toDouble()

            val overflowTop = centerY - imageSize.imageHeight / 2.0 < 0
            val overflowLeft = centerX - imageSize.imageWidth / 2.0 < 0
            val overflowBottom = centerY + imageSize.imageHeight / 2.0 > ScreenScaler.getScreenHeight()
            val overflowRight = centerX + imageSize.imageWidth / 2.0 > ScreenScaler.getScreenWidth()

            // The branch for both sides overflowing and the branch for the top alone give the same
            // value. Only the check for bottom overflow differs between the top and bottom
            // computations.
            val top = if (overflowTop && overflowBottom)
                imageSize.imageHeight / 2.0 - centerY
            else if (overflowTop)
                imageSize.imageHeight / 2.0 - centerY
            else
                0.0
            val bottom = if (overflowTop && overflowBottom)
                imageSize.imageHeight / 2.0 + (ScreenScaler.getScreenHeight() - centerY)
            else if (overflowBottom)
                imageSize.imageHeight / 2.0 + (ScreenScaler.getScreenHeight() - centerY)
            else
                imageSize.imageHeight.toDouble()
            val left = if (overflowLeft && overflowRight)
                imageSize.imageWidth / 2.0 - centerX
            else if (overflowLeft)
                imageSize.imageWidth / 2.0 - centerX
            else
                0.0
            val right = if (overflowLeft && overflowRight)
                imageSize.imageWidth / 2.0 + (ScreenScaler.getScreenWidth() - centerX)
            else if (overflowRight)
                imageSize.imageWidth / 2.0 + (ScreenScaler.getScreenWidth() - centerX)
            else
                imageSize.imageWidth.toDouble()

            // The decoder is recycled in finally even when decodeRegion throws. The IOException
            // still reaches the catch in createView.
            val decoder = BitmapRegionDecoder.newInstance(source.directoryPath!! + source.path!!, false)
            try {
                decoder.decodeRegion(Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt()), null)
            } finally {
                decoder.recycle()
            }
        } else {
            imageFromMemory
        }

        targetImageView.setImageBitmap(bitmap)

    }

    /**
     * Sizes and positions the frame to the on-screen part of the centered image, using the same
     * overflow tests as decodeImageRegion. With the numbers from that example, startY is 0 and
     * frameHeight is 100+300 = 400, so the cropped bitmap fits the frame exactly.
     */
    private fun placeCentered(source: Image, targetImageView: ImageView, imageSize: ScaledImageSize): ImageView {
        val centerX = ScreenScaler.scaleWithOffset(source.centerPoint!!.x).toDouble()
        val centerY = ScreenScaler.scaleWithoutOffset(source.centerPoint!!.y).toDouble()

        val overflowTop = centerY - imageSize.imageHeight / 2.0 < 0
        val overflowLeft = centerX - imageSize.imageWidth / 2.0 < 0
        val overflowBottom = centerY + imageSize.imageHeight / 2.0 > ScreenScaler.getScreenHeight()
        val overflowRight = centerX + imageSize.imageWidth / 2.0 > ScreenScaler.getScreenWidth()

        val startX = if (overflowLeft && overflowRight) 0 else if (overflowLeft) 0 else (centerX - imageSize.imageWidth / 2.0).toInt()
        val startY = if (overflowTop && overflowBottom) 0 else if (overflowTop) 0 else (centerY - imageSize.imageHeight / 2.0).toInt()

        val frameWidth = if (overflowLeft && overflowRight)
            ScreenScaler.getScreenWidth()
        else if (overflowLeft)
            (centerX + imageSize.imageWidth / 2.0).toInt()
        else if (overflowRight)
            (ScreenScaler.getScreenWidth() - centerX + imageSize.imageWidth / 2.0).toInt()
        else
            imageSize.imageWidth

        val frameHeight = if (overflowTop && overflowBottom)
            ScreenScaler.getScreenHeight()
        else if (overflowTop)
            (centerY + imageSize.imageHeight / 2.0).toInt()
        else if (overflowBottom)
            (ScreenScaler.getScreenHeight() - centerY + imageSize.imageHeight / 2.0).toInt()
        else
            imageSize.imageHeight

        // CENTER draws the bitmap unscaled in the middle of the frame, so decoded pixels map one
        // to one onto screen pixels.
        targetImageView.scaleType = ImageView.ScaleType.CENTER

        val params = RelativeLayout.LayoutParams(frameWidth, frameHeight)
        targetImageView.layoutParams = params

        // setting X and Y for image inside frame
        targetImageView.x = startX.toFloat()
        targetImageView.y = startY.toFloat()

        return targetImageView
    }

    /**
     * Returns true when the frame width differs from the image width by more than the frame height
     * differs from the image height, and then the image is fitted to height. For example, a frame
     * of 300x400 with an image of 1200x400 gives 900 > 0, which is true.
     */
    private fun isWideAspect(source: Image): Boolean {
        val size = ImageUtils.getImageSize(source.directoryPath!! + source.path!!)
        return Math.abs(source.frame.width() - size.x) > Math.abs(source.frame.height() - size.y)
    }

    /**
     * The x position uses scaleWithOffset and the y position uses scaleWithoutOffset. The LEFT and
     * BOTH pins move x to 0, matching the widened width from createLayoutParams.
     */
    private fun setFramePosition(source: Image, view: View) {
        var x = ScreenScaler.scaleWithOffset(source.frame.left)
        val y = ScreenScaler.scaleWithoutOffset(source.frame.top)
        if (source.pinImage != null) {
            when (source.pinImage) {
                ImageScrollPin.LEFT, ImageScrollPin.BOTH -> x = 0
                else -> {
                }
            }
        }
        view.x = x.toFloat()
        view.y = y.toFloat()
    }

    /**
     * Resizes the image to the bounds that ImageSizeCalculator returns for the file, instead of to
     * the frame size.
     */
    private fun loadSizedImage(context: Context, source: Image, targetImageView: ImageView) {
        val file = File(source.directoryPath!! + source.path!!)
        val fileUri = Uri.fromFile(file)
        val size = imageResizeManager!!.getBoundedSize(fileUri)
        val requestCreator = Picasso.with(context)
                .load(fileUri)
        requestCreator.resize(size.first.toInt(), size.second.toInt())
        requestCreator.into(targetImageView)
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }

    private class DisposeOnDestroyConsumer(
            private val disposables: CompositeDisposable
    ) : Consumer<ScreenEvent> {

        /**
         * Only ON_DESTROY_VIEW acts. It disposes every subscription made in createView, including
         * the one delivering this event, and all other states are ignored.
         */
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
}
