// Stand-in for RichText (com.zzhoujay.richtext), not the library itself.
// HTML goes through android.text.Html; images are loaded from the network off the main thread.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RichText {
    private static final String TAG = "RichText";
    public static boolean debugMode;
    private static File cacheDir;
    private static final ExecutorService IMAGE_LOADER = Executors.newFixedThreadPool(2);

    private final String source;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    /**
     * In this stub the folder is only created, and no image is ever written to it or read from it,
     * whereas the library keeps its image cache there.
     */
    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
        if (!cacheDir.exists() && !cacheDir.mkdirs() && debugMode) {
            Log.d(TAG, "cannot create " + cacheDir);
        }
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    /** Shows the text at once; each image fills in when it has loaded. */
    public void into(final TextView textView) {
        final Map<String, Drawable> loaded = new HashMap<>();
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(render(textView, loaded));
        final Handler main = new Handler(Looper.getMainLooper());
        Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, src -> {
            // Only http and https images are fetched in this stub, and any other source stays
            // blank, whereas the library also loads local images.
            if (src != null && (src.startsWith("http://") || src.startsWith("https://")) && !loaded.containsKey(src)) {
                loaded.put(src, null);
                IMAGE_LOADER.execute(() -> {
                    try (InputStream in = new URL(src).openStream()) {
                        BitmapDrawable d = new BitmapDrawable(textView.getResources(), BitmapFactory.decodeStream(in));
                        main.post(() -> {
                            loaded.put(src, d);
                            textView.setText(render(textView, loaded));
                        });
                    } catch (Exception e) {
                        if (debugMode) {
                            Log.d(TAG, "image failed: " + src, e);
                        }
                    }
                });
            }
            return null;
        }, null);
    }

    private CharSequence render(TextView textView, Map<String, Drawable> loaded) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, src -> {
            Drawable d = loaded.get(src);
            if (d == null) {
                return null;
            }
            int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            int w = d.getIntrinsicWidth();
            int h = d.getIntrinsicHeight();
            if (maxWidth > 0 && w > maxWidth) {
                h = h * maxWidth / w;
                w = maxWidth;
            }
            d.setBounds(0, 0, w, h);
            return d;
        }, null);
    }
}
