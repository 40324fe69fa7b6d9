// Stand-in for JHeader (net.sourceforge.jheader), not the library itself.
// Edits a JPEG's EXIF (APP1) values through android.media.ExifInterface.
package net.sourceforge.jheader;

import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JpegHeaders {
    private final String fileName;
    private final ExifInterface exif;
    private final App1Header app1Header;

    public JpegHeaders(String fileName) throws IOException {
        if (!new File(fileName).isFile()) {
            throw new IOException("no such file: " + fileName);
        }
        this.fileName = fileName;
        this.exif = new ExifInterface(fileName);
        this.app1Header = new App1Header(exif);
    }

    /** Loads the tag tables ahead of use; nothing to load here. */
    public static void preheat() {
    }

    /** Gives the file an EXIF header if it has none; ExifInterface writes one on save. */
    public void convertToExif() {
    }

    public App1Header getApp1Header() {
        return app1Header;
    }

    /** Writes the changed headers into the file; keepBackup keeps the original as name.bak. */
    public void save(boolean keepBackup) throws IOException {
        if (keepBackup) {
            copy(new File(fileName), new File(fileName + ".bak"));
        }
        exif.saveAttributes();
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }
}
