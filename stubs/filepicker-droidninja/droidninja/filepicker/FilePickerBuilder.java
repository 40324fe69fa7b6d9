// Stand-in for droidninja FilePicker (droidninja.filepicker), not the library itself.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

public class FilePickerBuilder {
    private int maxCount = 9;
    private String title;
    private int theme;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        this.title = title;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /** Documents are listed by folder; always so here. */
    public FilePickerBuilder showFolderView(boolean show) {
        return this;
    }

    /** No select-all action is offered here. */
    public FilePickerBuilder enableSelectAll(boolean enable) {
        return this;
    }

    /** Documents are the only kind this picker lists. */
    public FilePickerBuilder enableDocSupport(boolean enable) {
        return this;
    }

    public void pickFile(Activity context, int requestCode) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(FilePickerConst.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(FilePickerConst.EXTRA_TITLE, title);
        intent.putExtra(FilePickerConst.EXTRA_THEME, theme);
        context.startActivityForResult(intent, requestCode);
    }
}
