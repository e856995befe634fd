/*
 * Holds the point count and turns it into drawable shapes for a given area. updateLayout must run
 * before drawAll: it builds LoyaltyCircles for the bounds and stores its circles and stroked
 * paths, and drawAll then paints them to a canvas.
 */
package com.garrevio.whitelabel.fragments.loyalty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.List;

import com.garrevio.whitelabel.drawing.PaintedPath;
import com.garrevio.whitelabel.drawing.PathLabel;

public class LoyaltyDrawingsAdapter
{
    private Context context;
    private int pointsCount;

    private List<PathLabel> drawings;
    private List<PaintedPath> rewardDrawings;

    public LoyaltyDrawingsAdapter(Context context, int pointsCount)
    {
        this.context = context;
        this.pointsCount = pointsCount;
    }

    /**
     * Calling this again with new bounds replaces both lists, so the shapes always match the most
     * recent bounds.
     */
    public void updateLayout(RectF bounds)
    {
        LoyaltyCircles loyaltyCircles = new LoyaltyCircles(context, bounds, this.pointsCount);
        this.drawings = loyaltyCircles.getCircles();
        this.rewardDrawings = loyaltyCircles.getStrokedPaths();
    }

    /**
     * Circles are drawn first and the stroked reward paths after them, so the paths appear on top.
     */
    public void drawAll(Canvas canvas)
    {
        for (PathLabel drawing : this.drawings)
        {
            drawing.draw(canvas);
        }

        for (PaintedPath drawing : this.rewardDrawings)
        {
            drawing.draw(canvas);
        }
    }
}
