/*
 * Draws one straight segment per ScoreCounts entry, reusing its fields as geometry and colour.
 * wins/losses give the start point, draws/goalsFor give the end point, and goalsAgainst is the
 * ARGB colour. A null list draws nothing. setLinks only stores the reference, which is read on the
 * next draw.
 */
package com.solvenix.smoqgames26.tournaments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import app.squad3.ScoreCounts;

public class LinesDrawerView extends View {

    private Paint paint = new Paint();
    private List<ScoreCounts> links;

    public void initPaint()
    {
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(5);
    }

    public LinesDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height = this.getHeight();
        if(height != 0) {
            // Stroke scales with height: a height of 800 gives 4 pixels. At height 0 the initial
            // width of 5 is kept.
            paint.setStrokeWidth(height / 200.0f);
        }
        if (links != null) {
            for (ScoreCounts l : links) {
                paint.setColor(l.goalsAgainst);
                canvas.drawLine(l.wins, l.losses, l.draws, l.goalsFor, paint);
            }
        }
    }

    public void setLinks(List<ScoreCounts> links) {
        this.links = links;
    }
}
