/*
 * Draws a falling coin animation. addFlakes creates circles with random horizontal positions,
 * sizes and speeds. One repeating ValueAnimator moves every circle by its speed times the real
 * time since the last frame, then redraws. Circles that pass the bottom restart at the top edge at
 * a new x. The animator stops when the view is detached and starts again when it is reattached
 * with circles present.
 */
package com.aldera.cdjww.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 金币雨：addFlakes(n) 加入 n 个从上往下落的金色圆点，落到底部后回到顶部继续落，
 * 直到 View 被移除。
 */
public class FlakeView extends View {

    private final List<Flake> flakes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float density;
    private ValueAnimator animator;
    private long lastTime;

    public FlakeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0xFFFFC125);
    }

    public void addFlakes(int quantity) {
        for (int i = 0; i < quantity; i++) {
            Flake flake = new Flake();
            flake.x = random.nextFloat();
            // Radius is 6 to 13 dp and speed 150 to 399 dp per second, both scaled to pixels:
            // nextInt(8) gives 0..7 and nextInt(250) gives 0..249.
            flake.radius = (6 + random.nextInt(8)) * density;
            // 起点在顶部之上，错开落下
            flake.y = -flake.radius - random.nextFloat() * 300 * density;
            flake.speed = (150 + random.nextInt(250)) * density;
            flakes.add(flake);
        }
        // start is called every time, but a running animator is reused, so new flakes join the
        // same loop.
        start();
    }

    private void start() {
        if (animator != null) {
            return;
        }
        lastTime = System.nanoTime();
        animator = ValueAnimator.ofFloat(0, 1);
        // Motion doesn't depend on the animated value. The infinite animator serves only as a
        // per-frame tick, and positions come from the elapsed nanoTime.
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = System.nanoTime();
                // Example: a flake at 200 px/s with 16 ms since the last frame moves 3.2 px.
                float seconds = (now - lastTime) / 1e9f;
                lastTime = now;
                int height = getHeight();
                for (Flake flake : flakes) {
                    flake.y += flake.speed * seconds;
                    // Before layout the height is 0, so flakes keep falling without wrapping until
                    // the view has a size. A flake fully below the bottom restarts with its lowest
                    // point on the top edge.
                    if (height > 0 && flake.y - flake.radius > height) {
                        flake.y = -flake.radius;
                        flake.x = random.nextFloat();
                    }
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // lastTime is reset inside start, so the time spent detached isn't applied as one large
        // jump.
        if (!flakes.isEmpty()) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            // Nulling the animator lets a later start create a new one.
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        for (Flake flake : flakes) {
            // x is a 0..1 fraction, so flakes spread across the current width even after a resize;
            // y and radius are pixels.
            canvas.drawCircle(flake.x * width, flake.y, flake.radius, paint);
        }
    }

    private static class Flake {
        /**
         * 横向位置，占宽度的比例 0..1
         */
        float x;
        /**
         * Center y in pixels; it is negative while the flake is above the top edge.
         */
        float y;
        float radius;
        /**
         * 下落速度，px/s
         */
        float speed;
    }
}
