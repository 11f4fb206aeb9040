// Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo.cropper, not served here):
// the crop screen.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the image to crop under its title, with Crop (android.R.id.button1) and Cancel
 * (android.R.id.button2). Crop keeps the largest centred part of the image with the asked aspect
 * ratio (the whole image when the ratio is not fixed), writes it as a JPEG file in the cache
 * directory and answers RESULT_OK with its file Uri; an image that can't be read answers
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error. Cancel answers RESULT_CANCELED.
 */
public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {

    private Uri source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setId(android.R.id.title);
        title.setText(getIntent().getCharSequenceExtra(CropImage.EXTRA_TITLE));
        title.setTextSize(18);
        title.setPadding(32, 32, 32, 32);
        screen.addView(title);
        ImageView image = new ImageView(this);
        image.setImageURI(source);
        image.setAdjustViewBounds(true);
        screen.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        screen.addView(buttons);
        addButton(buttons, android.R.id.button2, "Cancel");
        addButton(buttons, android.R.id.button1, "Crop");
        setContentView(screen);
    }

    private void addButton(LinearLayout row, int id, String text) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(this);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == android.R.id.button2) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, crop()));
            } catch (IOException e) {
                setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
            }
        }
        finish();
    }

    /** Crops the image and writes it to a new file, whose Uri it returns. */
    private Uri crop() throws IOException {
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null) {
            throw new IOException("Not an image: " + source);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        if (getIntent().getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
            int x = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
            int y = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
            width = Math.min(width, image.getHeight() * x / y);
            height = width * y / x;
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
