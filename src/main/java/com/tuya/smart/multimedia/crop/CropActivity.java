package com.tuya.smart.multimedia.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;

/**
 * Crops a picture to a square for an avatar or icon. The picture is the intent's data, or else one
 * that the user picks; the square is cut from its middle and scaled to outputX by outputY. With
 * "return-data" the bitmap comes back in the result's extra "data"; the result's data is always
 * the picture's uri.
 */
public class CropActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Uri source = getIntent().getData();
        if (source != null) {
            crop(source);
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri source) {
        Bitmap picture = null;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
            // an unreadable picture gives a cancelled result below
        }
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        int outputX = getIntent().getIntExtra("outputX", 0);
        int outputY = getIntent().getIntExtra("outputY", 0);
        if (outputX > 0 && outputY > 0) {
            square = Bitmap.createScaledBitmap(square, outputX, outputY, true);
        }
        Intent result = new Intent();
        result.setData(source);
        if (getIntent().getBooleanExtra("return-data", false)) {
            result.putExtra("data", square);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
