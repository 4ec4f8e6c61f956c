package eu.inmite.android.lib.validations.form.annotations;

// Stand-in for the Komensky validation library (eu.inmite.android.lib.validations; not served by any
// registry here): only the members this app calls.
// Marks a text field that must not be empty; messageId is the error text, order the checking order.

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotEmpty {
    int messageId();

    int order();
}
