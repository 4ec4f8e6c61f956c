/*
 * A Picasso transformation that paints the image into a rounded rectangle inset by the border
 * width, then strokes a rounded border in the given color on top. key() includes all three
 * parameters so Picasso's cache keeps differently styled results apart.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

class RoundedEdgeTransformation(
    private val borderColor: Int,
    private val borderWidth: Float,
    private val radius: Float
) : Transformation {
    private fun createBorderPaint(): Paint {
        val borderPaint = Paint()
        borderPaint.color = borderColor
        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = borderWidth
        return borderPaint
    }

    /**
     * Each side is inset by borderWidth. For example, a 100x100 bitmap with a border of 4 gives a
     * rectangle from 4,4 to 96,96.
     */
    private fun Bitmap.getInsetBounds() =
        RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth)

    private fun Bitmap.createBitmapPaint(): Paint {
        val imagePaint = Paint()
        imagePaint.isAntiAlias = true
        // The shader samples the source at its own coordinates, so the inset rectangle shows the
        // matching part of the image, and CLAMP repeats edge pixels beyond its bounds.
        imagePaint.shader = BitmapShader(this, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        return imagePaint
    }

    override fun key() = "RoundedEdgeTransformation(borderColor=$borderColor, borderWidth=$borderWidth, radius=$radius)"

    override fun transform(source: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawRoundRect(source.getInsetBounds(), radius, radius, source.createBitmapPaint())

        // Picasso expects the source to be recycled when a different bitmap is returned.
        if (source != output) source.recycle()

        // The border is drawn after the image so the stroke lies on top. The stroke is centred on
        // the rectangle's edge, so half of its width falls inside the image area.
        canvas.drawRoundRect(source.getInsetBounds(), radius, radius, createBorderPaint())
        return output
    }
}
