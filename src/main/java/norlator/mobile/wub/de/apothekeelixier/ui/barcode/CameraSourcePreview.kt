/*
 * A ViewGroup that hosts a SurfaceView for camera frames and starts a CameraSource only when two
 * conditions hold: a start has been requested and the surface exists. start/setCameraSource record
 * the request, surfaceCreated records readiness, and onLayout retries as well. Whichever event
 * arrives last actually starts the camera. Starting also passes the preview dimensions to the
 * overlay and clears it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.barcode

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import com.google.android.gms.vision.CameraSource
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import java.io.IOException

class CameraSourcePreview (private val mContext: Context, attrs: AttributeSet): ViewGroup (mContext, attrs) {

    private val surfaceView: SurfaceView = SurfaceView(mContext)
    /**
     * Set by setCameraSource and cleared only after a successful start, so later layout passes do
     * not restart the camera.
     */
    private var startRequested: Boolean = false
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    private var surfaceReady: Boolean = false
    private var cameraSource: CameraSource? = null

    private var graphicOverlay: GraphicOverlay? = null

    init {
        surfaceView.holder.addCallback(SurfaceCallback())
        addView(surfaceView)
    }

    @SuppressLint("MissingPermission")
    @Throws(IOException::class)
    private fun startIfReady() {
        if (startRequested && surfaceReady) {
            cameraSource!!.start(surfaceView.holder)
            if (graphicOverlay != null) {
                val size = cameraSource!!.previewSize
                // The overlay always gets the longer side as width. Previews of 1280x720 and
                // 720x1280 both give 1280x720.
                val min = Math.min(size.width, size.height)
                val max = Math.max(size.width, size.height)
                graphicOverlay!!.setCameraInfo(max, min, cameraSource!!.cameraFacing)
                graphicOverlay!!.clear()
            }
            // If start throws, execution never reaches this line, so the request stays pending and
            // the next layout or surface creation tries again.
            startRequested = false
        }
    }

    @Throws(IOException::class)
    fun start(cameraSource: CameraSource, overlay: GraphicOverlay) {
        this.graphicOverlay = overlay
        setCameraSource(cameraSource)

    }

    @Throws(IOException::class)
    fun setCameraSource(source: CameraSource?) {
        // A null source stops the current camera before the reference is dropped.
        if (source==null){
            stopPreview()
        }
        cameraSource = source
        if (cameraSource != null) {
            startRequested = true
            startIfReady()
        }
    }

    fun stopPreview(){
        // Stops the camera without releasing it or dropping the reference.
        if(cameraSource!=null){
            cameraSource!!.stop()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top

        for (i in 0 until childCount) {
            // Every child, including the surface view, fills the whole group with no aspect-ratio
            // adjustment.
            getChildAt(i).layout(0, 0, width, height)
        }

        try {
            // Failures are logged; startRequested stays set for a later attempt.
            startIfReady()
        } catch (e: IOException) {
            loge("Could not start camera source.", e)
        }

    }

    private inner class SurfaceCallback : SurfaceHolder.Callback {

        override fun surfaceCreated(surface: SurfaceHolder) {
            surfaceReady = true
            try {
                startIfReady()
            } catch (e: IOException) {
                loge("Could not start camera source.", e)
            }

        }

        override fun surfaceDestroyed(surface: SurfaceHolder) {
            // The camera is not stopped here. Only future start attempts are blocked until the
            // surface is recreated.
            surfaceReady = false
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    }

}
