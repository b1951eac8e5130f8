/*
 * A View that plays an android.graphics.Movie (from setMovie or a raw resource), shrunk to fit its
 * measure spec and centred. onMeasure sets the scale and the scaled size, and onLayout turns them
 * into a centring offset. Each onDraw picks the frame time from uptime modulo the duration, draws
 * it, and posts another redraw while visible, giving a loop. Visibility and screen callbacks stop
 * or restart that loop, and setPaused freezes the current frame.
 */
package com.taptap.sdk.moment.legacy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class TTMGifView extends View {
    private int movieResId;
    private Movie movie;
    private int movieWidth;
    private int movieHeight;
    /**
     * Frame position in milliseconds inside the movie. While running it is recomputed each draw,
     * and setPaused uses it to keep the position on resume.
     */
    private int movieTime = 0;
    private float movieX;
    private float movieY;
    /**
     * Shrink factor from onMeasure, at most 1; 0 until a movie has been measured.
     */
    private float movieScale;
    /**
     * Uptime when playback counts as time 0; 0 means not started yet.
     */
    private long movieStartTime;
    private volatile boolean paused = false;
    private boolean visible = true;

    public TTMGifView(Context context) {
        this(context, null);
    }

    public TTMGifView(Context context, AttributeSet attrs) {
        // -1 as defStyleAttr means no default style attribute is looked up.
        this(context, attrs, -1);
    }

    public TTMGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void drawFrame(Canvas canvas) {
        canvas.save();
        // Smooths edges and bitmap filtering, which matters once the canvas is scaled.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        this.movie.setTime(movieTime);
        canvas.scale(movieScale, movieScale);
        // The canvas is already scaled, so the offset is given in unscaled units
        this.movie.draw(canvas, movieX / movieScale, movieY / movieScale);
        canvas.restore();
    }

    private void postInvalidateIfVisible() {
        if (visible) {
            postInvalidateOnAnimation();
        }
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Software layer for this view, so the Movie frames are drawn on a software-backed canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private void updateMovieTime() {
        long now = SystemClock.uptimeMillis();
        // The first drawn frame sets the start time.
        if (movieStartTime == 0L) {
            movieStartTime = now;
        }
        int duration = movie.duration();
        // A movie with zero duration gets 1000 ms, which keeps the modulo from dividing by zero;
        // time then stays at the first frame.
        if (duration == 0) duration = 1000;
        // Example: start 1000, now 3500, duration 1000 gives (2500 % 1000) = 500.
        movieTime = (int) ((now - movieStartTime) % duration);
    }

    public Movie getMovie() {
        return movie;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                updateMovieTime();
                drawFrame(canvas);
                // Asking for the next frame from inside onDraw is what keeps the animation
                // running; it stops once visible turns false.
                postInvalidateIfVisible();
            } else {
                drawFrame(canvas);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the scaled movie; example: width 300 and scaled movie width 200 give movieX 50.
        movieX = (getWidth() - movieWidth) / 2f;
        movieY = (getHeight() - movieHeight) / 2f;
        visible = getVisibility() == VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth, measuredHeight;
        if (movie != null) {
            // These locals shadow the fields: they hold the movie's own size, while the fields get
            // the scaled size below.
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            float scaleWidth = 1;
            float scaleHeight = 1;
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int measureMaxWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > measureMaxWidth) {
                    // Example: a 400-wide movie with a 200 limit gives scaleWidth 2.
                    scaleWidth = movieWidth / (float) measureMaxWidth;
                }
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int measureMaxHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > measureMaxHeight) {
                    scaleHeight = movieHeight / (float) measureMaxHeight;
                }
            }
            // The larger shrink wins so both sides fit; the 400-wide case gives scale 0.5 and a
            // measured width of 200.
            movieScale = 1 / Math.max(scaleWidth, scaleHeight);
            measuredWidth = (int) (movieWidth * movieScale);
            this.movieWidth = measuredWidth;
            measuredHeight = (int) (movieHeight * movieScale);
            this.movieHeight = measuredHeight;

        } else {
            measuredWidth = getSuggestedMinimumWidth();
            measuredHeight = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        visible = screenState == SCREEN_STATE_ON;
        postInvalidateIfVisible();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        postInvalidateIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        postInvalidateIfVisible();
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        requestLayout();
    }

    public void setMovieResource(int movieResId) {
        this.movieResId = movieResId;
        try (InputStream stream = getResources().openRawResource(this.movieResId)) {
            this.movie = Movie.decodeStream(stream);
        } catch (IOException e) {
            // Only closing the stream can fail here; the movie is already decoded.
        }
        requestLayout();
    }

    public void setMovieTime(int time) {
        movieTime = time;
        invalidate();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Moves the start back so time resumes where it paused: paused at 700 and resumed at
            // uptime 10000 gives start 9300.
            movieStartTime = SystemClock.uptimeMillis() - movieTime;
        }
        invalidate();
    }
}
