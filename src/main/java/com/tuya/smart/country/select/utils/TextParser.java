/*
 * Builds one styled TextView text out of pieces. Each append records a segment with its text, its
 * size converted from dp to pixels at append time, its color and an optional click handler, and
 * parse joins them and applies spans per segment. Segments keep append order, and append returns
 * the parser for chaining. parse does not clear the queued segments, so it can be called again.
 */
package com.tuya.smart.country.select.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.utils.DensityUtil;

import java.util.LinkedList;
import java.util.List;

public class TextParser {
    private List<TextBean> textList = new LinkedList<>();

    public TextParser append(String text, int sizeDp, int color) {
        // A null text is skipped and the chain continues with the same parser.
        if (text == null) {
            return this;
        }
        TextBean textBean = new TextBean();
        textBean.text = text;
        textBean.size = DensityUtil.dip2px(MicroContext.getApplication(), sizeDp);
        textBean.color = color;
        textList.add(textBean);
        return this;
    }

    public TextParser append(String text, int sizeDp, int color, View.OnClickListener onClickListener) {
        if (text == null) {
            return this;
        }
        TextBean textBean = new TextBean();
        textBean.text = text;
        textBean.size = DensityUtil.dip2px(MicroContext.getApplication(), sizeDp);
        textBean.color = color;
        textBean.onClickListener = onClickListener;
        textList.add(textBean);
        return this;
    }

    /**
     * Span ranges follow running offsets: appending "Read " and then "terms" styles 0..5 and
     * 5..10. Clickable segments also get an underline, and every segment gets its color, a white
     * background and its absolute pixel size.
     */
    public void parse(TextView textView) {
        StringBuilder sb = new StringBuilder();
        for (TextBean textBean : textList) {
            sb.append(textBean.text);
        }
        SpannableStringBuilder style = new SpannableStringBuilder(sb);
        int start = 0;
        for (TextBean textBean : textList) {
            if (textBean.onClickListener != null) {
                // SPAN_EXCLUSIVE_INCLUSIVE stretches a span over text inserted at its end, which
                // matters only if the text is edited after setting.
                style.setSpan(new MyClickableSpan(textBean.onClickListener), start, start + textBean.text.length(), Spannable
                        .SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new UnderlineSpan(), start, start + textBean.text.length(), Spannable
                        .SPAN_EXCLUSIVE_INCLUSIVE);
            }
            style.setSpan(new ForegroundColorSpan(textBean.color), start, start + textBean.text.length(), Spannable
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new BackgroundColorSpan(0xFFFFFFFF), start, start + textBean.text.length(), Spannable
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(textBean.size), start, start + textBean.text.length(), Spannable
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            start += textBean.text.length();


        }


        // Without LinkMovementMethod the TextView does not route taps to ClickableSpan, so the
        // click handlers would never fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setText(style);

    }

    private static class TextBean {
        private String text;
        private int size;
        private int color;
        private View.OnClickListener onClickListener;
    }

    /**
     * Forwards span clicks to the stored View.OnClickListener; parse creates it only for segments
     * that have a listener.
     */
    private static class MyClickableSpan extends ClickableSpan {
        private View.OnClickListener mOnClickListener;

        public MyClickableSpan(View.OnClickListener onClickListener) {
            super();
            mOnClickListener = onClickListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // keep the spans' own styling instead of the default link look
        }

        @Override
        public void onClick(View widget) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(widget);
            }
        }
    }
}
