/*
 * A ProgressBar that draws a centred percentage label on itself, with an optional second line of
 * text (name) drawn below it. The float setProgress overloads keep the exact float value, build
 * the label from progress relative to getMax, and pass the truncated integer to the base bar.
 * setText(String) and setContent set the label or the second line directly. The Paint is rebuilt
 * whenever the font size or colour changes, and onDraw reads text and name on every draw.
 */
package com.android.fangkuaixyx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ItemProgress extends ProgressBar {
    Paint mPaint;
    // 绘制字体大小
    private float fontSize;
    // 字体颜色
    private int fontColor = getResources().getColor(R.color.blue);

    String name = "";

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
        initText();
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(Context context, float fontSize) {
        // The sp value is converted to pixels before it is stored, so getFontSize returns pixels
        // rather than the value passed in.
        this.fontSize = sp2px(context, fontSize);
        initText();
    }

    @Override
    public synchronized void setProgress(int progress) {
        // setText(int) does not call invalidate itself.
        setText(progress);
        super.setProgress(progress);
    }

    private float progress;

    public float getFloatProgress() {
        return progress;
    }

    public synchronized void setProgress(float progress, String p, String name) {
        setText(progress, p, name);
        this.progress = progress;
        // The cast truncates the value: 42.7 becomes 42 on the base bar, while getFloatProgress
        // still returns 42.7.
        super.setProgress((int) progress);
    }

    public synchronized void setProgress(float progress) {
        setText(progress);
        this.progress = progress;
        super.setProgress((int) progress);
    }

    public ItemProgress(Context context) {
        super(context);
        // fontSize is still 0 here, so the label has no size until setFontSize is called.
        initText();
    }

    public ItemProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both XML constructors take the text size from R.dimen.h6.
        initText(context);
    }

    public ItemProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText(context);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        rect.set(rect.centerX(), rect.centerY(), rect.centerX() + rect.width(), rect.centerY() + rect.height());
        // text must be non-null by the first draw; it stays null until a setText call produces a
        // label.
        this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        // getTextBounds measures relative to the baseline origin, so subtracting the bounds centre
        // centres the text. For example, with width 200 and bounds 0..60, centerX is 30, x is 70,
        // and the text spans 70 to 130.
        int x = getWidth() / 2 - rect.centerX();
        int y;
        if (name != null && !"".equals(name)) {
            // With a name present, the percentage moves 15px up and the name 15px down, keeping
            // the pair around the vertical centre.
            y = getHeight() / 2 - rect.centerY() - 15;
            rect.set(rect.centerX(), rect.centerY(), rect.centerX() + rect.width(), rect.centerY() + rect.height());
            this.mPaint.getTextBounds(name, 0, name.length(), rect);
            int x1 = getWidth() / 2 - rect.centerX();
            int y1 = getHeight() / 2 - rect.centerY() + 15;
            canvas.drawText(name, x1, y1, this.mPaint);
        } else {
            y = getHeight() / 2 - rect.centerY();
        }
        canvas.drawText(this.text, x, y, this.mPaint);
    }

    /**
     * 初始化字体
     */
    private void initText() {
        this.mPaint = new Paint();
        this.mPaint.setColor(this.fontColor);
        this.mPaint.setAntiAlias(true);
        this.mPaint.setTextSize(this.fontSize);
    }

    /**
     * 初始化字体
     */
    private void initText(Context context) {
        this.fontSize = getResources().getDimensionPixelSize(
                R.dimen.h6);
        this.mPaint = new Paint();
        this.mPaint.setColor(this.fontColor);
        this.mPaint.setAntiAlias(true);
        this.mPaint.setTextSize(this.fontSize);
    }

    /**
     * sp转化px
     *
     * @param context  上下文对象
     * @param fontSize 要转换的sp字体尺寸
     * @return 转化后的px尺寸
     */
    public static int sp2px(Context context, float fontSize) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 14sp at scaledDensity 2.75
        // gives 38.5, plus 0.5 is 39.
        return (int) (fontSize * scale + 0.5f);
    }

    String text;

    private void setText(int progress) {
        // The percentage uses integer math. With max 200 and progress 50, i is 25 and the label is
        // "25%". A result of 0, 100 or above leaves the previous text unchanged, and a negative
        // result gets 100 added, so -30 gives "70%".
        int i = (progress * 100 / this.getMax());
        if (i == 100 || i > 100 || i == 0) {
            return;
        }
        if (i < 0) {
            this.text = String.valueOf(i + 100) + "%";
        } else {
            text = String.valueOf(i) + "%";
        }
    }

    private void setText(float progress) {
        // String.valueOf on a float keeps the decimal, so 25 gives "25.0%". invalidate runs even
        // when the label was not changed.
        float i = (progress * 100f / this.getMax());
        if (!(i == 100f || i > 100f || i == 0f)) {
            if (i < 0f) {
                this.text = String.valueOf(i + 100f) + "%";
            } else {
                text = String.valueOf(i) + "%";
            }
        }
        invalidate();
    }

    private void setText(float progress, String prefix, String name) {
        float i = (progress * 100f / this.getMax());
        // name is stored only when the label is updated; outside the range strictly between 0 and
        // 100, both text and name keep their previous values.
        if (!(i == 100f || i > 100f || i == 0f)) {
            if (i < 0f) {
                this.text =   prefix +  String.valueOf(i + 100f) + "%";
                this.name = name;
            } else {
                this.name = name;
                text =    prefix +  String.valueOf(i) + "%";
            }
        }
        invalidate();
    }

    public void setContent(String content) {
        // No invalidate is called here, so the new line appears on the next draw.
        this.name = content;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

}
