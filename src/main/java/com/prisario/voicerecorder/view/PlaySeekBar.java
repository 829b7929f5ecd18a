/*
 * Horizontal seek bar drawn on a canvas: a left track up to the thumb, a right track after it, and
 * a thumb bitmap rendered from the shape_thumb drawable. The constructor reads track height and
 * colors from styled attributes, then initPaint sizes the thumb to 25dp square and builds its
 * bitmap. onMeasure fixes the view height to twice thumb_radius_on_dragging and derives xLeft,
 * xRight and yCenter, which onDraw and calculateDraggingX both rely on, so drawing and touch
 * mapping are only meaningful after a measure pass. Touches map the x position to progress_default
 * and report start, change and stop to the OnSeekListener.
 */
package com.prisario.voicerecorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.audio.voicerecorder.R;
import com.lb.library.DimenUtils;

public class PlaySeekBar extends View {
    private float progress_min;
    private float progress_max;
    /**
     * Current progress, written by touches and by setProgressDefault, and drawn as a fraction of
     * progress_max.
     */
    private float progress_default;
    private int thumb_color_default;
    private int thumb_color_on_dragging;
    private int thumb_radius_default;
    /**
     * initPaint sets this to half the thumb width; onMeasure uses it for the view height and to
     * inset both track ends.
     */
    private int thumb_radius_on_dragging;
    private int track_left_color;
    private int track_right_color;


    /**
     * The constructor copies the left height into the right one, so the single track_left_height
     * attribute sets both strokes.
     */
    private int track_left_height;
    private int track_right_height;



