package com.github.chrisbanes.photoview;

// Stand-in for PhotoView 2.x (not served by any registry here): only the members this app calls.
// A plain image view without zoom gestures.

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
