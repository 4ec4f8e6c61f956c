/*
 * Draws a bitmap larger than its frame and scrolls it along one axis with an endless linear
 * animation. The bitmap is captured through setImageBitmap or setImageDrawable instead of being
 * handed to ImageView, and onDraw paints it at the current offset. playAnimation builds a
 * TranslationAnimation whose applyTransformation writes offsetX and offsetY and requests a redraw,
 * so the view's own transform stays untouched. A bitmap must be set before playAnimation, which
 * reads its width and height.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Animation;
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler;

/**
 * Custom ImageView that moves its bitmap in the given direction/repeat mode/duration.
 */
public class AnimationView extends ImageView {

  private Matrix matrix = new Matrix();

  private Bitmap bitmap;

  private int offsetX;

  private int offsetY;

  private Animation animation;

  public AnimationView(Context context, Animation animation) {
    super(context);
    setAnimation(animation);
  }

  private void setAnimation(Animation animation) {
    this.animation = animation;
  }

  public void playAnimation() {
    // Frame size scaled to screen pixels; for example, a frame right edge of 300 at ratio 2 gives
    // 600 visible pixels.
    final int animationWidth = (int) (animation.getFrame().right * ScreenScaler.getRatio());
    final int animationHeight = (int) (animation.getFrame().bottom * ScreenScaler.getRatio());
    final long duration = animation.getAnimationTime();
    // Reversing repeats play each half of a there-and-back cycle separately, so halving makes one
    // full cycle last the given time; a 4000 ms ping-pong moves 2000 ms each way.
    final long animationDuration = (animation.getMode() == Animation.AnimationMode.PING_PONG ? duration / 2 : duration);
    TranslationAnimation outAnim = null;
    switch (animation.getDirection()) {
      case LEFT_RIGHT:
        // Offsets run from minus the hidden overflow to 0; a 1000-pixel bitmap in a 600-pixel
        // frame goes from -400 to 0, ending with its left edge at the frame's left edge.
        outAnim = new TranslationAnimation(-bitmap.getWidth() + animationWidth, 0, 0, 0, animationDuration);
        break;
      case RIGHT_LEFT:
        outAnim = new TranslationAnimation(0, -bitmap.getWidth() + animationWidth, 0, 0, animationDuration);
        break;
      case TOP_BOTTOM:
        outAnim = new TranslationAnimation(0, 0, -bitmap.getHeight() + animationHeight, 0, animationDuration);
        break;
      case BOTTOM_TOP:
        outAnim = new TranslationAnimation(0, 0, 0, -bitmap.getHeight() + animationHeight, animationDuration);
        break;
      default:
        AppLog.debug("Unsupported animation direction " + animation.getDirection());
    }

    // Repeats without end; LOOPING jumps back to the start, PING_PONG runs back the way it came,
    // and any other mode keeps the Animation default repeat mode.
    outAnim.setRepeatCount(android.view.animation.Animation.INFINITE);
    if (animation.getMode() == Animation.AnimationMode.LOOPING)
      outAnim.setRepeatMode(android.view.animation.Animation.RESTART);
    else if (animation.getMode() == Animation.AnimationMode.PING_PONG) {
      outAnim.setRepeatMode(android.view.animation.Animation.REVERSE);
    }

    startAnimation(outAnim);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The bitmap is drawn by hand at the animated offset, then super draws any non-bitmap drawable
    // passed on in setImageDrawable.
    if (bitmap != null) {
      matrix.reset();
      matrix.setTranslate(offsetX, offsetY);

      canvas.drawBitmap(bitmap, matrix, null);
    }
    super.onDraw(canvas);
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    bitmap = bm;
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    if (drawable instanceof BitmapDrawable) {
      bitmap = ((BitmapDrawable) drawable).getBitmap();
    } else {
      super.setImageDrawable(drawable);
    }
  }

  /**
   * Offset-only animation: it never writes to the Transformation, so the view's matrix stays fixed
   * while onDraw shifts the bitmap.
   */
  private class TranslationAnimation extends android.view.animation.Animation {

    private float fromX;

    private float toX;

    private float fromY;

    private float toY;

    public TranslationAnimation(float fromX, float toX, float fromY, float toY, long duration) {
      super();
      this.fromX = fromX;
      this.toX = toX;
      this.fromY = fromY;
      this.toY = toY;
      this.setInterpolator(new LinearInterpolator());
      setDuration(duration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      super.applyTransformation(interpolatedTime, t);
      // Linear blend between the end points; from -400 to 0 at time 0.25 gives -300.
      offsetX = (int) ((toX - fromX) * interpolatedTime + fromX);
      offsetY = (int) ((toY - fromY) * interpolatedTime + fromY);
      // Schedules onDraw so the new offset becomes visible.
      postInvalidate();
    }

    @Override
    public boolean willChangeTransformationMatrix() {
      return false;
    }
  }

}
