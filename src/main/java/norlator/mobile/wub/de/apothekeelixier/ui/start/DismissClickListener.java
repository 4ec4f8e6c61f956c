/*
 * Dialog button listener that dismisses the dialog and then runs the given Kotlin callback, so the
 * callback always runs after the dialog is closed.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DismissClickListener implements DialogInterface.OnClickListener {
   final Function0 callback;

   public DismissClickListener(Function0 callback) {
      super();
      this.callback = callback;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.callback.invoke();
   }
}
