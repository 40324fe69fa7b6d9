/*
 * Classifies file extensions into numeric category codes and formats byte counts as readable
 * sizes. getFileType compares a dotted suffix such as ".PNG", ignoring case, against the extension
 * constants and returns one of the IS_* codes for callers to switch on. getFileFormatSize stands
 * alone and picks the largest 1024-based unit that the size reaches.
 */
package com.example.fileshow.util;

import java.text.DecimalFormat;

public class FileSelectorFileUtils {
    /**
     * Extensions carry their leading dot, so they match suffixes cut at the last '.' of a path,
     * not bare extensions like "jpg".
     */
    public static final String JPEG = ".jpeg";
    public static final String JPG = ".jpg";
    public static final String PNG = ".png";
    public static final String WEBP = ".webp";
    public static final String GIF = ".gif";
    public static final String BMP = ".bmp";

    public static final String MP4 = ".mp4";
    public static final String AVI = ".avi";
    public static final String WEBM = ".webm";

    public static final String AMR = ".amr";
    public static final String WAV = ".wav";
    public static final String MP3 = ".mp3";
    public static final String OGG = ".ogg";
    public static final String M4A = ".m4a";

    public static final String PDF = ".pdf";

    public static final String DOC = ".doc";
    public static final String DOCX = ".docx";

    public static final String XLS = ".xls";
    public static final String XLSX = ".xlsx";

    public static final String PPT = ".ppt";
    public static final String PPTX = ".pptx";

    public static final String ZIP = ".zip";
    public static final String RAR = ".rar";

    public static final String TXT = ".txt";
    public static final String CSV = ".csv";

    /**
     * Category codes returned by getFileType are plain ints with a gap between 9 and 16, so
     * callers should compare against the named constants rather than test ranges.
     */
    public static final int IS_IMAGE = 1;
    public static final int IS_VIDEO = 2;
    public static final int IS_AUDIO = 3;
    public static final int IS_OFFICE = 4;
    public static final int IS_OTHER_FILE = 5;
    public static final int IS_PDF = 6;
    public static final int IS_PPT = 7;
    public static final int IS_DOC = 8;
    public static final int IS_XLS = 9;
    public static final int IS_ZIP = 16;
    public static final int IS_RAR = 17;
    public static final int IS_TXT = 18;
    public static final int IS_CSV = 19;

    /**
     * The unit is chosen by integer division of the long size, so a unit is used only once the
     * size reaches one whole unit; the float division then supplies the fraction, rounded to two
     * decimals. Example: 1536 / 1024 = 1, giving "1.50KB"; 3145728 gives "3.00MB"; 900 stays in
     * bytes. Zero and negative sizes fall through to the bytes branch.
     */
    public static String getFileFormatSize(long size) {
        String fileSize;
        // DecimalFormat follows the default locale, so the decimal separator can be a comma on
        // some devices.
        DecimalFormat df = new DecimalFormat("0.00");
        if (size / (1024 * 1024 * 1024) >= 1) {
            fileSize = df.format((float) size / (1024 * 1024 * 1024)) + "GB";
        } else if (size / (1024 * 1024) >= 1) {
            fileSize = df.format((float) size / (1024 * 1024)) + "MB";
        } else if (size / 1024 >= 1) {
            fileSize = df.format((float) size / 1024) + "KB";
        } else {
            // The byte case prints the raw integer with no decimals and three trailing spaces,
            // e.g. 5 becomes "5B   ".
            fileSize = size + "B   ";
        }
        return fileSize;

    }

    /**
     * Groups are tested in order and the first match wins. Each comparison calls equalsIgnoreCase
     * on the constant, so a null type matches nothing and yields IS_OTHER_FILE, and ".JPG" counts
     * the same as ".jpg". The argument must include its dot: "pdf" alone is not recognised.
     */
    public static int getFileType(String type) {
        //image
        if (JPG.equalsIgnoreCase(type) ||
                JPEG.equalsIgnoreCase(type) ||
                PNG.equalsIgnoreCase(type) ||
                WEBP.equalsIgnoreCase(type) ||
                GIF.equalsIgnoreCase(type) ||
                BMP.equalsIgnoreCase(type)) {
            return IS_IMAGE;
        }
        //video

        if (MP4.equalsIgnoreCase(type) ||
                AVI.equalsIgnoreCase(type) ||
                WEBM.equalsIgnoreCase(type)) {
            return IS_VIDEO;
        }

        //audio
        if (AMR.equalsIgnoreCase(type) ||
                WAV.equalsIgnoreCase(type) ||
                MP3.equalsIgnoreCase(type) ||
                OGG.equalsIgnoreCase(type) ||
                M4A.equalsIgnoreCase(type)
        ) {
            return IS_AUDIO;
        }
        //pdf
        if (PDF.equalsIgnoreCase(type)) {
            return IS_PDF;
        }
        //doc
        if (DOC.equalsIgnoreCase(type) ||
                DOCX.equalsIgnoreCase(type)) {
            return IS_DOC;
        }
        //xls
        if (XLS.equalsIgnoreCase(type) ||
                XLSX.equalsIgnoreCase(type)) {
            return IS_XLS;
        }

        //ppt
        if (PPT.equalsIgnoreCase(type) ||
                PPTX.equalsIgnoreCase(type)) {
            return IS_PPT;
        }
        //office
        if (PDF.equalsIgnoreCase(type) ||
                DOC.equalsIgnoreCase(type) ||
                DOCX.equalsIgnoreCase(type) ||
                XLS.equalsIgnoreCase(type) ||
                XLSX.equalsIgnoreCase(type) ||
                PPT.equalsIgnoreCase(type) ||
                PPTX.equalsIgnoreCase(type)) {
            return IS_OFFICE;
        }
        // zip rar txt csv
        if (ZIP.equalsIgnoreCase(type)){
            return IS_ZIP;
        }
        if (RAR.equalsIgnoreCase(type)){
            return IS_RAR;
        }
        if (TXT.equalsIgnoreCase(type)){
            return IS_TXT;
        }
        if (CSV.equalsIgnoreCase(type)){
            return IS_CSV;
        }
        // Anything unmatched ends here, including empty strings and suffixes with trailing query
        // text such as ".pdf?x=1".
        return IS_OTHER_FILE;
    }
}
