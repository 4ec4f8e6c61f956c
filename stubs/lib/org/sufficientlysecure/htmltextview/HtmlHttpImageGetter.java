package org.sufficientlysecure.htmltextview;

// Stand-in for HtmlTextView's HtmlHttpImageGetter (not served by any registry here): only the
// members this app calls. Each <img> gets an empty placeholder; the picture is fetched from its
// URL off the main thread and the text view is redrawn once it has arrived.

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.DrawableWrapper;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public HtmlHttpImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final DrawableWrapper placeholder = new DrawableWrapper(new ColorDrawable(0)) {
        };
        placeholder.setBounds(0, 0, 0, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(source).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        Drawable image = new BitmapDrawable(textView.getResources(), bitmap);
                        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                        placeholder.setDrawable(image);
                        placeholder.setBounds(image.getBounds());
                        // Setting the same text again makes the view measure the image's new size.
                        textView.setText(textView.getText());
                    }
                });
            }
        }).start();
        return placeholder;
    }
}
