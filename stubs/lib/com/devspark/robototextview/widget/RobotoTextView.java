package com.devspark.robototextview.widget;

// Stand-in for RobotoTextView (served here only built on the old support library, which this app
// does not use): only the members this app calls. A plain text view in the default typeface.

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(Context context) {
        super(context);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
