/*
 * Builds one styled, optionally clickable text from ordered pieces. append records each piece with
 * its size converted from dp to pixels and its color. parse joins the pieces and lays size, color
 * and transparent-background spans over each piece's range, adding click and underline spans where
 * a listener was given. The list is never cleared, so each parse renders everything appended so
 * far.
 */
package com.tuya.smart.splash.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

    /**
     * Holds one appended piece; size is already in pixels.
     */
    private static class TextBean {
        private String text;
        private View.OnClickListener onClickListener;
        private int size;
        private int color;
    }

    /**
     * Forwards clicks to the piece's listener; a null listener makes the click a no-op.
     */
    private static class MyClickableSpan extends ClickableSpan {
        private View.OnClickListener mOnClickListener;

        public MyClickableSpan(View.OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        @Override
        public void onClick(View widget) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Leaves the link look to the color and underline spans
        }

    }

    /**
     * The order of this list is the order in which the pieces appear in the text.
     */
    private List<TextBean> textList = new LinkedList<>();

    public TextParser append(String text, int size, int color) {
        // A null text is skipped, so it adds no range and shifts no offsets.
        if (text == null) return this;
        TextBean textBean = new TextBean();
        textBean.text = text;
        textBean.size = DensityUtil.dip2px(MicroContext.getApplication(), size);
        textBean.color = color;
        textList.add(textBean);
        return this;
    }

    public TextParser append(String text, int size, int color, View.OnClickListener onClickListener) {
        if (text == null) return this;
        TextBean textBean = new TextBean();
        textBean.text = text;
        textBean.size = DensityUtil.dip2px(MicroContext.getApplication(), size);
        textBean.color = color;
        textBean.onClickListener = onClickListener;
        textList.add(textBean);

        return this;
    }

    public void parse(TextView textView) {
        StringBuilder text = new StringBuilder();
        for (TextBean textBean : textList) {
            text.append(textBean.text);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // len is the start offset of the current piece: pieces "Agree " and "Terms" get the ranges
        // 0-6 and 6-11.
        int len = 0;
        for (TextBean textBean : textList) {
            if (textBean.onClickListener != null) {
                // EXCLUSIVE_INCLUSIVE makes text inserted at a piece's end join that piece's
                // spans.
                builder.setSpan(new MyClickableSpan(textBean.onClickListener), len, len + textBean.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new UnderlineSpan(), len, len + textBean.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            builder.setSpan(new ForegroundColorSpan(textBean.color), len, len + textBean.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new BackgroundColorSpan(0x00000000), len, len + textBean.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(textBean.size), len, len + textBean.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            len += textBean.text.length();
        }

        // Without LinkMovementMethod, the clickable spans would receive no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }

}
