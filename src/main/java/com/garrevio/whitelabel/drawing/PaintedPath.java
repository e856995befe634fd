/*
 * Pairs a Path with the Paint used to draw it, so one call renders the shape on any Canvas.
 */
package com.garrevio.whitelabel.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class PaintedPath {

    private Path path;
    private Paint paint;

    public PaintedPath(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
