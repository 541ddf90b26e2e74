/*
 * Paints a 20dp strip of section letters at the right edge of its list. The letters come from a
 * SectionIndexer adapter, captured when the adapter is set. A down inside the strip starts
 * tracking: each y maps to a section, and the list jumps to that section's first row. Release ends
 * tracking, clears the big letter and hides the bar if autoHide is on. The bar draws and reacts
 * only after onSizeChanged and show have been called.
 */
package com.tuya.smart.uispecs.component.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The letter bar at the side of an indexed list: shows the adapter's sections and, on touch,
 * scrolls the list to the touched one. It can hide itself when the list rests, and show the
 * touched letter in a box in the middle.
 */
public class IndexScroller {

    /**
     * The list is scrolled with setSelection and invalidated to repaint the bar.
     */
    private final ListView listView;
    private final float density;
    private final Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint containerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    /**
     * Null until onSizeChanged; draw and touch do nothing before then.
     */
    private RectF indexBar;
    /**
     * Captured in setAdapter; null for adapters that aren't SectionIndexers, which makes the bar
     * empty.
     */
    private Object[] sections;
    /**
     * This is -1 when no letter is touched, and the middle box draws only when it is 0 or more.
     */
    private int currentSection = -1;
    private boolean autoHide;
    private boolean showIndexContainer = true;
    /**
     * Starts false, so nothing shows until show is called.
     */
    private boolean shown;
    private boolean touching;

    public IndexScroller(Context context, ListView listView) {
        this.listView = listView;
        this.density = context.getResources().getDisplayMetrics().density;
        indexPaint.setColor(Color.GRAY);
        indexPaint.setTextSize(12 * density);
        containerPaint.setColor(0x99000000);
        letterPaint.setColor(Color.WHITE);
        letterPaint.setTextSize(32 * density);
        setAdapter(listView.getAdapter());
    }

    public void setAdapter(ListAdapter adapter) {
        sections = adapter instanceof SectionIndexer ? ((SectionIndexer) adapter).getSections() : null;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setShowIndexContainer(boolean showIndexContainer) {
        this.showIndexContainer = showIndexContainer;
    }

    public void setIndexPaintColor(int color) {
        indexPaint.setColor(color);
    }

    public void show() {
        shown = true;
        listView.invalidate();
    }

    public void hide() {
        shown = false;
        listView.invalidate();
    }

    public void onSizeChanged(int w, int h) {
        float width = 20 * density;
        // At density 2 on a 480px-wide list the bar spans x 440..480 over the full height.
        indexBar = new RectF(w - width, 0, w, h);
    }

    public void draw(Canvas canvas) {
        if (!shown || indexBar == null || sections == null || sections.length == 0) {
            return;
        }
        // Each letter gets an equal slot; 600px over 20 sections gives 30px each. Ascent is
        // negative, so subtracting half of it lowers the baseline to center the text in its slot.
        float step = indexBar.height() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            String letter = String.valueOf(sections[i]);
            float x = indexBar.centerX() - indexPaint.measureText(letter) / 2;
            canvas.drawText(letter, x, indexBar.top + step * i + step / 2 - indexPaint.ascent() / 2, indexPaint);
        }
        if (showIndexContainer && touching && currentSection >= 0) {
            float size = 64 * density;
            // A 64dp square centered on the whole canvas, not on the bar.
            box.set((canvas.getWidth() - size) / 2, (canvas.getHeight() - size) / 2,
                    (canvas.getWidth() + size) / 2, (canvas.getHeight() + size) / 2);
            canvas.drawRoundRect(box, 8 * density, 8 * density, containerPaint);
            String letter = String.valueOf(sections[currentSection]);
            canvas.drawText(letter, box.centerX() - letterPaint.measureText(letter) / 2,
                    box.centerY() - letterPaint.ascent() / 2, letterPaint);
        }
    }

    /**
     * True when the touch was on the letter bar (and was used here).
     */
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction is unmasked, so pointer-down and pointer-up events of extra fingers fall to
        // the default branch and return false.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the bar returns false so the list handles the touch normally.
                if (!shown || indexBar == null || !indexBar.contains(ev.getX(), ev.getY())) {
                    return false;
                }
                touching = true;
                scrollTo(ev.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once tracking, moves keep scrolling even when the finger leaves the bar.
                if (touching) {
                    scrollTo(ev.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching) {
                    touching = false;
                    // Clearing the section removes the middle box on the next draw.
                    currentSection = -1;
                    if (autoHide) {
                        hide();
                    } else {
                        listView.invalidate();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void scrollTo(float y) {
        if (sections == null || sections.length == 0) {
            return;
        }
        // Maps y to a slot. With top 0, height 600 and 20 sections, y=95 gives 95/30, which is 3.
        int section = (int) ((y - indexBar.top) / (indexBar.height() / sections.length));
        // The clamp covers drags above or below the bar; y=-40 gives -1 and becomes 0.
        currentSection = Math.max(0, Math.min(sections.length - 1, section));
        // The cast relies on the adapter having been a SectionIndexer, since sections is non-null
        // only then.
        listView.setSelection(((SectionIndexer) listView.getAdapter()).getPositionForSection(currentSection));
        listView.invalidate();
    }
}