    /**
     * Geometry from onMeasure: xLeft and xRight are the track ends inset by padding plus thumb
     * radius, and yCenter is the track's vertical center; ballonWidth and ballonHeight are the
     * thumb bitmap size set in initPaint.
     */
    private int yCenter,xLeft,xRight,thumb_radius,ballonWidth,ballonHeight;
    private Paint paintOfThumb,paint;
    private OnSeekListener listener;
    /**
     * img and bitmapBalloon are package-visible so PlaySeekBarBitmapRefresher can re-render the
     * thumb after layout; initPaint replaces this 1x1 starting bitmap inside the constructor.
     */
    Drawable img=null;
    Bitmap bitmapBalloon=Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888);

    // 拖动过程中，计算获取进度条位置
    private float calculateDraggingX(float eventX) {
        // Example with xLeft 40, xRight 440, progress_min 0 and progress_max 100: x 140 gives 0 +
        // (100 / 400) × 100 = 25, and x 20 gives 0.
        Log.e("testlog", "calculateDraggingX: "+eventX);
        // Touches at or past either track end clamp to progress_min or progress_max.
        if (eventX <= xLeft) return progress_min;
        if (eventX >= xRight) return progress_max;
        // Otherwise the value scales over the track between xLeft and xRight, from min to max.
        return progress_min + (eventX - xLeft) / (xRight - xLeft) * (progress_max - progress_min);
    }

    // 画左边进度条
    private void drawLeftTrack(Canvas canvas,int aLong) {
        paint.setColor(track_left_color);
        paint.setStrokeWidth(track_left_height);
        // Runs from xLeft to the thumb offset aLong computed in onDraw.
        canvas.drawLine(xLeft, yCenter, xLeft + aLong, yCenter, paint);
    }

    // 画右边进度条
    private void drawRightTrack(Canvas canvas,int aLong) {
        paint.setColor(track_right_color);
        paint.setStrokeWidth(track_right_height);
        // Runs from the thumb offset to xRight, so the two tracks meet under the thumb.
        canvas.drawLine(xLeft + aLong, yCenter, xRight, yCenter, paint);
    }

    // 画圆的气球
    private void drawThumb(Canvas canvas,int aLong) {
        // Copies the field to a local so the null check and the draw use the same bitmap.
        Bitmap bitmapBalloon1 = bitmapBalloon;
        if(bitmapBalloon1!=null){
            // Shifting left by half the bitmap width centers the thumb on xLeft + aLong; its top
            // sits at y 0 of the view, whose height onMeasure derives from the thumb radius.
            canvas.drawBitmap(bitmapBalloon1, xLeft - ballonWidth/2 + aLong, 0, paintOfThumb);
        }
    }

    /**
     * Renders any Drawable into a new ballonWidth × ballonHeight ARGB bitmap by stretching its
     * bounds over the whole canvas; both sizes must be positive for Bitmap.createBitmap, so this
     * can only run once initPaint has set them.
     */
    final Bitmap getBitmapFromVectorDrawable(Drawable drawable) {
        Bitmap output = Bitmap.createBitmap(ballonWidth, ballonHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return output;
    }

    private void initPaint() {

        // A 25dp square thumb; thumb_radius_on_dragging is derived from this width below, so
        // changing it also changes the view height and the track insets.
        ballonWidth=(int)DimenUtils.dp2px(getContext(),25);
        ballonHeight=(int)DimenUtils.dp2px(getContext(),25);
        paint = new Paint();
        paintOfThumb = new Paint();


        paint.setAntiAlias(true);
        // Round caps give both track ends rounded tips that reach half a stroke width past each
        // endpoint.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paintOfThumb.setAntiAlias(true);

        // Kept in img so the refresher can render the same drawable again after layout.
        img = this.getContext().getResources().getDrawable(R.drawable.shape_thumb);


        bitmapBalloon=getBitmapFromVectorDrawable(img);
        thumb_radius_on_dragging = ballonWidth/2;
    }

    public PlaySeekBar(Context context) {
        this(context, null);
    }

    public PlaySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No default style resource is given, so attributes missing from the XML and the theme
        // fall back to the defaults passed below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.play_search_bar, defStyleAttr, 0);
        // Track thickness defaults to 2dp when the attribute is absent.
        track_left_height = ta.getDimensionPixelSize(R.styleable.play_search_bar_track_left_height, (int) DimenUtils.dp2px(getContext(), 2));
        track_right_height = track_left_height;
        track_left_color = ta.getColor(R.styleable.play_search_bar_track_left_color, getContext().getResources().getColor(R.color.theme_color));
        track_right_color = ta.getColor(R.styleable.play_search_bar_track_right_color, getContext().getResources().getColor(R.color.gray));
        // The TypedArray is recycled once every value has been read from it.
        ta.recycle();

        initPaint();
    }

    public float getProgressDefault() {
        return progress_default;
    }


    public float getProgressMax() {
        return progress_max;
    }

    public float getProgressMin() {
        return progress_min;
    }

    /**
     * @return 圆点正常状态显示的颜色
     */
    public int getThumbColorDefault() {
        return thumb_color_default;
    }

    /**
     * @return 拖动时圆点显示的颜色
     */
    public int getThumbColorOnDragging() {
        return thumb_color_on_dragging;
    }

    /**
     * @return 圆点正常状态显示的半径
     */
    public int getThumbRadiusDefault() {
        return thumb_radius_default;
    }

    /**
     * @return 拖动时圆点显示的半径
     */
    public int getThumbRadiusOnDragging() {
        return thumb_radius_on_dragging;
    }

    /**
     * @return 左边进度条显示的颜色
     */
    public int getTrackLeftColor() {
        return track_left_color;
    }

    /**
     * @return 左边进度条显示的高度
     */
    public int getTrackLeftHeight() {
        return track_left_height;
    }

    /**
     * @return 右边进度条显示的颜色
     */
    public int getTrackRightColor() {
        return track_right_color;
    }

    /**
     * @return 右边进度条显示的高度
     */
    public int getTrackRightHeight() {
        return track_right_height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // aLong is the thumb's pixel offset from xLeft, the ratio progress_default / progress_max
        // of the track length; for example, progress 30 of max 120 on a 400px track gives 100.
        int aLong=(int)((progress_default/progress_max)*(xRight-xLeft));
        // The right track is drawn first so the left track and then the thumb paint over its
        // rounded start cap.
        drawRightTrack(canvas,aLong);
        drawLeftTrack(canvas,aLong);
        drawThumb(canvas,aLong);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // After each layout pass the thumb bitmap is rebuilt on a later turn of the message loop;
        // onDraw picks up the new bitmap the next time it runs.
        post(new PlaySeekBarBitmapRefresher(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure resolves the width from the spec; only the height is replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //设置高度,此处宽度暂定不做处理
        setMeasuredDimension(
                getMeasuredWidth(),
                thumb_radius_on_dragging * 2
        );

        // 计算当前坐标点
        xLeft = getPaddingLeft() + thumb_radius_on_dragging;
        // Insetting by the thumb radius keeps a thumb centered on either end inside the padding;
        // for example, width 600, no padding and radius 37 give xLeft 37 and xRight 563.
        xRight = (int) (getMeasuredWidth() - getPaddingRight() - thumb_radius_on_dragging);
        // Places the track line at the middle of the thumb-sized height below the top padding.
        yCenter = getPaddingTop() + thumb_radius_on_dragging;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // A cancelled gesture still reports onStopTrackingTouch.
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch((int) progress_default, this);
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN has no break, so after onStartTrackingTouch it falls through to the
                // move handling, and the first touch already sets progress and fires
                // onProgressChanged.
                if (listener != null) listener.onStartTrackingTouch(this);
            case MotionEvent.ACTION_MOVE:
                // Keeps ancestors, such as a scrolling parent, from intercepting the drag once it
                // has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Progress depends on x alone and is clamped to progress_min..progress_max;
                // listeners get it truncated to int, so 25.9 arrives as 25.
                progress_default = calculateDraggingX(event.getX());
                if (listener != null) listener.onProgressChanged(this, (int) progress_default);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) listener.onStopTrackingTouch((int) progress_default, this);
                invalidate();
                return true;
            default:
                invalidate();
                break;
        }
        // Each event is consumed, which keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    public void setListener(OnSeekListener onSeekListener) {
        this.listener = onSeekListener;
    }

    public void setProgressDefault(float progressDefault) {
        this.progress_default = progressDefault;
        // Unlike touch input, this value is not clamped to progress_min or progress_max before it
        // is drawn.
        invalidate();
    }

    public void setProgressMax(float progressMax) {
        this.progress_max = progressMax;
        invalidate();
    }

    public void setProgressMin(float progressMin) {
        // Does not invalidate: progress_min feeds only calculateDraggingX, not onDraw.
        this.progress_min = progressMin;
    }

    /**
     * @param thumbColorDefault 圆点正常状态显示的颜色
     */
    public PlaySeekBar setThumbColorDefault(int thumbColorDefault) {
        thumb_color_default = thumbColorDefault;
        return this;
    }

    /**
     * @param thumbColorOnDragging 拖动时圆点显示的颜色
     */
    public PlaySeekBar setThumbColorOnDragging(int thumbColorOnDragging) {
        thumb_color_on_dragging = thumbColorOnDragging;
        return this;
    }

    /**
     * @param thumbRadiusDefault 圆点正常状态显示的半径
     */
    public PlaySeekBar setThumbRadiusDefault(int thumbRadiusDefault) {
        this.thumb_radius_default = thumbRadiusDefault;
        return this;
    }

    /**
     * @param thumbRadiusOnDragging 拖动时圆点显示的半径
     */
    public PlaySeekBar setThumbRadiusOnDragging(int thumbRadiusOnDragging) {
        // Takes effect on the view height and track insets only at the next onMeasure, which reads
        // this value.
        this.thumb_radius_on_dragging = thumbRadiusOnDragging;
        return this;
    }

    /**
     * @param trackLeftColor 左边进度条显示的颜色
     */
    public PlaySeekBar setTrackLeftColor(int trackLeftColor) {
        this.track_left_color = trackLeftColor;
        return this;
    }

    /**
     * @param trackLeftHeight 左边进度条显示的高度
     */
    public void setTrackLeftHeight(int trackLeftHeight) {
        // Neither invalidates nor re-measures; the new stroke width shows at the next draw.
        this.track_left_height = trackLeftHeight;
    }

    /**
     * @param trackRightColor 右边进度条显示的颜色
     */
    public PlaySeekBar setTrackRightColor(int trackRightColor) {
        this.track_right_color = trackRightColor;
        return this;
    }

    /**
     * @param trackRightHeight 右边进度条显示的高度
     */
    public void setTrackRightHeight(int trackRightHeight) {
        this.track_right_height = trackRightHeight;
    }

    /**
     * Called from onTouchEvent: start on ACTION_DOWN, progress on down and on every move, stop on
     * up or cancel, each progress being progress_default truncated to int.
     */
    public interface OnSeekListener {
        /**
         * @param seekBar 被SeekBar回调的PlaySeekBar
         */
        void onStartTrackingTouch(PlaySeekBar seekBar);

        /**
         * 拖动过程中回调方法
         *
         * @param seekBar 被SeekBar回调的PlaySeekBar
         */
        void onProgressChanged(PlaySeekBar seekBar, int progress);

        /**
         * @param progress 当前进度
         * @param seekBar  被SeekBar回调的PlaySeekBar
         */
        void onStopTrackingTouch(int progress, PlaySeekBar seekBar);
    }
}
