/*
 * Holds screen scaling state in static fields, which configure fills once from an Activity and the
 * static scale, anchor and getter methods then read. There are two schemes. ratio and offsetX fit
 * a 1024x768 design onto the real screen and center it horizontally. scale maps layout units
 * depending on device type. configure must run first, or every method works with zeros.
 * idlingResource lets Espresso tests wait until that has happened.
 */
package norlator.mobile.wub.de.apothekeelixier.utils;

import android.app.Activity;
import android.graphics.Point;

import androidx.test.espresso.IdlingResource;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.HomeScreenWidget;

/**
 * Scales coordinates depending on the screen resolution and the orientation.
 */
public class ScreenScaler {

  /**
   * Becomes idle once the scaler has been configured.
   */
  public static UtilsIdlingResource idlingResource = new UtilsIdlingResource();
  static float ratio;
  static float retinaRatio;
  static int offsetX;
  static float scale;
  static int layoutWidth;
  static int layoutHeight;
  static int maxTextureSize;
  static int screenHeight;
  static int screenWidth;
  static boolean isTablet;

  /**
   * Horizontal margin that centers a 1024-unit design, scaled by scale, inside layoutWidth. For
   * example, layoutWidth 1280 and layoutHeight 768 give scale 1.0 and a margin of (1280-1024)/2 =
   * 128.
   */
  private static int x1() {
    return (int) ((layoutWidth - scale * 1024.0) / 2.0);
  }

  /**
   * Tablets get the centering margin added, while phones scale from 0.
   */
  public static int scaleX(int x) {
    if (isTablet) {
      return (int) (x1() + x * scale);
    } else {
      return (int) (x * scale);
    }
  }

  /**
   * Right anchors sit flush with the layout's right edge, so layoutWidth 1080 and measuredWidth
   * 200 give 880.
   */
  public static int anchorX(HomeScreenWidget.AnchorType anchorType, int measuredWidth) {
    switch (anchorType) {
      case TOP_LEFT: case BOTTOM_LEFT:
        return 0;
      case TOP_RIGHT: case BOTTOM_RIGHT:
        return layoutWidth - measuredWidth;
      default:
        throw new RuntimeException("Something is wrong with parsed anchor");
    }
  }

  public static void configure(Activity activity, DeviceType deviceType, int layoutWidth, int layoutHeight) {
    // The device running the app.
    Point screenPoint = new Point();
    activity.getWindowManager().getDefaultDisplay().getRealSize(screenPoint);
    screenHeight = screenPoint.y;
    screenWidth = screenPoint.x;

    AppLog.verbose("Immersive mode supported");

    // The smaller axis ratio is used so the whole design fits. For a 1920x1080 screen, 1.875 and
    // 1.40625 give 1.40625, and offsetX is (1920-1440)/2 = 240.
    ratio = Math.min(screenWidth / 1024f, screenHeight / 768f);
    AppLog.verbose("Screen " + screenHeight + " " + screenWidth + " ratio used = " + ratio);
    offsetX = (int) ((screenWidth - ratio * 1024) / 2f);

    // Uses the same fit against a 2048x1536 design, so the result is half of ratio.
    retinaRatio = Math.min(screenWidth / 2048f, screenHeight / 1536f);
    AppLog.verbose("Screen (retina) " + screenHeight + " " + screenWidth + " ratio used = " +
        ratio);

    maxTextureSize = ImageUtils.getMaxTextureSize();
    ScreenScaler.layoutWidth = layoutWidth;
    ScreenScaler.layoutHeight = layoutHeight;

    isTablet = deviceType == DeviceType.TABLET;
    // Tablets fit 768 units to the layout height, and phones fit 320 units to the width. A phone
    // layoutWidth of 1080 gives scale 3.375.
    if (isTablet) {
      scale = layoutHeight / 768f;
    } else {
      scale = layoutWidth / 320f;
    }

    // Runs after every field is set, so a test that sees idle reads a fully configured scaler.
    idlingResource.markIdle();
  }

  public static int getScreenHeight() {
    return screenHeight;
  }

  public static int scale(int x) {
    return (int) (x * scale);
  }

  public static int anchorY(HomeScreenWidget.AnchorType anchorType, int measuredHeight) {
    switch (anchorType) {
      case TOP_LEFT: case TOP_RIGHT:
        return 0;
      case BOTTOM_LEFT: case BOTTOM_RIGHT:
        return layoutHeight - measuredHeight;
      default:
        throw new RuntimeException("Something is wrong with parsed anchor");
    }
  }

  public static float getScale() {
    return scale;
  }

  public static int scaleWithOffset(int i) {
    // Maps a design x coordinate to screen pixels, including the centering offset.
    // scaleWithoutOffset is for widths and sizes.
    return (int) (i * ratio + offsetX);
  }

  public static int getMaxTextureSize() {
    return maxTextureSize;
  }

  public static int scaleWithoutOffset(int width) {
    return (int) (width * ratio);
  }

  public static float getRatio() {
    return ratio;
  }

  public static float getRetinaRatio() {
    return retinaRatio;
  }

  public static int getScreenWidth() {
    return screenWidth;
  }

  /**
   * IdlingResource that turns idle once {@link #configure} has run.
   */
  public static class UtilsIdlingResource implements IdlingResource {

    /**
     * The flag is volatile and the methods are synchronized, because configure and the test thread
     * may run on different threads.
     */
    volatile boolean idle = false;
    ResourceCallback callback = null;

    protected synchronized void markIdle() {
      idle = true;
      if(callback != null) {
        callback.onTransitionToIdle();
      }
    }

    @Override
    public String getName() {
      return "String utils idling resource";
    }

    @Override
    public synchronized boolean isIdleNow() {
      return idle;
    }

    @Override
    public synchronized void registerIdleTransitionCallback(ResourceCallback resourceCallback) {
      // If the resource is already idle, the callback fires at once, so a callback registered
      // after configure is not missed.
      callback = resourceCallback;
      if(idle) {
        resourceCallback.onTransitionToIdle();
      }
    }
  }

}
