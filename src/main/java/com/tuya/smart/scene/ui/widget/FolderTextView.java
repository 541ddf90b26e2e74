/*
 * Shows a label followed by a count in parentheses. After measuring, if the last line is
 * ellipsized, it shortens the label rather than the count, so the "(n)" suffix stays visible
 * behind a "..." that it adds itself.
 */
package com.tuya.smart.scene.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FolderTextView extends AppCompatTextView {

    public static final char LEFT_SYMBOL = '(';
    public static final char RIGHT_SYMBOL = ')';

    public FolderTextView(Context context) {
        super(context);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds text such as "Living room(3)" from the label and the count.
     */
    public void setText(CharSequence text, int childCount) {
        StringBuilder sb = new StringBuilder(text);
        sb.append(LEFT_SYMBOL);
        sb.append(childCount);
        sb.append(RIGHT_SYMBOL);
        setText(sb.toString());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int lineCount = getLineCount();
        if(lineCount == 0){
            return;
        }
        if(null == getLayout()){
            return;
        }
        // If the last line has ellipsized characters, the full text did not fit the line limit.
        int ellipsisCount = getLayout().getEllipsisCount(lineCount - 1);
        if(ellipsisCount == 0){
            return;
        }
        String originalText = getText().toString();
        int originalTextLen = originalText.length();
        // The lines are treated as one strip of width times line count, which ignores space lost
        // where the text wraps.
        int availableWidth = getMeasuredWidth() * lineCount;
        TextPaint tp = getPaint();
        float originalTextWdith = tp.measureText(originalText);
        if(originalTextWdith > availableWidth){
            // Splitting at the last '(' keeps any parenthesis inside the label itself on the label
            // side.
            int symbolIndex = originalText.lastIndexOf(LEFT_SYMBOL);
            String pstSuffix = originalText.substring(symbolIndex, originalTextLen);
            String pstText = originalText.substring(0, symbolIndex);
            // Drops one trailing character at a time until label plus "..." plus suffix fits, or
            // until the label is empty.
            while(pstText.length() > 0 && tp.measureText(new StringBuilder(pstText).append("...").append(pstSuffix).toString()) > availableWidth){
                pstText = pstText.substring(0, pstText.length() - 1);
            }
            // trim room for the ellipsis plus six more characters
            String newText = new StringBuilder(pstText.substring(0, Math.max(0, pstText.length() - ("...").length() - 6)))
                    .append("...").append(pstSuffix).toString();
            // The shortened string replaces the content, so later calls to getText() return it,
            // not the full label.
            setText(newText);
        }else{
            setText(originalText);
        }
    }
}
