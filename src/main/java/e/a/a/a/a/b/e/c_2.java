/*
 * Reports the first failing entry as a short toast, built from context a and the text b of that
 * entry.
 */
package e.a.a.a.a.b.e;

import android.content.Context;
import android.widget.Toast;

import e.a.a.a.a.b.c_2.c_3;

public class c_2 extends a_2 {

    public c_2(Context context) {
        this(context, false);
    }

    public c_2(Context context, boolean focusOnError) {
        super(context, focusOnError);
    }

    @Override
    protected void a(c_3 invalidView) {
        Toast.makeText(a, invalidView.b, Toast.LENGTH_SHORT).show();
    }
}
