package com.solvenix.smoqgames26.drop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Surface on which the card images fall from the top, one after another in random order; the
 * result cards fall last and the final one stays in the middle. The finish listener runs on the UI
 * thread once the last card has landed.
 */
public class DropView extends SurfaceView {

    public interface OnFinishDrawListener {
        void onFinishDraw();
    }

    private static final long FALL_MS = 450;
    private static final long FRAME_MS = 16;

    private OnFinishDrawListener onFinishDrawListener;
    private Thread drawThread;

    public DropView(Context context) {
        super(context);
    }

    public DropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishDrawListener(OnFinishDrawListener listener) {
        this.onFinishDrawListener = listener;
    }

    public void drop(Map<Integer, Bitmap> bitmaps, int[] resultIndexes, Random random) {
        final List<Bitmap> sequence = new ArrayList<>();
        List<Integer> others = new ArrayList<>(bitmaps.keySet());
        for (int index : resultIndexes) {
            others.remove(Integer.valueOf(index));
        }
        while (!others.isEmpty()) {
            sequence.add(bitmaps.get(others.remove(random.nextInt(others.size()))));
        }
        for (int index : resultIndexes) {
            if (bitmaps.get(index) != null) {
                sequence.add(bitmaps.get(index));
            }
        }

        drawThread = new Thread(() -> {
            for (int i = 0; i < sequence.size(); i++) {
                boolean last = i == sequence.size() - 1;
                Bitmap bitmap = sequence.get(i);
                long start = System.currentTimeMillis();
                float t;
                do {
                    t = Math.min(1f, (System.currentTimeMillis() - start) / (float) FALL_MS);
                    // Cards pass through the view; the last one stops at the centre.
                    float top = last
                            ? -bitmap.getHeight() + t * (getHeight() + bitmap.getHeight()) / 2f
                            : -bitmap.getHeight() + t * (getHeight() + bitmap.getHeight());
                    // Without a surface (the app went to the background) the frame is skipped, so
                    // the drop still ends and reports its finish.
                    drawFrame(bitmap, top);
                    try {
                        Thread.sleep(FRAME_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                } while (t < 1f);
            }
            post(() -> {
                if (onFinishDrawListener != null) {
                    onFinishDrawListener.onFinishDraw();
                }
            });
        });
        drawThread.start();
    }

    private boolean drawFrame(Bitmap bitmap, float top) {
        SurfaceHolder holder = getHolder();
        if (!holder.getSurface().isValid()) {
            return false;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return false;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2f, top, null);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (drawThread != null) {
            drawThread.interrupt();
        }
        super.onDetachedFromWindow();
    }
}
