/*
 * Stand-in for Fresco's SimpleDraweeView (Fresco is not served as a jar for the class path): an
 * ImageView that shows local URIs (file, content, android.resource) and resources. Remote images
 * are not fetched; the view stays empty for them.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            setImageDrawable(null);
            return;
        }
        super.setImageURI(uri);
    }

    public void setActualImageResource(int resId) {
        setImageResource(resId);
    }
}
