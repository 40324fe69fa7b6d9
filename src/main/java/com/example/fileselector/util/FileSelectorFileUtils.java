/*
 * Maps file extensions to integer type codes and formats byte counts as readable sizes. Both
 * static methods stand alone and share only the constants declared here. Each extension string
 * includes its leading dot, and getFileType compares its whole argument against them, so callers
 * pass just the extension rather than a path.
 */
package com.example.fileselector.util;

import java.text.DecimalFormat;

public class FileSelectorFileUtils {
    /**
     * Type codes returned by getFileType. Each recognised extension maps to one of them.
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
    /**
     * Extension constants are lowercase with a leading dot, but matching is case-insensitive, so
     * ".JPG" also matches JPG.
     */
    public static final String JPG = ".jpg";
    public static final String JPEG = ".jpeg";
    public static final String PNG = ".png";
    public static final String WEBP = ".webp";
    public static final String GIF = ".gif";
    public static final String BMP = ".bmp";
    public static final String MP4 = ".mp4";
    public static final String AVI = ".avi";
    public static final String WEBM = ".webm";
    public static final String PDF = ".pdf";
    public static final String PPT = ".ppt";
    public static final String DOC = ".doc";
    public static final String XLS = ".xls";
    public static final String PPTX = ".pptx";
    public static final String DOCX = ".docx";
    public static final String XLSX = ".xlsx";
    public static final String AMR = ".amr";
    public static final String WAV = ".wav";
    public static final String MP3 = ".mp3";
    public static final String OGG = ".ogg";
    public static final String M4A = ".m4a";
    public static final String RAR = ".rar";
    public static final String ZIP = ".zip";
    public static final String TXT = ".txt";
    public static final int IS_ZIP = 16;
    public static final int IS_RAR = 17;
    public static final int IS_TXT = 18;

        /**
         * Picks the largest unit among GB, MB and KB that the size reaches at least once and
         * prints it with two decimals. For example, 1536 bytes gives 1536 / 1024 = 1, so the KB
         * branch yields 1.50KB, while 1023 bytes falls through to the byte branch.
         */
        public static String getFileFormatSize(long fileS) {

            // The pattern "0.00" always prints two fraction digits, and the decimal separator
            // follows the default locale's format symbols.
            DecimalFormat df = new DecimalFormat("0.00");

            String fileSizeString = "";

            // 1024^3 = 1,073,741,824 still fits in an int. Dividing the long size by these ints is
            // integer division, so the tests below compare whole units only.
            int gb = 1024 * 1024 * 1024;
            int mb = 1024 * 1024;
            int kb = 1024;

            // The cast to float before dividing keeps the fraction for display, e.g. 5,368,709,120
            // bytes / gb gives 5.00GB.
            if (fileS / gb >= 1) {

                //如果当前Byte的值大于等于1GB

                fileSizeString = df.format((float) fileS / gb) + "GB";

            } else if (fileS / mb >= 1) {

                //如果当前Byte的值大于等于1MB

                fileSizeString = df.format((float) fileS / mb) + "MB";

            } else if (fileS / kb >= 1) {

                //如果当前Byte的值大于等于1KB

                fileSizeString = df.format((float) fileS / kb) + "KB";

            } else {

                // Sizes under 1024, including zero and negative values, print as the raw byte
                // count followed by "B" and three trailing spaces, e.g. 0 gives "0B   ".
                fileSizeString = fileS + "B   ";

            }

            return fileSizeString;

        }

        /**
         * Expects only an extension with its dot, such as ".Mp4", because each check is
         * equalsIgnoreCase against the whole string. A full path like "a.jpg", or a name without
         * the dot, matches nothing and returns IS_OTHER_FILE, as does null. Checks run top to
         * bottom and the first match returns.
         */
        public static int getFileType(String path) {
            if (JPG.equalsIgnoreCase(path)
                    || JPEG.equalsIgnoreCase(path)
                    || PNG.equalsIgnoreCase(path)
                    || WEBP.equalsIgnoreCase(path)
                    || GIF.equalsIgnoreCase(path)
                    || BMP.equalsIgnoreCase(path)
            ) {
                return IS_IMAGE;
            }

            if (MP4.equalsIgnoreCase(path)
                    || AVI.equalsIgnoreCase(path)
                    || WEBM.equalsIgnoreCase(path)
            ) {
                return IS_VIDEO;
            }
            if (AMR.equalsIgnoreCase(path)
                    || WAV.equalsIgnoreCase(path)
                    || MP3.equalsIgnoreCase(path)
                    || OGG.equalsIgnoreCase(path)
                    || M4A.equalsIgnoreCase(path)
            ) {
                return IS_AUDIO;
            }
            // PDF, Word, Excel and PowerPoint extensions each get their own code here.
            if (PDF.equalsIgnoreCase(path)) {
                return IS_PDF;
            }
            if (DOC.equalsIgnoreCase(path) || DOCX.equalsIgnoreCase(path)
            ) {
                return IS_DOC;
            }
            if (XLS.equalsIgnoreCase(path) || XLSX.equalsIgnoreCase(path)
            ) {
                return IS_XLS;
            }
            if (PPT.equalsIgnoreCase(path) || PPTX.equalsIgnoreCase(path)
            ) {
                return IS_PPT;
            }
            if (PDF.equalsIgnoreCase(path)
                    || DOC.equalsIgnoreCase(path)
                    || DOCX.equalsIgnoreCase(path)
                    || XLS.equalsIgnoreCase(path)
                    || XLSX.equalsIgnoreCase(path)
                    || PPT.equalsIgnoreCase(path)
                    || PPTX.equalsIgnoreCase(path)
            ) {
                return IS_OFFICE;
            }
            // Archive and text extensions return the codes 16 to 18.
            if (ZIP.equalsIgnoreCase(path)){
                return IS_ZIP;
            }
            if (RAR.equalsIgnoreCase(path)) {
                return IS_RAR;
            }
            if (TXT.equalsIgnoreCase(path)) {
                return IS_TXT;
            }
            return IS_OTHER_FILE;
        }
    }
