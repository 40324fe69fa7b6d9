/*
 * Renders views to bitmaps and combines bitmaps: a map screenshot with a header, a photo with a
 * watermark layout, or the two sides of an ID card into one image. It also draws watermark text
 * and writes the results as JPEG or PNG files. The path-based watermark methods decode the file,
 * collect non-empty lines and draw them with drawLines. They then save through save into a "water"
 * folder under the app cache and recycle both bitmaps, returning the original path whenever
 * decoding or saving fails. Text sizes scale from BASE_WIDTH, so a watermark covers the same share
 * of the image at any resolution. The two async save methods run save on a new thread and call
 * back on that thread.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

/**
 * 图片合成、水印与保存
 */
public class ImageUtil {
    /**
     * 水印文字大小按这个宽度的图片给出，其它宽度按比例缩放
     */
    private static final float BASE_WIDTH = 1080f;

    /**
     * view 当前的样子画成 bitmap（view 需要已经 layout）
     */
    public static Bitmap createBitmap(View view) {
        // A view with no size yet has width 0, which Bitmap.createBitmap rejects with an
        // exception; the 1x1 floor avoids that.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 地图截图上叠加顶部信息布局的截图（左上角对齐），大小与地图截图一致
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap foreground) {
        // The output keeps the background's size, and any part of foreground beyond it is clipped.
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        if (foreground != null) {
            canvas.drawBitmap(foreground, 0, 0, null);
        }
        return result;
    }

