/*
 * TextView that renders String text as HTML and opens each link in it with an ACTION_VIEW intent
 * when tapped. setText(String) converts the markup, overlays a ClickableSpan on every URLSpan's
 * range and enables LinkMovementMethod so the spans receive taps.
 */
package com.altetro.onecar.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.altetro.onecar.utils.ToastUtils;

/**
 * 支持URL跳转浏览器的TextView
 */
public class SupportUrlClickTextView extends TextView {

    private Context context;

    /**
     * Unlike the attribute constructor, this one sets no auto-link mask, so only links present in
     * the HTML become clickable.
     */
    public SupportUrlClickTextView(Context context) {
        super(context, null);
        this.context = context;
    }

    public SupportUrlClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        this.context = context;
        // Plain web addresses in the text also become links in views inflated from layouts.
        setAutoLinkMask(Linkify.WEB_URLS);

    }

    /**
     * Overloads setText for String arguments only; null becomes an empty string before parsing,
     * and CharSequence calls still reach the platform method.
     */
    public void setText(String text) {
        if (text == null)
            text = "";
        setText(getClickableHtml(text));
        // Without this movement method the clickable spans would not react to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {

        // The new span reuses the URLSpan's start, end and flags so it covers exactly the same
        // text; the URLSpan itself stays in place.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Log.d("urlclick", "onClick url=" + urlSpan.getURL());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(urlSpan.getURL());
                intent.setData(content_url);
                // If no app handles the URL, startActivity throws ActivityNotFoundException; the
                // tap then shows a toast instead.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToasts("没有可以打开此链接的应用");
                }
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Parses the HTML and copies it into a mutable builder, since spans can only be added there,
     * then handles every URLSpan found across the whole text.
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(),
                URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }
}
