/*
 * Draws a square progress indicator: a ring with a dot orbiting inside it, ending in a check mark
 * on success or a cross on failure. start() sets phase 0, and the next onDraw launches the endless
 * spin animator, which moves the dot and switches phase to 1. success() or failure() stores a
 * stage and cancels the spin, so its end listener chains the check animations (extend, then
 * rebound) or the cross animations (left arm, then right arm). Every animator writes shared
 * coordinate fields or visibleSegment and posts a redraw, and onDraw picks what to paint from
 * phase. The geometry comes from setupGeometry during onMeasure, so it must run before any
 * drawing.
 */
package com.taotao.core.views.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.taotao.core.R;
import com.taotao.core.util.DimensionUtils;

/**
 * 对号LoadingView
 */
public class LoadingView extends View {

	protected Paint trackPaint;//圆环Paint
	protected Paint dotPaint;//小点Paint
	protected Paint armPaint;//对号Paint

	//UI宽高
	protected int viewWidth;
	protected int viewHeight;

	//控件参数
	protected float ringRadius;//对号圆半径
	/**
	 * Also fixes where the check starts: armStartX lies on this orbit at 180°, where the dot rests
	 * when the spin ends.
	 */
	protected float orbitRadius;//旋转轨迹半径
	/**
	 * Half of this width is subtracted from ringRadius so the stroked ring stays inside the view
	 * bounds.
	 */
	protected float trackStrokeWidth =6F;//圆环线宽
	protected float dotStrokeWidth=2F;//小点线宽
	protected float armStrokeWidth=7F;//对号线宽

	//状态参数
	protected int phase;//当前阶段标示
	/**
	 * Kept so success(), failure() and detaching can cancel the running spin.
	 */
	protected ValueAnimator spinAnimator;
	/**
	 * 1 while spinning; the spin's end listener draws the check for 2, the cross for 4, and
	 * nothing for any other value.
	 */
	private int stage;

	//坐标参数
	protected float dotX;
	protected float dotY;
	protected float armStartX;
	protected float armStartY;
	protected float armMidX;
	protected float armMidY;
	protected float armEndX;
	protected float armEndY;

	/**
	 * Set by setupGeometry; the rebound animation starts the long edge's end point here.
	 */
	protected float tipX; //对号长边顶点
	protected float tipY;

	private Paint  highlightPaint;//高亮线Paint
	private Path leftArmPath;
	private Path rightArmPath;
	/**
	 * The two diagonals of the cross, rebuilt on every measure; the right one is drawn only after
	 * the left has finished.
	 */
	private Path leftArmTrail = new Path();
	private Path rightArmTrail=new Path();

	/**
	 * The growing prefix of whichever cross arm is animating, refilled on each animator update.
	 */
	private Path visibleSegment = new Path();
	private PathMeasure armMeasure = new PathMeasure();

	public LoadingView(Context context) {
		this(context, null);
		initPaints();
	}


	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
		initPaints();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	/**
	 * Forces a square size: only an exact, equal and positive width and height are kept; anything
	 * else uses the bm_loading_ico_size dimension for both sides.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sideLength = View.MeasureSpec.getSize(widthMeasureSpec);
		int specModeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
		int sideHeight=View.MeasureSpec.getSize(heightMeasureSpec);
		int specModeHeight = View.MeasureSpec.getMode(heightMeasureSpec);

		// E.g. EXACTLY 120 by EXACTLY 120 stays 120; EXACTLY 120 by EXACTLY 80, or any AT_MOST
		// spec, falls back to the dimension size.
		boolean squareForm = specModeWidth == MeasureSpec.EXACTLY && specModeHeight == MeasureSpec.EXACTLY
				&& (sideLength == sideHeight);
		if (!squareForm || sideLength <= 0 || sideHeight <= 0) {
			sideLength = DimensionUtils.getDimensionSize(getContext(), R.dimen.bm_loading_ico_size);
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(sideLength, View.MeasureSpec.EXACTLY);
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(sideLength, View.MeasureSpec.EXACTLY);
		}

		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		// Only the width is passed, so the geometry is always square.
		setupGeometry(sideLength, sideLength);
	}
	/**
	 * 界面绘制开始
	 * Screen painting
	 * @param canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//绘制圆环
		drawRing(canvas);

		// Phase -1, the initial value, matches no case, so only the ring shows.
		switch (phase) {
			case 0: //对号动画执行
				// The spin is started from drawing; startSpin moves phase to 1 at once, so later
				// draws do not start a second animator.
				startSpin();
				break;
			case 1: //绘制圆点
				drawDot(canvas);
				break;
			case 3://绘制长边
				drawArm(canvas);
				break;
			case 4://绘制长短边
				drawCheckmark(canvas);
				break;
			case 8: //绘制左对号边
				canvas.drawPath(visibleSegment, highlightPaint);
				break;
			case 16://绘制右对号边
				// The left arm is complete by now, so it is drawn whole under the growing right
				// arm.
				canvas.drawPath(leftArmTrail, highlightPaint);
				canvas.drawPath(visibleSegment, highlightPaint);
				break;


		}
	}

	/**
	 * Starts the orbiting dot. The spin itself starts on the next draw.
	 */
	public void start() {
		// Resets stage to 1 so the end listener of a cancelled spin draws nothing until success()
		// or failure() sets it again.
		stage = 1;
		phase = 0;
		invalidate();
	}

