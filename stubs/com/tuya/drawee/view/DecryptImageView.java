/*
 * Stand-in for the image view that shows encrypted camera pictures: the decryption runs in the
 * native security library, which is not here. Plain addresses load as in SimpleDraweeView; an
 * encrypted picture (an address with a key) is not decrypted, and the view shows its placeholder.
 */
package com.tuya.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class DecryptImageView extends SimpleDraweeView {

    public DecryptImageView(Context context) {
        super(context);
    }

    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uriString, byte[] key) {
        setController(null);
    }
}
