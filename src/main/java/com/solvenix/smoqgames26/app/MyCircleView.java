/*
 * Draws six thick arc "slots", three on an upper circle and three on a lower circle, and maps
 * touches to slot indices 0-5, each with an optional click listener. A touch down highlights the
 * slot under the finger, a touch up clears it, and the View's own click then reselects the last
 * touch point and fires that slot's listener. Ring rectangles and stroke widths are computed in
 * onDraw, so hit testing gives sensible results only after the view has been drawn at least once.
 * Slots 0-2 lie on the upper half of the upper circle, and slots 3-5 on the lower half of the
 * lower circle.
 */
package com.solvenix.smoqgames26.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.smoqgames.smoqgames26.R;

public class MyCircleView extends View {

    private Paint wedgePaint = null;
    private Paint highlightPaint = null;
    private RectF upperRing;
    private RectF lowerRing;
    private RectF upperHighlightRing;
    private RectF lowerHighlightRing;
    private float wedgeWidth;
    private float ringRadius;
    private Paint selectedPaint = null;
    /**
     * -1 means nothing is highlighted; 0-2 are upper slots and 3-5 lower slots.
     */
    private int selectedIndex = -1;
    private OnClickListener[] listeners;
    /**
     * Holds the last DOWN or UP position, because the click path receives no coordinates and
     * reuses this point.
     */
    private PointF lastTouch = new PointF(0, 0);
    private static int SLOT_COUNT = 6;

