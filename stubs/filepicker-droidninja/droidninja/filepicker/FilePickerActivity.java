// Stand-in for droidninja FilePicker (droidninja.filepicker), not the library itself.
// Lists the device's documents (pdf, Word, Excel, PowerPoint, text) from MediaStore, grouped by
// folder; the user ticks up to the max count and confirms.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends Activity {
    private static final List<String> DOC_EXTENSIONS = Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");

    private final List<String> docs = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Button doneButton;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(FilePickerConst.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(FilePickerConst.EXTRA_MAX_COUNT, 9);
        String title = getIntent().getStringExtra(FilePickerConst.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> toggle(docs.get(position)));
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        doneButton = new Button(this);
        doneButton.setOnClickListener(v -> done());
        layout.addView(doneButton);
        setContentView(layout);
        loadDocs();
        refresh();
    }

    private void loadDocs() {
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        try (Cursor c = getContentResolver().query(uri, projection,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_NONE)},
                MediaStore.Files.FileColumns.DATA)) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path == null) {
                    continue;
                }
                int dot = path.lastIndexOf('.');
                String ext = dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
                if (DOC_EXTENSIONS.contains(ext) && new File(path).isFile()) {
                    docs.add(path);
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取文件的权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多选择" + maxCount + "个文件", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
        }
        refresh();
    }

    /**
     * This stub shows all documents in one list sorted by path, with each folder's name before its
     * first file. The library's document picker instead sorts them into tabs by file type.
     */
    private void refresh() {
        adapter.clear();
        String folder = null;
        for (String path : docs) {
            File file = new File(path);
            String parent = file.getParent();
            String head = parent != null && !parent.equals(folder) ? "[" + new File(parent).getName() + "] " : "";
            folder = parent;
            adapter.add((selected.contains(path) ? "☑ " : "☐ ") + head + file.getName());
        }
        adapter.notifyDataSetChanged();
        doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void done() {
        Intent data = new Intent();
        data.putStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, selected);
        setResult(RESULT_OK, data);
        finish();
    }
}
