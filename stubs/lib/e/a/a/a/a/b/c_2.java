package e.a.a.a.a.b;

// Stand-in for the Komensky validation library (eu.inmite.android.lib.validations; not served by any
// registry here): only the members this app calls.
// This is the library's form validator under the shrunk name the app's code and its kept callback
// classes (e.a.a.a.a.b.e.*) use: a(target, callback) checks the target's @NotEmpty text views in
// their order and hands the outcome to the callback; c_3 is one failed view with its message.

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.iface.IValidationCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class c_2 {

    public static final class c_3 {
        public final View a;
        public final String b;

        public c_3(View view, String message) {
            this.a = view;
            this.b = message;
        }
    }

    private c_2() {
    }

    public static boolean a(Object target, IValidationCallback callback) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(NotEmpty.class)) {
                    fields.add(field);
                }
            }
        }
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field f1, Field f2) {
                return Integer.compare(f1.getAnnotation(NotEmpty.class).order(), f2.getAnnotation(NotEmpty.class).order());
            }
        });
        List<c_3> failed = new ArrayList<>();
        List<View> passed = new ArrayList<>();
        for (Field field : fields) {
            Object value;
            try {
                field.setAccessible(true);
                value = field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (!(value instanceof TextView)) {
                continue;
            }
            TextView view = (TextView) value;
            if (TextUtils.isEmpty(view.getText())) {
                failed.add(new c_3(view, view.getContext().getString(field.getAnnotation(NotEmpty.class).messageId())));
            } else {
                passed.add(view);
            }
        }
        boolean result = failed.isEmpty();
        if (callback != null) {
            callback.validationComplete(result, failed, passed);
        }
        return result;
    }
}
