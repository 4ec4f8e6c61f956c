/*
 * Shows the table of contents in a title-less, transparent dialog anchored to the top-left corner,
 * with layout and article loading delegated to a TocViewBuilder. Page clicks reach the given
 * listener through that builder, a double tap anywhere calls the close listener, and dismissing
 * releases the builder.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.core.view.GestureDetectorCompat;

import norlator.mobile.wub.de.apothekeelixier.ui.commons.DoubleTapListener;
import norlator.mobile.wub.de.apothekeelixier.ui.commons.GestureListener;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;

import mobile.wub.de.StBartholomaeusApotheke.R;

/**
 * Dialog presenting ToC view; a double tap notifies the close listener.
 */
public class TableOfContentsDialog extends Dialog implements DialogInterface.OnDismissListener {

  TocViewBuilder tocBuilder;

  DialogCloseListener closeListener;

  GestureDetectorCompat gestureDetector;

  public TableOfContentsDialog(Context context, int magazineSize, View.OnClickListener pageClickListener,
                               DialogCloseListener closeListener, NavigationController navigationController) {
    super(context);
    // The dialog listens to its own dismissal, so the builder is released however the dialog
    // closes.
    setOnDismissListener(this);
    // Inflated without a parent, so the root layout params in the XML are not applied.
    View view = LayoutInflater.from(context).inflate(R.layout.toc_dialog_layout, null);
    tocBuilder = new TocViewBuilder(context, view, magazineSize, navigationController);
    tocBuilder.setClickListener(pageClickListener);
    this.closeListener = closeListener;
    // Must precede setContentView, because Android rejects window features requested after content
    // is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    setContentView(view);
    getWindow().getAttributes().gravity = Gravity.TOP | Gravity.LEFT;
    gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener());
    gestureDetector.setOnDoubleTapListener(new DoubleTapListener() {
      @Override
      public boolean onDoubleTap(MotionEvent e) {
        DialogCloseListener listener = TableOfContentsDialog.this.closeListener;
        if (listener != null) {
          listener.onTocClosed();
        }
        // Returning false leaves the event unconsumed; closing is up to the listener.
        return false;
      }
    });
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Every event reaches the detector before normal dispatch, so double taps register even over
    // child views that consume touches.
    gestureDetector.onTouchEvent(event);
    return super.dispatchTouchEvent(event);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Stops article delivery and drops the lists and context held by the builder.
    tocBuilder.release();
  }

  public interface DialogCloseListener {
    void onTocClosed();
  }
}
