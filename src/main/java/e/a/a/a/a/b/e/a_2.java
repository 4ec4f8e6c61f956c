package e.a.a.a.a.b.e;

import android.content.Context;
import android.view.View;

import eu.inmite.android.lib.validations.form.iface.IValidationCallback;

import e.a.a.a.a.b.c_2.c_3;

import java.util.Collection;
import java.util.List;

/**
 * Validation callback that reports only the first error and passes the views that passed
 * validation to a hook.
 */
public abstract class a_2 implements IValidationCallback {

    // whether the first invalid view requests focus
    protected final boolean b;
    protected final Context a;

    public a_2(Context context, boolean focusOnError) {
        this.b = focusOnError;
        this.a = context;
    }

    @Override
    public void validationComplete(boolean result, List<c_3> validationErrors, List<View> successfullyValidatedViews) {
        if (!validationErrors.isEmpty()) {
            c_3 invalidView = validationErrors.get(0);
            if (b) {
                invalidView.a.requestFocus();
            }
            a(invalidView);
        }
        // Runs whether or not there were errors, so views that passed are handled in the same
        // call.
        if (!successfullyValidatedViews.isEmpty()) {
            a(successfullyValidatedViews);
        }
    }

    // shows the error of the first invalid view
    protected abstract void a(c_3 invalidView);

    // clears errors of the views that passed validation
    protected void a(Collection<View> successfullyValidatedViews) {
    }
}