    /**
     * 照片左下角画上水印布局的截图；水印比照片宽时按照片宽度缩小
     */
    public static Bitmap mergeBitmapForCamera(Bitmap photo, Bitmap water) {
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, 0, 0, null);
        if (water != null) {
            // The scale only shrinks: a 2160 px wide watermark on a 1080 px photo gets 0.5, and a
            // narrower watermark stays at 1.
            float scale = Math.min(1f, (float) photo.getWidth() / water.getWidth());
            int w = Math.round(water.getWidth() * scale);
            int h = Math.round(water.getHeight() * scale);
            // The watermark is bottom-aligned; if its scaled height is more than the photo's, top
            // clamps to 0 and its lower part falls outside the canvas.
            int top = Math.max(photo.getHeight() - h, 0);
            canvas.drawBitmap(water, null, new Rect(0, top, w, top + h), null);
        }
        return result;
    }

    /**
     * 身份证正面在上、反面在下拼成一张（按较宽的一张对齐宽度），中间斜铺一行水印文字
     */
    public static Bitmap mergeTopImagesAndWatermark(Bitmap top, Bitmap bottom, String text) {
        int width = Math.max(top.getWidth(), bottom.getWidth());
        // Each side is scaled to the common width and keeps its aspect ratio: a 1000x600 image
        // widened to 1200 gets height round(600 * 1.2) = 720.
        int topHeight = Math.round(top.getHeight() * (float) width / top.getWidth());
        int bottomHeight = Math.round(bottom.getHeight() * (float) width / bottom.getWidth());
        Bitmap result = Bitmap.createBitmap(width, topHeight + bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The white fill makes the result opaque where a source has transparent pixels.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, null, new Rect(0, 0, width, topHeight), null);
        canvas.drawBitmap(bottom, null, new Rect(0, topHeight, width, topHeight + bottomHeight), null);
        if (text != null && !text.isEmpty()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.argb(128, 128, 128, 128));
            // The text size is 1/18 of the width, and the rows are four text sizes apart.
            paint.setTextSize(width / 18f);
            paint.setTextAlign(Paint.Align.CENTER);
            float step = paint.getTextSize() * 4;
            canvas.save();
            // Rotating about the centre tilts the rows across the middle; running y from minus the
            // height to twice the height keeps rows over the top and bottom after rotation.
            canvas.rotate(-30, width / 2f, result.getHeight() / 2f);
            for (float y = -result.getHeight(); y < result.getHeight() * 2; y += step) {
                canvas.drawText(text, width / 2f, y, paint);
            }
            // restore undoes the rotation and keeps save and restore balanced on the canvas.
            canvas.restore();
        }
        return result;
    }

    /**
     * 在图片右下角写一行字。size、paddingRight、paddingBottom 为 dp，paddingBottom 是文字底边到图片底边的距离
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int size, int color,
                                               int paddingRight, int paddingBottom) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // Sizes are in dp and converted with the screen density, so the text size depends on the
        // device, not on the bitmap's resolution.
        paint.setTextSize(dp2px(context, size));
        String value = text == null ? "" : text;
        Rect bounds = new Rect();
        paint.getTextBounds(value, 0, value.length(), bounds);
        // Drawing goes onto a mutable ARGB_8888 copy, and the bitmap passed in is not drawn on.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // x is the left edge of the text, so its right edge sits paddingRight from the right side;
        // drawText puts the baseline at y.
        float x = result.getWidth() - bounds.width() - dp2px(context, paddingRight);
        float y = result.getHeight() - dp2px(context, paddingBottom);
        canvas.drawText(value, x, y, paint);
        return result;
    }

    /**
     * 图片左下角写多行水印（texts 依次从上到下，addTime 为 true 时最后加一行当前时间），
     * textSize 为 1080 宽图片上的像素大小。保存为新的 jpg 并返回路径，图片读取失败时返回原路径
     */
    public static String getWaterMarkImage(Context context, String path, List<String> texts, boolean addTime,
                                           int textSize, int color) {
        // decodeFile returns null for a missing or unreadable file, and the original path is then
        // returned unchanged.
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        List<String> lines = new ArrayList<>();
        if (texts != null) {
            for (String text : texts) {
                if (text != null && !text.isEmpty()) {
                    lines.add(text);
                }
            }
        }
        if (addTime) {
            lines.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        // The watermark scales with width: textSize 36 on a 3000 px image gives 36 * 3000 / 1080 =
        // 100 px.
        Bitmap result = drawLines(source, lines, textSize * source.getWidth() / BASE_WIDTH, color);
        // The timestamp keeps file names apart between calls; the file goes to the cache folder,
        // not the gallery.
        String out = getCacheDir(context) + "water_" + System.currentTimeMillis() + ".jpg";
        boolean ok = save(result, out, Bitmap.CompressFormat.JPEG, 90);
        // Both bitmaps are recycled whether or not saving worked; source was decoded here, and
        // result is not returned.
        source.recycle();
        result.recycle();
        return ok ? out : path;
    }

    /**
     * 上传前给图片加水印文字（remarkInfo 可含换行，每行一行），保存为 png 并返回路径；失败时返回原路径
     */
    public static String getWaterRemarkBitmapPath(Context context, String path, String remarkInfo) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        List<String> lines = new ArrayList<>();
        if (remarkInfo != null) {
            // Lines that are blank after trimming are dropped, but the lines kept are drawn
            // untrimmed.
            for (String line : remarkInfo.split("\n")) {
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                }
            }
        }
        // The text is black at a fixed 30 px per 1080 px of width: a 2160 px wide image gets 60 px
        // text.
        Bitmap result = drawLines(source, lines, 30 * source.getWidth() / BASE_WIDTH, Color.BLACK);
        String out = getCacheDir(context) + "remark_" + System.currentTimeMillis() + ".png";
        // PNG is lossless, so the quality value 100 has no effect on it.
        boolean ok = save(result, out, Bitmap.CompressFormat.PNG, 100);
        source.recycle();
        result.recycle();
        return ok ? out : path;
    }

    /**
     * 左下角画文字，文字后面垫一层半透明白底保证可读
     */
    private static Bitmap drawLines(Bitmap source, List<String> lines, float textSize, int color) {
        // A new mutable copy is returned even when there are no lines, so callers can recycle
        // source and result separately.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (lines.isEmpty()) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // The 12 px floor keeps text readable on small images: a 300 px wide photo at 30 would
        // otherwise get 30 * 300 / 1080 ≈ 8.3 px.
        paint.setTextSize(Math.max(textSize, 12f));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the full line height and the lines stack
        // without overlapping.
        float lineHeight = metrics.descent - metrics.ascent;
        float margin = paint.getTextSize() / 2;
        float maxWidth = 0;
        for (String line : lines) {
            maxWidth = Math.max(maxWidth, paint.measureText(line));
        }
        // The block is placed so the last line ends margin above the bottom: with textSize 30
        // (margin 15), three 35 px lines on a 1000 px image give top = 1000 - 15 - 105 = 880.
        float top = result.getHeight() - margin - lineHeight * lines.size();
        Paint background = new Paint();
        background.setColor(Color.argb(160, 255, 255, 255));
        // The backing runs from half a margin above the text to the bottom edge. It is as wide as
        // the longest line plus a margin on each side, capped at the image width.
        canvas.drawRect(0, top - margin / 2, Math.min(maxWidth + margin * 2, result.getWidth()),
                result.getHeight(), background);
        // Subtracting the negative ascent turns the block top into the first line's baseline.
        float y = top - metrics.ascent;
        for (String line : lines) {
            canvas.drawText(line, margin, y, paint);
            y += lineHeight;
        }
        return result;
    }

    /**
     * 保存为 jpg，返回路径；失败返回 ""
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String path = getCacheDir(context) + "IMG_" + System.currentTimeMillis() + ".jpg";
        // Here failure returns "", unlike the watermark methods, which fall back to the input
        // path.
        return save(bitmap, path, Bitmap.CompressFormat.JPEG, 100) ? path : "";
    }

    /**
     * 子线程保存 jpg，结果在子线程回调
     */
    public static void saveBitmapJpeg(Bitmap bitmap, String path, Consumer<Boolean> callback) {
        // Both the save and the callback run on the new thread, so the callback must post any UI
        // work to the main thread.
        new Thread(() -> {
            boolean ok = save(bitmap, path, Bitmap.CompressFormat.JPEG, 100);
            if (callback != null) {
                callback.accept(ok);
            }
        }).start();
    }

    /**
     * 子线程保存 png，结果在子线程回调
     */
    public static void saveBitmapPng(Bitmap bitmap, String path, Consumer<Boolean> callback) {
        // Same flow as saveBitmapJpeg, but in lossless PNG.
        new Thread(() -> {
            boolean ok = save(bitmap, path, Bitmap.CompressFormat.PNG, 100);
            if (callback != null) {
                callback.accept(ok);
            }
        }).start();
    }

    /**
     * 地图截图等的保存目录 /workorder/picture/（以分隔符结尾）
     */
    public static String getSaveAbsolutePath() {
        // The folder is created if missing, and the path ends with a separator so callers can
        // append a file name directly.
        return makeDir(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "workorder" + File.separator + "picture" + File.separator);
    }

    /**
     * 相册目录 DCIM/Camera/（以分隔符结尾），保存的水印照片可以在相册里看到
     */
    public static String getCameraSaveAbsolutePath() {
        return makeDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + "Camera" + File.separator);
    }

    /**
     * Uses the external cache folder when there is one, and the internal cache when
     * getExternalCacheDir returns null.
     */
    private static String getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return makeDir(dir.getAbsolutePath() + File.separator + "water" + File.separator);
    }

    private static String makeDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * Parent folders are created here as well, so the async methods accept any path; a false
     * result from compress and a caught IOException both return false.
     */
    private static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            boolean ok = bitmap.compress(format, quality, fos);
            fos.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds the result: 14 dp at density 2.75 is 38.5, which
        // gives 39 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