	/**
	 * Ends the spin with the check mark.
	 */
	public void success() {
		finish(2);
	}

	/**
	 * Ends the spin with the cross.
	 */
	public void failure() {
		finish(4);
	}

	/**
	 * Cancelling the spin runs its end listener, which draws what the stage asks for.
	 */
	private void finish(int stage) {
		this.stage = stage;
		if (null != spinAnimator) {
			spinAnimator.cancel();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (null != spinAnimator && spinAnimator.isRunning()) {
			spinAnimator.cancel();
		}
	}

	/**
	 * 绘制外层圆环
	 * Outer ring drawing
	 * @param canvas
	 */
	protected void drawRing(Canvas canvas) {
		// viewWidth / 2 is integer division, so an odd side of 101 puts the centre at 50, not
		// 50.5.
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, ringRadius, trackPaint);
	}

    /**
     * 绘制圆点
     *
     * @param canvas
     */
    private void drawDot(Canvas canvas) {
		// dotY is still 0 before the first spin update has placed the dot, so nothing is drawn
		// yet.
		if (0F == dotY || 0F == dotY) {
			return;
		}

		canvas.drawCircle(dotX, dotY, 6F, dotPaint);
	}

    /**
     * 绘制未打对勾状态
     *
     * @param canvas
     */
	private void drawArm(Canvas canvas) {
		// The path is created once and gets one lineTo for every frame, so it grows along the
		// points armEndX/armEndY passed through.
		if (null == leftArmPath) {
			leftArmPath = new Path();
			leftArmPath.moveTo(armStartX, armStartY);
		}
		leftArmPath.lineTo(armEndX, armEndY);
		canvas.drawPath(leftArmPath, armPaint);
	}

    /**
     * 绘制打对勾状态
     *
     * @param canvas
     */
	private void drawCheckmark(Canvas canvas) {
		// Starts at the corner (armMid) and extends toward each new armEnd as the rebound
		// animation moves it.
		if (null == rightArmPath) {
			rightArmPath = new Path();
			rightArmPath.moveTo(armMidX, armMidY);
		}
		rightArmPath.lineTo(armEndX, armEndY);
		canvas.drawPath(rightArmPath, highlightPaint);

		// The short edge has finished animating by now, so it is drawn whole from start to corner.
		canvas.drawLine(armStartX, armStartY, armMidX, armMidY, armPaint);
	}


