/*
 * A vertical A-to-Z index strip. rebuildLetters lays out 26 rows of equal height below a top
 * margin derived from the width. onDraw paints a translucent background with each letter in its
 * row, and onTouchEvent maps touch and drag positions to letters for the LetterListener. The
 * letters list is rebuilt on every size change and is locked while it is rebuilt or drawn. Touches
 * above the first row report '@' and touches below the last report '['.
 */
package com.sellanex.app_qa.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class AlphabetScroll extends View {
    /**
     * Optional: every callback site checks it for null, so without a listener touches are consumed
     * silently.
     */
    public LetterListener listener = null;

    /**
     * The ARGB alpha byte is 0x80, so the grey strip is half-transparent.
     */
    public int backgroundColor = Color.parseColor("#80a0a0a0");
    public int textColor = Color.parseColor("#000000");

    /**
     * Pairs one letter with the rectangle that is used both to place it when drawing and to
     * hit-test touches.
     */
    public class LetterItem {
        public char letter;
        public Rect bounds;
    }

    public final ArrayList<LetterItem> letters = new ArrayList<LetterItem>();

    public int rowHeight = 0;

    public int topMargin = 0;

    public AlphabetScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At construction the view has not been laid out, so width and height are 0 and every
        // rectangle has zero height until onSizeChanged rebuilds the list with real sizes.
        rebuildLetters();
    }

    public final void rebuildLetters() {
        // The margin is a third of the width, and the height left after three margins is divided
        // by 25 with integer division, although 26 rows are laid out. For width 90 and height 830:
        // the margin is 30 and rowHeight is (830-90)/25 = 29, so A spans 30-59 and Z spans
        // 755-784.
        topMargin = getWidth() / 3;
        rowHeight = (getHeight() - topMargin*3) / 25;

        synchronized (letters) {
            letters.clear();

            // The row index c-'A' runs from 0 to 25, so each rectangle spans the full width
            // directly under the previous one.
            for (char c = 'A'; c <= 'Z'; c++) {
                LetterItem letter = new LetterItem();
                letter.letter = c;
                letter.bounds = new Rect(
                        0,
                        topMargin + (c-'A') * rowHeight,
                        getWidth(),
                        topMargin +((c-'A')+1) * rowHeight);
                letters.add(letter);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A new Paint is built on every draw. The text size is half the width, for example 45 px
        // for width 90.
        Paint p = new Paint();
        p.setColor(backgroundColor);
        p.setStyle(Paint.Style.FILL);
        p.setTextAlign(Paint.Align.CENTER);
        // Fills the whole canvas with the background colour before the letters are drawn over it.
        canvas.drawPaint(p);
        p.setColor(textColor);
        p.setTextSize((float) (getWidth()*0.5));
        synchronized (letters) {
            for (LetterItem letter : letters) {
                // CENTER alignment centres each glyph horizontally in its row. The y value is the
                // baseline, so the glyph sits above the row's midline.
                canvas.drawText(String.valueOf(letter.letter),
                        (letter.bounds.left+letter.bounds.right)/2,
                        (letter.bounds.top+letter.bounds.bottom)/2,
                        p);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every layout or resize passes through here, and that is what gives the rows their real
        // geometry.
        rebuildLetters();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only down and move are handled, so dragging reports each row passed over. Other actions
        // do nothing but are still consumed.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // '@' comes just before 'A' in ASCII and '[' comes just after 'Z', so out-of-range
                // touches are reported as the neighbours of the range ends.
                if (e.getY() < this.letters.get(0).bounds.top) {
                    if (null != listener) {
                        listener.onLetterSelected('@');
                    }
                    break;
                }
                // Outside
                if (e.getY() > this.letters.get(this.letters.size()-1).bounds.bottom) {
                    if (null != listener) {
                        listener.onLetterSelected('[');
                    }
                    break;
                }
                // Both comparisons are strict, so a y exactly on a shared edge, such as 59 in the
                // example above, matches no row and nothing is reported.
                for (LetterItem letter : this.letters) {
                    if (e.getY() > letter.bounds.top + (0.0f)
                        && e.getY() < letter.bounds.bottom - (0.0f)) {
                        if (null != listener) {
                            listener.onLetterSelected(letter.letter);
                        }
                        break;
                    }
                }
                break;
        }
        // Returning true claims the gesture from ACTION_DOWN onward, so the following move events
        // keep arriving here.
        return true;
    }

    public void setListener(LetterListener listener) {
        this.listener = listener;
    }

    /**
     * Receives 'A' to 'Z' for a row hit, or '@' or '[' when the touch lies above or below all
     * rows.
     */
    public interface LetterListener {
        void onLetterSelected(char letter);
    }
}
