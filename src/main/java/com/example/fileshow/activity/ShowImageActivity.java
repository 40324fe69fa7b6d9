/*
 * Displays one image from the URL in the launching Intent in a PhotoView, loaded with Glide. The
 * back button finishes the activity.
 */
package com.example.fileshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.example.fileshow.R;

public class ShowImageActivity extends AppCompatActivity {

    private PhotoView photoIm2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        photoIm2 = findViewById(R.id.photoIm2);
        Intent intent = getIntent();
        String fileUrl = intent.getStringExtra("fileUrl");
        if (fileUrl != null && fileUrl.length() > 1) {
            if (!fileUrl.startsWith("http")) {
                imageUrl = "http:" + fileUrl;
            } else {
                imageUrl = fileUrl;
            }
        }
        photoIm2.enable();
        photoIm2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this).load(imageUrl).into(photoIm2);

        findViewById(R.id.image_left).setOnClickListener(view -> {
            finish();
        });
    }

    private String imageUrl;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
