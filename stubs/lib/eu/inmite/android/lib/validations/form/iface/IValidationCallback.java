package eu.inmite.android.lib.validations.form.iface;

// Stand-in for the Komensky validation library (eu.inmite.android.lib.validations; not served by any
// registry here): only the members this app calls.
// The failure type is named as the app's kept callbacks (e.a.a.a.a.b.e.*) name it.

import android.view.View;

import e.a.a.a.a.b.c_2;

import java.util.List;

public interface IValidationCallback {
    void validationComplete(boolean result, List<c_2.c_3> failedValidations, List<View> passedValidations);
}
