// Stand-in for JHeader (net.sourceforge.jheader), not the library itself.
package net.sourceforge.jheader;

import android.media.ExifInterface;

/** The EXIF (APP1) header of a JPEG. */
public class App1Header {
    public enum Tag {
        MAKE(ExifInterface.TAG_MAKE),
        MODEL(ExifInterface.TAG_MODEL),
        SOFTWARE(ExifInterface.TAG_SOFTWARE),
        ARTIST(ExifInterface.TAG_ARTIST),
        COPYRIGHT(ExifInterface.TAG_COPYRIGHT),
        IMAGEDESCRIPTION(ExifInterface.TAG_IMAGE_DESCRIPTION),
        DATETIME(ExifInterface.TAG_DATETIME);

        final String exifTag;

        Tag(String exifTag) {
            this.exifTag = exifTag;
        }
    }

    private final ExifInterface exif;

    App1Header(ExifInterface exif) {
        this.exif = exif;
    }

    public void setValue(Tag tag, String value) {
        exif.setAttribute(tag.exifTag, value);
    }

}
