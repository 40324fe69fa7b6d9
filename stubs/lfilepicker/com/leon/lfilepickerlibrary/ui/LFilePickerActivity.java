// Stand-in for LFilePicker (com.leon.lfilepickerlibrary), not the library itself.
// Lists the folders and matching files under the start path; folders open, files are ticked
// (or, in single mode, returned at once). "paths" holds the chosen files, "path" the folder.
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LFilePickerActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_NOT_FOUND = "notFoundFiles";
    /**
     * This stub never reads the icon style, so folders and files get the same marks whatever style
     * is passed, while the library uses the style to pick its icons.
     */
    public static final String EXTRA_ICON_STYLE = "iconStyle";
    public static final String EXTRA_BACKGROUND = "backgroundColor";
    public static final String EXTRA_MUTILY = "isMutilyMode";
    public static final String EXTRA_START_PATH = "startPath";
    public static final String EXTRA_IS_GREATER = "isGreater";
    public static final String EXTRA_FILE_SIZE = "fileSize";
    public static final String EXTRA_MAX_NUM = "maxNum";
    public static final String EXTRA_FILTER = "fileFilter";

    private final ArrayList<String> selected = new ArrayList<>();
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;
    private TextView pathView;
    private Button doneButton;
    private File root;
    private File current;
    private boolean mutily;
    private boolean isGreater;
    private long fileSize;
    private int maxNum;
    private List<String> filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        mutily = in.getBooleanExtra(EXTRA_MUTILY, true);
        isGreater = in.getBooleanExtra(EXTRA_IS_GREATER, true);
        fileSize = in.getLongExtra(EXTRA_FILE_SIZE, 0);
        maxNum = in.getIntExtra(EXTRA_MAX_NUM, Integer.MAX_VALUE);
        String[] f = in.getStringArrayExtra(EXTRA_FILTER);
        filter = new ArrayList<>();
        if (f != null) {
            for (String s : f) {
                filter.add(s.toLowerCase(Locale.ROOT));
            }
        }
        String start = in.getStringExtra(EXTRA_START_PATH);
        root = TextUtils.isEmpty(start) ? Environment.getExternalStorageDirectory() : new File(start);
        if (!root.isDirectory()) {
            root.mkdirs();
        }
        current = root;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(this);
        title.setText(in.getStringExtra(EXTRA_TITLE));
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        String bg = in.getStringExtra(EXTRA_BACKGROUND);
        try {
            title.setBackgroundColor(TextUtils.isEmpty(bg) ? Color.parseColor("#3574FA") : Color.parseColor(bg));
        } catch (IllegalArgumentException e) {
            title.setBackgroundColor(Color.parseColor("#3574FA"));
        }
        layout.addView(title);
        pathView = new TextView(this);
        pathView.setPadding(pad, pad / 2, pad, pad / 2);
        layout.addView(pathView);
        emptyView = new TextView(this);
        String notFound = in.getStringExtra(EXTRA_NOT_FOUND);
        emptyView.setText(TextUtils.isEmpty(notFound) ? "没有找到文件" : notFound);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(pad, pad * 3, pad, pad * 3);
        layout.addView(emptyView);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_NONE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onEntry(entries.get(position)));
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        doneButton = new Button(this);
        doneButton.setOnClickListener(v -> finishWith(selected));
        doneButton.setVisibility(mutily ? View.VISIBLE : View.GONE);
        layout.addView(doneButton);
        setContentView(layout);
        load();
    }

    private void onEntry(File file) {
        if (file.isDirectory()) {
            current = file;
            load();
            return;
        }
        String path = file.getAbsolutePath();
        if (!mutily) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxNum) {
            Toast.makeText(this, "最多可以选择" + maxNum + "个文件", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
        }
        refresh();
    }

    private void load() {
        entries.clear();
        File[] files = current.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                if (file.isDirectory() || accepts(file)) {
                    entries.add(file);
                }
            }
        }
        pathView.setText(current.getAbsolutePath());
        refresh();
    }

    private boolean accepts(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (!filter.isEmpty() && !filter.contains(ext)) {
            return false;
        }
        if (fileSize > 0) {
            return isGreater ? file.length() > fileSize : file.length() < fileSize;
        }
        return true;
    }

    private void refresh() {
        adapter.clear();
        for (File file : entries) {
            String mark = selected.contains(file.getAbsolutePath()) ? "☑ " : "☐ ";
            adapter.add((file.isDirectory() ? "📁 " : mark) + file.getName());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        doneButton.setText("选中(" + selected.size() + ")");
    }

    private void finishWith(ArrayList<String> paths) {
        if (paths.isEmpty()) {
            Toast.makeText(this, "请选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("paths", paths);
        data.putExtra("path", current.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!current.equals(root) && current.getParentFile() != null) {
            current = current.getParentFile();
            load();
            return;
        }
        super.onBackPressed();
    }
}
