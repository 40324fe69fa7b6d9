// Stand-in for droidninja FilePicker (droidninja.filepicker), not the library itself.
package droidninja.filepicker;

public final class FilePickerConst {
    /** The chosen documents' paths (a string list, as in the 2.1 line). */
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
    static final String EXTRA_MAX_COUNT = "EXTRA_MAX_COUNT";
    static final String EXTRA_TITLE = "EXTRA_TITLE";
    static final String EXTRA_THEME = "EXTRA_THEME";

    private FilePickerConst() {
    }
}
