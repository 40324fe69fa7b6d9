// Stand-in for MultiImageSelector (me.nereo.multi_image_selector), not the library itself.
// Lists the device's images (MediaStore), newest first, with a "take a photo" entry on top when
// the camera is shown. Single mode returns the tapped image; multi mode ticks up to the count.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    private static final int REQUEST_CAMERA = 100;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Button doneButton;
    private boolean showCamera;
    private int mode;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onItem(position));
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        doneButton = new Button(this);
        doneButton.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(v -> {
            if (!selected.isEmpty()) {
                finishWith(selected);
            }
        });
        layout.addView(doneButton);
        setContentView(layout);
        loadImages();
        refresh();
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void onItem(int position) {
        if (showCamera && position == 0) {
            try {
                // The camera is started without MediaStore.EXTRA_OUTPUT, so only a small preview
                // bitmap comes back, whereas the library hands the camera a file to write the full
                // picture to.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有系统相机", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        String path = images.get(position - (showCamera ? 1 : 0));
        if (mode == MODE_SINGLE) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
        }
        refresh();
    }

    private void refresh() {
        adapter.clear();
        if (showCamera) {
            adapter.add("拍摄照片");
        }
        for (String path : images) {
            String name = new File(path).getName();
            // Each image appears only as its file name in a text list, where the library shows a
            // grid of thumbnails.
            adapter.add(mode == MODE_MULTI ? (selected.contains(path) ? "☑ " : "☐ ") + name : name);
        }
        adapter.notifyDataSetChanged();
        doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    /** The camera app returns a small picture in "data"; it is saved to the cache as a JPEG. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) {
            return;
        }
        Object picture = data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(picture instanceof Bitmap)) {
            return;
        }
        File file = new File(getCacheDir(), "multi_image_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> one = new ArrayList<>();
        one.add(file.getAbsolutePath());
        finishWith(one);
    }

    private void finishWith(ArrayList<String> paths) {
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, result);
        finish();
    }
}
