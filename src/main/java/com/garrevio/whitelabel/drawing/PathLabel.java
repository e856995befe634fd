/*
 * Draws a filled shape with a text block over it, the text clipped to a rectangle and placed at
 * that rectangle's left edge.
 */
package com.garrevio.whitelabel.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.StaticLayout;

public class PathLabel {

    private Paint fillPaint;
    private Paint outlinePaint;
    private Path path;
    private RectF bounds;
    private StaticLayout textLayout;

    public PathLabel(Paint fillPaint, Paint outlinePaint, Path path, RectF bounds, StaticLayout textLayout) {
        this.fillPaint = fillPaint;
        this.outlinePaint = outlinePaint;
        this.path = path;
        this.bounds = bounds;
        this.textLayout = textLayout;
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(path, fillPaint);

        // Saving here lets restore undo both the clip and the translation, so later drawing on
        // this canvas is unaffected.
        canvas.save();
        {
            canvas.clipRect(bounds);

            // Text is centred vertically within the bounds
            float textX = bounds.left;
            // Example: bounds top 10 and height 100 with a 40-high layout give 10 + 30 = 40; a
            // layout taller than the bounds gives a negative offset, and the clip trims both ends.
            float textY = bounds.top + ((bounds.height() - textLayout.getHeight()) / 2.0f);

            canvas.translate(textX, textY);
            textLayout.draw(canvas);
        }
        canvas.restore();
    }
}
