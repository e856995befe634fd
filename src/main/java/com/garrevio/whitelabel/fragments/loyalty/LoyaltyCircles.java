/*
 * Builds the drawing data for a ten-step loyalty progress figure: ten filled circles with centered
 * labels and two curved connector lines with arrow heads, all placed as fractions of a
 * caller-supplied RectF. The constructor injects dependencies, prepares paints and a bold
 * typeface, and computes each circle's pixel box. buildCircles then turns those boxes into
 * PathLabel objects via createCircle, coloring each by its position relative to currentStep.
 * Callers read the finished results through getCircles and getStrokedPaths; nothing is recomputed
 * after construction, so a new step or size needs a new instance.
 */
package com.garrevio.whitelabel.fragments.loyalty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.drawing.PaintedPath;
import com.garrevio.whitelabel.drawing.PathLabel;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.clock.PriceFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LoyaltyCircles {

    /**
     * Filled by LoyaltyCirclesFactory.injectMembers during the constructor; supplies the
     * loyaltySystem mode and the loyaltyOrders5 and loyaltyOrders10 amounts shown on circles 5 and
     * 10.
     */
    @Inject BusinessProfile loyaltySettings;
    @Inject StoreDeliveryCache storeDeliveryCache;

    /**
     * Keys 1 to 10 map each circle number to its pixel box; buildCircles looks boxes up by its
     * loop index, so every key in that range must be present before it runs.
     */
    private Map<Integer, RectF> circleBounds;
    /**
     * Ten entries in drawing order, index 0 being circle 1; replaced wholesale by each
     * buildCircles call.
     */
    private List<PathLabel> circles;
    /**
     * Holds the two connector lines and their arrow heads, each paired with the paint to draw it
     * with.
     */
    private List<PaintedPath> strokedPaths;

    private Paint grayPaint;
    private Paint greenPaint;
    private Paint pinkPaint;
    private Paint arrowPaint;
    private Paint linePaint;

    private Typeface typeface;

    /**
     * bounds is the area the whole figure fits into, and currentStep picks the coloring; values
     * outside 1 to 10 give every circle one color, all gray at or below 0 and all green above 10.
     */
    public LoyaltyCircles(Context context, RectF bounds, int currentStep) {
        // Injection must run first, because buildCircles reads loyaltySettings and
        // storeDeliveryCache.
        AppComponentHolder.getComponent().inject(this);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        circleBounds = new HashMap<>();
        strokedPaths = new ArrayList<>();

        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setStyle(Paint.Style.FILL);
        grayPaint.setColor(ContextCompat.getColor(context, R.color.colorCircleGray));

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setColor(ContextCompat.getColor(context, R.color.colorCircleGreen));

        pinkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pinkPaint.setStyle(Paint.Style.FILL);
        pinkPaint.setColor(ContextCompat.getColor(context, R.color.colorCirclePink));

        arrowPaint = new Paint();
        arrowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setColor(ContextCompat.getColor(context, R.color.colorBezierArrow));

        linePaint = new Paint();
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(3.0f);
        linePaint.setStrokeMiter(10);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(ContextCompat.getColor(context, R.color.colorBezierLine));

        // Each box is the bounds origin plus a fraction of the width or height, rounded to the
        // nearest whole pixel with floor(x + 0.5); for a 1000 by 1000 area, circle 1 spans left
        // 404 (404.02 + 0.5 floored) to right 605, and top 0 to bottom 200.
        circleBounds.put(1, new RectF(
                bounds.left + (float)Math.floor(bounds.width()*0.40402f+0.5f),
                bounds.top,
                bounds.left + (float)Math.floor(bounds.width()*0.60491f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.20018f+0.5f)));

        circleBounds.put(2, new RectF(
                bounds.left + (float)Math.floor(bounds.width()*0.61161f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.06005f+0.5f),
                bounds.left + (float)Math.floor(bounds.width()*0.8125f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.26023f+0.5f)));

        circleBounds.put(3, new RectF(
                bounds.left + (float)Math.floor(bounds.width()*0.7567f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.22242f+0.5f),
                bounds.left + (float)Math.floor(bounds.width()*0.95759f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.4226f+0.5f)));

        circleBounds.put(4, new RectF(
                bounds.left + (float)Math.floor(bounds.width()*0.79911f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.43594f+0.5f),
                bounds.left + (float)Math.floor(bounds.width()+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.63612f+0.5f)));

        circleBounds.put(5, new RectF(
                bounds.left + (float)Math.floor(bounds.width()*0.64955f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.62945f+0.5f),
                bounds.left + (float)Math.floor(bounds.width()*0.93973f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.91859f+0.5f)));

        circleBounds.put(6, new RectF(
                bounds.left + (float)Math.floor(bounds.width()*0.4029f) + 0.5f,
                bounds.top + (float)Math.floor(bounds.height()*0.79982f-0.1f) + 0.6f,
                bounds.left + (float)Math.floor(bounds.width()*0.60379f) + 0.5f,
                bounds.top + (float)Math.floor(bounds.height()-0.1f) + 0.6f));

        circleBounds.put(7, new RectF(
                bounds.left + (float)Math.floor(bounds.width()*0.19643f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.74511f+0.5f),
                bounds.left + (float)Math.floor(bounds.width()*0.39732f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.94528f+0.5f)));

        circleBounds.put(8, new RectF(
                bounds.left + (float)Math.floor(bounds.width()*0.04688f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.58941f+0.5f),
                bounds.left + (float)Math.floor(bounds.width()*0.24777f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.78959f+0.5f)));

        circleBounds.put(9, new RectF(
                bounds.left,
                bounds.top + (float)Math.floor(bounds.height()*0.37811f+0.5f),
                bounds.left + (float)Math.floor(bounds.width()*0.20089f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.57829f+0.5f)));

        circleBounds.put(10, new RectF(
                bounds.left + (float)Math.floor(bounds.width()*0.05357f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.09342f-0.5f) + 1f,
                bounds.left + (float)Math.floor(bounds.width()*0.34375f+0.5f),
                bounds.top + (float)Math.floor(bounds.height()*0.38256f+0.5f)));

        // Must come after circleBounds is filled and the paints and typeface are set, because
        // createCircle reads all of them.
        buildCircles(context, currentStep);

        // Path 1 - first curved connector line
        Path linePath1 = new Path();
        linePath1.reset();
        // The cubic's first control point equals its start point, so the curve leaves the start
        // heading toward the second control point.
        linePath1.moveTo(bounds.left + bounds.width()*0.26339f, bounds.top + bounds.height()*0.44929f);
        linePath1.cubicTo(
                bounds.left + bounds.width()*0.26339f, bounds.top + bounds.height()*0.44929f,
                bounds.left + bounds.width()*0.216f, bounds.top + bounds.height()*0.73773f,
                bounds.left + bounds.width()*0.53113f, bounds.top + bounds.height()*0.74055f);

        // Path 2 - arrow head at the start of Path 1
        Path arrowPath1 = new Path();
        // A closed four-point outline filled with arrowPaint; its third point sits just beside the
        // start of linePath1, so the head marks that end of the line.
        arrowPath1.moveTo(bounds.left + bounds.width()*0.26116f, bounds.top + bounds.height()*0.47820f);
        arrowPath1.lineTo(bounds.left + bounds.width()*0.27448f, bounds.top + bounds.height()*0.48592f);
        arrowPath1.lineTo(bounds.left + bounds.width()*0.26350f, bounds.top + bounds.height()*0.44627f);
        arrowPath1.lineTo(bounds.left + bounds.width()*0.24389f, bounds.top + bounds.height()*0.47985f);
        arrowPath1.lineTo(bounds.left + bounds.width()*0.26116f, bounds.top + bounds.height()*0.47820f);
        arrowPath1.close();

        // Path 3 - second curved connector line
        Path linePath2 = new Path();
        linePath2.reset();
        // A half-turn copy of linePath1 about the center of bounds: each start, control and end
        // coordinate here plus its counterpart there sums to about 1, for example 0.26339 +
        // 0.73906.
        linePath2.moveTo(bounds.left + bounds.width()*0.73906f, bounds.top + bounds.height()*0.55091f);
        linePath2.cubicTo(bounds.left + bounds.width()*0.73906f, bounds.top + bounds.height()*0.55091f,
                bounds.left + bounds.width()*0.78645f, bounds.top + bounds.height()*0.26246f,
                bounds.left + bounds.width()*0.47132f, bounds.top + bounds.height()*0.25965f);

        // Path 4 - arrow head at the start of Path 3
        Path arrowPath2 = new Path();
        arrowPath2.reset();
        arrowPath2.moveTo(bounds.left + bounds.width()*0.74129f, bounds.top + bounds.height()*0.52199f);
        arrowPath2.lineTo(bounds.left + bounds.width()*0.72797f, bounds.top + bounds.height()*0.51427f);
        arrowPath2.lineTo(bounds.left + bounds.width()*0.73895f, bounds.top + bounds.height()*0.55392f);
        arrowPath2.lineTo(bounds.left + bounds.width()*0.75856f, bounds.top + bounds.height()*0.52034f);
        arrowPath2.lineTo(bounds.left + bounds.width()*0.74129f, bounds.top + bounds.height()*0.52199f);
        arrowPath2.close();

        // Each line is added before its arrow head, so drawing the list in order paints the filled
        // head over the line's end.
        strokedPaths.add(new PaintedPath(linePath1, linePaint));
        strokedPaths.add(new PaintedPath(arrowPath1, arrowPaint));
        strokedPaths.add(new PaintedPath(linePath2, linePaint));
        strokedPaths.add(new PaintedPath(arrowPath2, arrowPaint));

    }

    /**
     * Reads the injected fields, so it can only run after injection; it rebuilds circles from
     * scratch.
     */
    private void buildCircles(Context context, int currentStep) {
        circles = new ArrayList<>();
        // Both amounts go through PriceFormatter and the same string resource, so circles 5 and 10
        // show discount labels unless replaced below.
        String discount5 = PriceFormatter.formatPrice(Float.valueOf(loyaltySettings.loyaltyOrders5), true);
        String discount10 = PriceFormatter.formatPrice(Float.valueOf(loyaltySettings.loyaltyOrders10), true);
        String circle5 = context.getResources().getString(R.string.loyalty_circles_circle_discount, discount5);
        String circle10 = context.getResources().getString(R.string.loyalty_circles_circle_discount, discount10);
        // Only in the "orders" loyalty system, and only when the delivery cache returns a Store,
        // does a positive loyaltyCategory5 or loyaltyCategory10 swap that circle's text for the
        // emoji string; otherwise the discount label stays.
        if ("orders".equals(loyaltySettings.loyaltySystem)) {
            Store store = storeDeliveryCache.getDeliveryRules();
            if (store != null) {
                if (store.loyaltyCategory5 > 0) circle5 = "\uD83C\uDF81";
                if (store.loyaltyCategory10 > 0) circle10 = "\uD83C\uDF81";
            }
        }

        for (int i=1; i<=10; i++) {
            String text = String.valueOf(i);
            if (i == 5) text = circle5;
            else if (i == 10) text = circle10;

            // Circles before the current step get state 0, the current one 2 and later ones 1;
            // with currentStep 4, circles 1 to 3 are green, 4 is pink and 5 to 10 are gray.
            int state = (i < currentStep) ? 0 : ((i == currentStep) ? 2 : 1);

            // The loop index doubles as the circleBounds key, so list position i-1 holds circle i.
            PathLabel circle = createCircle(circleBounds.get(i), text, state);
            circles.add(circle);
        }
    }

    /**
     * Returns the field itself rather than a copy, so changes a caller makes to the list show up
     * here too.
     */
    public List<PathLabel> getCircles() {
        return circles;
    }

    // 0 = Green, 1 = Gray, 2 = Pink
    private PathLabel createCircle(RectF bounds, String str, int state) {
        // The oval fills the box exactly, so a square box yields a circle.
        Path path = new Path();
        path.addOval(bounds, Path.Direction.CW);

        TextPaint textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        // Text height starts at 60% of the circle height; for a 200 px circle that is 120 px,
        // halved to 60 px for multi-line labels, or 96 px for the emoji string.
        textPaint.setTextSize(bounds.height() * 0.60f);

        if (str.contains("\n")) {
            textPaint.setTextSize(textPaint.getTextSize() / 2.0f);
        } else if (str.equals("\uD83C\uDF81")) {
            textPaint.setTextSize(bounds.height() * 0.60f * 0.80f); // make the gift emoji 20% smaller
        }

        // Wraps and centers the label within the circle's width; the layout handles horizontal
        // centering only.
        StaticLayout staticLayout =
                new StaticLayout(str, textPaint, (int)bounds.width(),
                        Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

        // buildCircles only ever passes 0, 1 or 2, so the default branch, which would leave the
        // paint null, is not reached from this class.
        Paint circlePaint = null;
        switch (state) {
            case 0:
                circlePaint = greenPaint;
                break;

            case 1:
                circlePaint = grayPaint;
                break;

            case 2:
                circlePaint = pinkPaint;
                break;

            default:
                break;
        }

        // Bundles fill paint, text paint, outline, box and laid-out text into one drawable item.
        return new PathLabel(circlePaint, textPaint, path, bounds, staticLayout);
    }

    /**
     * The same list filled in the constructor: four entries, each line followed by its arrow head.
     */
    public List<PaintedPath> getStrokedPaths() {
        return strokedPaths;
    }
}
