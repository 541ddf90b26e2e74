/*
 * Builds one styled, partly clickable TextView text from a sequence of appended segments. Each
 * append call records a segment's text, its size converted from dp to pixels, its color and an
 * optional click listener. parse then joins all segments in append order and lays spans over each
 * segment's own character range. Segments with a listener also get a click span and an underline,
 * and parse installs a link movement method so taps reach them.
 */
package com.tuya.smart.login.base.utils;

import android.graphics.Color;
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
     * Segments in append order. parse reads this list but never clears it, so later appends add to
     * what any further parse call renders.
     */
    private List<TextBean> textList = new LinkedList<TextBean>();

    public TextParser append(String text, int size, int color) {
        // A null segment is dropped and the chain continues, so callers can pass optional text
        // directly.
        if (text == null) {
            return this;
        }
        TextBean textBean = new TextBean();
        textBean.text = text;
        // AbsoluteSizeSpan(int) takes pixels, so the dp argument is converted once here.
        textBean.size = DensityUtil.dip2px(MicroContext.getApplication(), size);
        textBean.color = color;
        textList.add(textBean);
        return this;
    }

    public TextParser append(String text, int size, int color, View.OnClickListener onClickListener) {
        if (text == null) {
            return this;
        }
        TextBean textBean = new TextBean();
        textBean.text = text;
        textBean.size = DensityUtil.dip2px(MicroContext.getApplication(), size);
        textBean.color = color;
        textBean.onClickListener = onClickListener;
        textList.add(textBean);
        return this;
    }

    public void parse(TextView textView) {
        StringBuilder totalText = new StringBuilder();
        for (TextBean textBean : textList) {
            totalText.append(textBean.text);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(totalText);
        // Running start offset of each segment. For example, appending "Read " and then "Terms"
        // with a listener gives "Read Terms": the first segment covers 0 to 5, the second 5 to 10,
        // and only 5 to 10 becomes clickable and underlined.
        int beginIndex = 0;
        for (TextBean textBean : textList) {
            if (textBean.onClickListener != null) {
                spannableStringBuilder.setSpan(new MyClickableSpan(textBean.onClickListener), beginIndex, beginIndex + textBean.text.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new UnderlineSpan(), beginIndex, beginIndex + textBean.text.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            }
            spannableStringBuilder.setSpan(new ForegroundColorSpan(textBean.color), beginIndex, beginIndex + textBean.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), beginIndex, beginIndex + textBean.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textBean.size), beginIndex, beginIndex + textBean.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            beginIndex += textBean.text.length();
        }
        // Without LinkMovementMethod, taps on the text are never dispatched to
        // ClickableSpan.onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

    private static class MyClickableSpan extends ClickableSpan {
        private View.OnClickListener mOnClickListener;

        public MyClickableSpan(View.OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        /**
         * Left empty so ClickableSpan's default link color and underline are not applied. Color
         * and underline come only from the separate spans set in parse.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
        }

        @Override
        public void onClick(View view) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(view);
            }
        }
    }

    private static class TextBean {
        private int size;
        private View.OnClickListener onClickListener;
        private int color;
        private String text;
    }
}