    public MyCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
        // The array size matches SLOT_COUNT, so valid slot indices are 0-5.
        listeners = new OnClickListener[SLOT_COUNT];
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // The View click handler is the path that actually fires slot listeners, through onTapped.
        setOnClickListener(v -> {
            onTapped(v);
        });
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wedgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stroke widths are set in onDraw, because they depend on the view's width.
        wedgePaint.setColor(ResourcesCompat.getColor(getResources(), R.color.circle_wedge_color, null));
        wedgePaint.setStyle(Paint.Style.STROKE);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.CircleCardColor, null));
        selectedPaint.setStyle(Paint.Style.STROKE);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.main_menu_button_stroke_pressed, null));
        highlightPaint.setStyle(Paint.Style.STROKE);


        upperRing = new RectF();
        lowerRing = new RectF();
        upperHighlightRing = new RectF();
        lowerHighlightRing = new RectF();

    }

    private void onTapped(View v) {
        reselectLastTouch();
    }

    private void onActionDown(float x, float y) {
        boolean selectOnly = true;
        selectAtPoint(x, y, selectOnly);
    }

    private void onActionUp(float x, float y) {
        // Clears the highlight wherever the finger lifts; a listener fires only through the click
        // that follows.
        selectedIndex = -1;
        invalidate();
    }


    private void selectAtPoint(float x, float y, boolean selectOnly) {


        // Points above the upper centre are tested against the upper circle, and points below the
        // lower centre against the lower one. The thin band between the two centres hits nothing.
        // A hit must fall inside the stroke, between ringRadius - wedgeWidth/2 and ringRadius +
        // wedgeWidth/2 from the centre.
        if (y <= upperRing.centerY()) {
            double d = distance(x, y, upperRing.centerX(), upperRing.centerY());
            if (d > ringRadius - wedgeWidth / 2f && d < ringRadius + wedgeWidth / 2f) {
                double angle = computeAngle(x, y, upperRing.centerX(), upperRing.centerY());
                // 360 / 6 is integer 60, so angle 95.3 gives 95 / 60 = 1. An upper-half point
                // gives 0-180 degrees, so index 3 (exactly 180) is rejected.
                int index = (int) angle / (360 / 6);
                if (index >= 0 && index <= 2) {
                    selectSlot(index, selectOnly);
                }
            }
        } else if (y >= lowerRing.centerY()) {
            double d = distance(x, y, lowerRing.centerX(), lowerRing.centerY());
            if (d > ringRadius - wedgeWidth / 2f && d < ringRadius + wedgeWidth / 2f) {
                double angle = computeAngle(x, y, lowerRing.centerX(), lowerRing.centerY());
                int index = (int) angle / (360 / 6);
                // Below the centre, angles run 180-360, so left-bottom gives 3, straight down
                // (270) gives 4 and right-bottom gives 5.
                if (index >= 3 && index <= 5) {
                    selectSlot(index, selectOnly);
                }
            }
        }
    }

    private void selectSlot(int index, boolean selectOnly) {
        // A slot with no listener can be neither highlighted nor fired.
        if(listeners[index]!=null) {
            if(!selectOnly) {
                listeners[index].onClick(this);
                // After firing, the highlight is cleared (-1) rather than left on the fired slot.
                index = -1;
            }
            selectedIndex = index;
            invalidate();
        }
    }

    public double distance(double x1, double y1, double x2, double y2) {
        double dist = Math.sqrt(Math.pow((x1 - x2), 2) +  Math.pow((y1 - y2), 2));
        return dist;
    }

    private void handleTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouch.x = event.getX();
            lastTouch.y = event.getY();
            onActionDown(lastTouch.x, lastTouch.y);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            lastTouch.x = event.getX();
            lastTouch.y = event.getY();
            onActionUp(lastTouch.x, lastTouch.y);
        }
    }

    public void setSlotListener(int i, OnClickListener l) {
        listeners[i] =l;
    }

    public boolean hasListener(int i)
    {
        return listeners[i]!=null;
    }

    //format 0-360
    public static double computeAngle(double x1, double y1, double x2, double y2) {
        // Measured from the touch point to the centre with arguments swapped, atan2(dx, dy) plus
        // 90 puts 0 at the right and increases upward. A point to the right gives atan2(-r, 0) =
        // -90, plus 90 = 0. A point above gives 90, one to the left gives 180 and one below gives
        // 270.
        double theta = Math.toDegrees(Math.atan2(x2 - x1, y2 - y1));
        theta += 90;
        double otherTheta = (theta + 360) % 360;
        return otherTheta;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        // width / 6 is integer division. For width 600 the stroke is 100 and the radius is 250, so
        // the ring rectangle spans 50-550 and the stroke fills the view's width.
        wedgeWidth = width / 6;
        ringRadius = width / 2 - wedgeWidth / 2f;
        // This is the circumference 2π·ringRadius, and angle becomes the arc length of two
        // degrees: about 8.73 px at radius 250.
        float diameter = (float) (Math.PI * 2 * ringRadius);
        int singleRingWeight = 2;
        float angle = singleRingWeight * diameter / 360f;

        // Centres a width-sized square vertically: height 800 and width 600 give 100. The circles
        // then move up and down by half the two-degree arc length to leave a gap between the
        // halves.
        float yOffset = (height - width) / 2;

        float angleFromMid = angle / 2f;
        float upperRingYOffset = yOffset - angleFromMid;
        float lowerRingYOffset = yOffset + angleFromMid;
        // The highlight stroke is a twentieth of the wedge width, and its rectangle is inset by
        // half that stroke, so the thin highlight arc runs along the outer edge of the square.
        float highlightStroke = wedgeWidth / 20f;
        upperRing.set(wedgeWidth / 2f, wedgeWidth / 2f + upperRingYOffset, width - wedgeWidth / 2f, width - wedgeWidth / 2f + upperRingYOffset);
        lowerRing.set(wedgeWidth / 2f, wedgeWidth / 2f + lowerRingYOffset, width - wedgeWidth / 2f, width - wedgeWidth / 2f + lowerRingYOffset);
        upperHighlightRing.set(highlightStroke / 2f, highlightStroke / 2f + upperRingYOffset, width - highlightStroke / 2f, width - highlightStroke / 2f + upperRingYOffset);
        lowerHighlightRing.set(highlightStroke / 2f, highlightStroke / 2f + lowerRingYOffset, width - highlightStroke / 2f, width - highlightStroke / 2f + lowerRingYOffset);
        selectedPaint.setStrokeWidth(wedgeWidth);
        highlightPaint.setStrokeWidth(highlightStroke);
        wedgePaint.setStrokeWidth(wedgeWidth);
        for(int i=0;i<SLOT_COUNT/2;i++) {
            boolean selected = i == selectedIndex;
            // Negative angles sweep counterclockwise on screen. Each slot covers 58.67 degrees and
            // the next begins 60.67 degrees on, leaving a 2-degree gap, and slot 0 starts at the
            // right.
            float arcStartAngle = i * -60.666668f;
            float sweepAngle = -58.666668f;
            canvas.drawArc(upperRing, arcStartAngle, sweepAngle, false, selected ? selectedPaint : wedgePaint);
            if (selected) {
                canvas.drawArc(upperHighlightRing, arcStartAngle, sweepAngle, false, highlightPaint);
            }
        }
        for(int i=0;i<SLOT_COUNT/2;i++) {
            boolean selected = SLOT_COUNT/2+i == selectedIndex;
            // The lower slots start at -180 (the left) and continue counterclockwise through the
            // bottom, so 3, 4 and 5 run left to right, matching the hit test.
            float arcStartAngle = i * -60.666668f - 180f;
            float sweepAngle = -58.666668f;
            canvas.drawArc(lowerRing, arcStartAngle, sweepAngle, false, selected ? selectedPaint : wedgePaint);
            if (selected) {
                canvas.drawArc(lowerHighlightRing, arcStartAngle, sweepAngle, false, highlightPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouchEvent(event);
        // handleTouchEvent runs first so lastTouch already holds the UP point. super then performs
        // View click handling, which calls onTapped.
        return super.onTouchEvent(event);
    }

    public void reselectLastTouch() {
        // selectOnly is false, so the slot under the last touch fires its listener, and its
        // highlight is cleared.
        selectAtPoint(lastTouch.x, lastTouch.y, false);
    }

    /**
     * i must be 0-5, or the listener array access throws.
     */
    public void performSlotClick(int i) {
        if(hasListener(i)) {
            boolean selectOnly = false;
            selectSlot(i, selectOnly);
        }
    }
}