	private void animateLeftArm() {
		phase = 8;
		// Measures the left diagonal so the animator can run from 0 to its full length.
		armMeasure.setPath(leftArmTrail, false);

		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, armMeasure.getLength());
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.setDuration(300);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float animatedValue = (float) animation.getAnimatedValue();
				//当动画值发生变化时,通过animatedValue设置需要展示路径的值
				visibleSegment.reset();
				// With a 100 px view the diagonal is about 50 px long, so a value of 25 fills
				// visibleSegment with its first half.
				armMeasure.getSegment(0, animatedValue, visibleSegment, true);
				postInvalidate();
			}
		});

		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Starts the second arm only when the first has finished drawing.
				animateRightArm();
			}

		});
		valueAnimator.start();
	}

	private void animateRightArm() {
		phase = 16;
		armMeasure.setPath(rightArmTrail, false);

		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, armMeasure.getLength());
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.setDuration(300);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float animatedValue = (float) animation.getAnimatedValue();
				//当动画值发生变化时,通过animatedValue设置需要展示路径的值
				visibleSegment.reset();
				armMeasure.getSegment(0, animatedValue, visibleSegment, true);
				postInvalidate();
			}
		});
		valueAnimator.start();
	}

	private void initPaints() {
		stage=1;
		setBackgroundColor(Color.WHITE);//控件背景颜色
		//圆环颜色、对号颜色、高亮颜色
		int ringColor = Color.parseColor("#ffd8e6");
		int armColor = Color.parseColor("#ff3e83");
		int highlightColor = Color.parseColor("#ff86b2");


		this.trackPaint = new Paint();
		trackPaint.setStrokeWidth(trackStrokeWidth);
		trackPaint.setColor(ringColor);
		trackPaint.setAntiAlias(true);//抗锯齿
		trackPaint.setStyle(Paint.Style.STROKE);

		this.dotPaint = new Paint();
		dotPaint.setStrokeWidth(dotStrokeWidth);
		dotPaint.setColor(armColor);
		dotPaint.setAntiAlias(true);
		dotPaint.setStyle(Paint.Style.FILL);

		this.armPaint = new Paint();
		armPaint.setStrokeWidth(armStrokeWidth);
		armPaint.setColor(armColor);
		armPaint.setAntiAlias(true);
		armPaint.setStyle(Paint.Style.STROKE);

		armPaint.setDither(true);
		armPaint.setStrokeCap(Paint.Cap.ROUND);

		// Copies armPaint's width, round cap and style, and only the colour changes.
		highlightPaint = new Paint(armPaint);
		highlightPaint.setColor(highlightColor);

		// -1 leaves the ring alone on screen until start() is called.
		phase=-1;
	}

	private void animateRebound() {
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1F);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.setDuration(400);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float animateVal = (float) animation.getAnimatedValue();
				// At 0 the end sits on the tip; at 1 it lies one tip-minus-corner step beyond the
				// tip, so the long edge keeps the same direction from the corner.
				armEndX = tipX + (tipX - armMidX) * animateVal;
				armEndY = tipY - (armMidY - tipY) * animateVal;

				postInvalidate();
			}
		});

		valueAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animator) {
				// Set on start so onDraw switches from the single arm to both check edges.
				phase = 4;
			}
		});
		valueAnimator.start();
	}

	private void startSpin() {
		// Runs 1 to 0 and restarts forever; only cancel() ends it, and that is what fires the end
		// listener.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(1F, 0F);
		valueAnimator.setRepeatMode(ValueAnimator.RESTART);
		//赋值无线循环
		valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
		valueAnimator.setDuration(700);
		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		// Set before the animator starts so the next onDraw draws the dot instead of calling
		// startSpin again.
		this.phase = 1;//绘制圆点阶段
		spinAnimator = valueAnimator;
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float val = (float) animation.getAnimatedValue();
				//Math.toRadians转换成弧度
				//Math.cos,Math.sin
				double degrees = 180 + 360F * val;
				float offsetX = orbitRadius * (float) Math.cos(Math.toRadians(degrees));
				float offsetY = orbitRadius * (float) Math.sin(Math.toRadians(degrees));

				dotX = viewWidth / 2 + offsetX;
				dotY = viewHeight / 2 + offsetY;

				postInvalidate();
			}
		});

		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				// Any stage other than 2 or 4 leaves only the ring after the spin stops.
				if (stage == 2) {
					animateArmExtend();//长边
				} else if (stage == 4) {
					animateLeftArm();//第一段边
				}
			}
		});

		valueAnimator.start();
	}


	private void animateArmExtend() {
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1F);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.setDuration(300);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float animateVal = (float) animation.getAnimatedValue();
				// Moves the end point linearly from the start to the corner, so drawArm draws the
				// short edge growing.
				armEndX = armStartX + (armMidX - armStartX) * animateVal;
				armEndY = armStartY + (armMidY - armStartY) * animateVal;

				postInvalidate();
			}
		});

		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				animateRebound();
			}

			@Override
			public void onAnimationStart(Animator animator) {
				// Set on start so onDraw uses drawArm for the short edge.
				phase = 3;
			}
		});
		valueAnimator.start();
	}

	/**
	 * 设置控件几何形状
	 *
	 * @param w
	 * @param h
	 */
	private void setupGeometry(int w, int h) {
		this.viewWidth = w;
		this.viewHeight = h;
		// With w = 100: ring radius 50 − 3 = 47, orbit radius 20, short edge 19, long edge 19.6.
		ringRadius = w / 2 - trackStrokeWidth / 2;
		orbitRadius = w * 0.2F; //小点轨迹半径
		final float sideLength = w * 0.19F;//最短边
		final float longSideLength = w * 0.196F;//最长边

		// cos 180° is −1, so with w = 100 the start is (30, about 50), the dot's resting point.
		armStartX = w / 2 + (float) Math.cos(Math.toRadians(180)) * orbitRadius;
		armStartY = h / 2 + (float) Math.sin(Math.toRadians(180)) * orbitRadius;

		// 求出最短边对应的直角,
		// 和x轴 y轴的坐标,叠加坐标相加,等于中点
		final float xOffsetToBottom = (float) Math.sqrt(Math.pow(sideLength, 2) / 2);
		final float yOffsetToBottom = (float) Math.sqrt(Math.pow(sideLength, 2) / 2);

		armMidX = xOffsetToBottom + armStartX;
		armMidY = yOffsetToBottom + armStartY;

		// 对号长边顶点, 斜边 = √(最短边² + 最长边²)
		final float hypotenuse = (float) Math.sqrt(Math.pow(sideLength, 2) + Math.pow(longSideLength, 2));
		// atan(19.6 / 19) is about 45.9°, less 45 gives about 0.9°, so the tip lies about 27.3 px
		// from the start and rises slightly: about (57.3, 49.6).
		final double angle = Math.toDegrees(Math.atan(longSideLength / sideLength)) - 45;

		tipX = (float) (armStartX + hypotenuse * Math.cos(Math.toRadians(angle)));
		tipY = (float) (armStartY + -1F * hypotenuse * Math.sin(Math.toRadians(angle)));

		float centerX = w / 2;
		float centerY = w / 2;

		// 45° = 0.78539816339745
		// 求点
		float trailHalfLength = centerX / 2.0F;

		//第一段左边 起始点
		final float subCheckInitialX = (float) (centerX - trailHalfLength * Math.cos(0.7853981633974483));
		final float subCheckInitialY = (float) (centerY - trailHalfLength * Math.cos(0.7853981633974483));
		//第一段左边 结束点
		final float subCheckFinalX = (float) (centerX + trailHalfLength * Math.cos(0.7853981633974483));
		final float subCheckFinalY = (float) (centerY + trailHalfLength * Math.cos(0.7853981633974483));

		leftArmTrail.reset();
		leftArmTrail.moveTo(subCheckInitialX, subCheckInitialY);
		leftArmTrail.lineTo(subCheckFinalX, subCheckFinalY);


		//第二段右边 起始点
		final float checkInitialX = (float) (centerX + trailHalfLength * Math.cos(0.7853981633974483));
		final float checkInitialY = (float) (centerY - trailHalfLength * Math.cos(0.7853981633974483));
		//第二段右边 结束点
		final float checkFinalX = (float) (centerX - trailHalfLength * Math.cos(0.7853981633974483));
		final float checkFinalY = (float) (centerY + trailHalfLength * Math.cos(0.7853981633974483));

		rightArmTrail.reset();
		rightArmTrail.moveTo(checkInitialX, checkInitialY);
		rightArmTrail.lineTo(checkFinalX, checkFinalY);


	}
}
