// Stand-in for RichText (com.zzhoujay.richtext), not served here: renders the HTML with android.text.Html into the TextView;
// link clicks go to the OnUrlClickListener first. Images are not fetched (done() then reports false).
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

public class RichText {
    private final String source;
    private Callback callback;
    private OnUrlClickListener urlClickListener;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    /** Nothing is cached per tag here, so there is nothing to release. */
    public static void clear(Object tag) {
    }

    public RichText done(Callback callback) {
        this.callback = callback;
        return this;
    }

    public RichText urlClick(OnUrlClickListener listener) {
        urlClickListener = listener;
        return this;
    }

    public RichText into(TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(source));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = text.getSpanStart(span), end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(url) {
                @Override
                public void onClick(View widget) {
                    if (urlClickListener == null || !urlClickListener.urlClicked(url)) super.onClick(widget);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (callback != null) callback.done(text.getSpans(0, text.length(), ImageSpan.class).length == 0);
        return this;
    }
}
