/*
 * On creation, reads the media URL and type from the intent. It plays the URL in the VideoView
 * when the type names VIDEO, and otherwise shows it as a picture, hiding whichever view is not
 * used.
 */
package com.tuya.smart.video.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.tuya.smart.message.R;
import com.tuya.smart.video.bean.MediaType;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Shows a message's attachment: extras "message_media_url" and "message_media_type" (a MediaType
 * name). Videos play in a VideoView; pictures show in an image view.
 */
public class VideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_media);
        String url = getIntent().getStringExtra("message_media_url");
        String type = getIntent().getStringExtra("message_media_type");
        ImageView picture = findViewById(R.id.iv_media);
        VideoView video = findViewById(R.id.vv_media);
        // Without a URL both views stay visible and empty, and nothing is loaded.
        if (url == null) {
            return;
        }
        // Any type but VIDEO, including null, PIC or ENCRYPT_PIC, takes the picture path.
        if (MediaType.VIDEO.name().equals(type)) {
            picture.setVisibility(View.GONE);
            video.setVideoURI(Uri.parse(url));
            video.start();
        } else {
            video.setVisibility(View.GONE);
            // Keeps only the text before the first '@': "a/b.jpg@s" becomes "a/b.jpg", and a URL
            // without '@' is used whole.
            picture.setImageURI(Uri.parse(url.split("@")[0]));
        }
    }
}
