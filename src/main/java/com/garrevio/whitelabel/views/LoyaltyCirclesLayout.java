/*
 * Lays out a square frame and draws adapter-provided loyalty circles on top of its children. After
 * each global layout pass the view hands its drawing rectangle to the adapter's updateLayout, and
 * each draw pass calls the adapter's drawAll after the children are drawn.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.garrevio.whitelabel.fragments.loyalty.LoyaltyDrawingsAdapter;

/**
 * A layout where the drawings of all loyalty circles are shown.
 */
public class LoyaltyCirclesLayout extends FrameLayout {


    private LoyaltyDrawingsAdapter drawingsAdapter;


    public LoyaltyCirclesLayout(Context context) {
        this(context, null, 0);
    }



    public LoyaltyCirclesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LoyaltyCirclesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Added once, the listener fires on every global layout of the view tree, not only when
        // this view changes.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dispatchFrame();
            }
        });
    }



    public void setLoyaltyDrawingsAdapter(LoyaltyDrawingsAdapter adapter) {
        drawingsAdapter = adapter;

        // Only a redraw is requested; the adapter gets its frame at the next global layout.
        invalidate();
    }




    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        final int
            widthSize = MeasureSpec.getSize(widthSpec),
            heightSize = MeasureSpec.getSize(heightSpec);

        // set square
        final int size = Math.min(widthSize, heightSize);

        // Uses the smaller side whatever the spec modes; e.g. 1080 by 1500 measures 1080 by 1080,
        // and children are measured exactly to that square.
        setMeasuredDimension(size, size);
        final int squareSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        measureChildren(squareSpec, squareSpec);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the adapter's drawings appear above them.
        super.dispatchDraw(canvas);

        if (drawingsAdapter != null) {
            drawingsAdapter.drawAll(canvas);
        }
    }



    public RectF getFrame() {
        Rect rect = new Rect();

        // The drawing rect includes scroll offsets, so the frame moves with any scrolling.
        getDrawingRect(rect);

        RectF result = new RectF(
            rect.left, rect.top,
            rect.right, rect.bottom
        );

        return result;
    }



    private void dispatchFrame() {
        if (drawingsAdapter != null) {
            drawingsAdapter.updateLayout(getFrame());
        }
    }



}
