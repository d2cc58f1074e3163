/*
 * Runs a live wallpaper with two modes. In preview it draws a background bitmap with a looping
 * Lottie animation on top. On the home screen it draws a draggable ball that shows a score. Each
 * engine builds a SurfaceViewTemplate helper in onCreate, places the ball rectangle, and redraws
 * each time it becomes visible. Vertical drags move the ball between fixed limits and redraw
 * straight onto the engine surface. A tap on the ball without a drag opens WallpaperAnimActivity.
 * The service-level renderer, background bitmap and drawing flag are shared by every engine this
 * service creates.
 */
package com.lorvaria.cleaner.module.home.wallpaper;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.service.wallpaper.WallpaperService;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CleanRecordStore;
import unnamed.ColorChecker;
import unnamed.DensityUtils;
import unnamed.EventTracker;
import unnamed.ScoreStore;
import unnamed.StringLookup;
import unnamed.WallpaperHelper;
import unnamed.WallpaperRenderer;

public class LiveWallpaperService extends WallpaperService {
	private static final String TAG = StringLookup.decodeText("");

	private WallpaperRenderer  renderer;
	private Bitmap background;

	/**
	 * Guards frame drawing: an animator update sets it with compareAndSet before locking the
	 * canvas and clears it after posting or on an exception. An update that arrives while a frame
	 * is still being drawn is dropped instead of locking the surface a second time.
	 */
	private AtomicBoolean drawing = new AtomicBoolean(false);

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.d(TAG, StringLookup.decodeText(""));

		// One renderer serves the whole service. Whichever of onSurfaceDestroyed or onDestroy runs
		// first stops it and nulls it, so the later one skips it.
		renderer = new WallpaperRenderer();
		renderer.start();

		// Loaded here once, then reloaded before every preview frame.
		background = WallpaperHelper.getInstance().getDefaultBitmap();


	}

	private Bitmap decodeScaledResource(@DrawableRes int resId) {
		// 只解码图片的尺寸（宽，高）
		BitmapFactory.Options opat = new BitmapFactory.Options();
		opat.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), resId, opat);
		// 计算图片缩放比例
		opat.inJustDecodeBounds = false;
		// Two-pass decode: the first pass read only the size. Setting inDensity to the source
		// width and inTargetDensity to 52dp in pixels scales the image to 52dp wide, keeping its
		// aspect ratio. For example, a 200px-wide image on a device where 52dp is 156px is scaled
		// by 156/200 = 0.78, so 200x200 becomes 156x156, the size of ballRect.
		opat.inDensity = opat.outWidth;
		opat.inTargetDensity = DensityUtils.dpToPxWithSystemDensity(52.0F);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, opat);
		return bitmap;
	}

	@Override
	public Engine onCreateEngine() {
		// The service itself is the engine's Context.
		return new LiveEngine(this);
	}

	public class LiveEngine extends Engine {

		/**
		 * Screen-space bounds of the ball. The bitmap is drawn at its top-left corner. The
		 * rectangle is also used for hit testing, for placing the score text and for the position
		 * extra sent to the activity.
		 */
		public Rect ballRect = new Rect();

		private final Context context;


		/**
		 * Set once the surface is gone and never reset, so the preview listener and startRender
		 * stop drawing for this engine.
		 */
		private boolean destroyed = false;

		private float touchDownX = 0;
		private float touchDownY = 0;
		/**
		 * dragging is true only when ACTION_DOWN landed on the ball plus its margin. moved records
		 * whether the latest ACTION_MOVE went past the 5dp threshold, which is how ACTION_UP tells
		 * a tap from a drag.
		 */
		private boolean dragging = false;//是否正在拖动
		private boolean moved = false;

		public LiveEngine(@NonNull Context context) {
			this.context = context;
		}


		private SurfaceViewTemplate template;

		/**
		 * Cancels the old template's animation first, so its update listener cannot keep drawing
		 * after it is replaced.
		 */
		private void recreateTemplate() {
			if (template != null) {
				template.stopAnimation();
				this.template = null;
			}
			template = new SurfaceViewTemplate(this.context);
		}


		/**
		 * A SurfaceView that is never attached to a window. Because getHolder is overridden to
		 * return the engine's surface holder, all its locking and drawing land on the wallpaper
		 * surface.
		 */
		public class SurfaceViewTemplate extends SurfaceView implements SurfaceHolder.Callback {

			public SurfaceViewTemplate(Context context) {
				this(context, null);
			}

			public SurfaceViewTemplate(Context context, AttributeSet attrs) {
				this(context, attrs, 0);
			}

			public SurfaceViewTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
				super(context, attrs, defStyleAttr);
			}

			private SurfaceHolder holder;
			private Canvas canvas;
			private LottieDrawable animation;

			/**
			 * Expects startRender to already hold a locked canvas. It draws the first frame into
			 * that canvas at an offset of (55dp, 80dp), and startRender posts it. Later frames
			 * come from the update listener, which locks the holder itself.
			 */
			private void startAnimation() {
				canvas.save();
				canvas.translate(DensityUtils.dpToPxWithSystemDensity(55.0F), DensityUtils.dpToPxWithSystemDensity(80.0F));

				// Drops the previous drawable's listeners and cancels it, so two drawables never
				// compete for the surface.
				if (animation != null) {
					animation.removeAllAnimatorListeners();
					animation.cancelAnimation();
				}
				animation = new LottieDrawable();
				animation.enableMergePathsForKitKatAndAbove(true);

				animation.setCallback(this);
				animation.setImagesAssetsFolder(StringLookup.decodeText(""));
				animation.setBounds(0, 0, DensityUtils.dpToPxWithSystemDensity(260.0F), DensityUtils.dpToPxWithSystemDensity(359.0F));


				LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(getContext(), StringLookup.decodeText(""));
				animation.setComposition(result.getValue());

				// -1 makes the animation loop with no end.
				animation.setRepeatCount(-1);

				final SurfaceHolder finalHolder = this.holder;
				animation.addAnimatorUpdateListener((ValueAnimator valueAnimator) -> {
					// Frames are drawn only for a visible preview engine whose surface still
					// exists, and only when no other frame is in progress.
					if (!LiveEngine.this.isPreview()) {
						return;
					}
					if (!LiveEngine.this.isVisible()) {
						return;
					}
					if (destroyed) {
						return;
					}
					if (!drawing.compareAndSet(false, true)) {
						return;
					}

					try {
						// Each frame repaints the full background before the animation, at the
						// same offset as the first frame, so the previous frame's content is
						// covered.
						canvas = finalHolder.lockCanvas();

						background = WallpaperHelper.getInstance().getDefaultBitmap();
						canvas.drawBitmap(background, 0, 0, null);

						canvas.save();
						canvas.translate(DensityUtils.dpToPxWithSystemDensity(55.0F), DensityUtils.dpToPxWithSystemDensity(80.0F));
						animation.draw(canvas);
						canvas.restore();

						finalHolder.unlockCanvasAndPost(canvas);

						drawing.set(false);
					} catch (Exception e) {
						e.printStackTrace();
						// Clearing the flag on failure keeps one bad frame from blocking every
						// later one.
						drawing.set(false);
					}
				});

				animation.draw(canvas);
				// Pairs with the save at the top of this method. startRender posts this canvas in
				// its finally block.
				canvas.restore();

				animation.start();
			}

			/**
			 * Needs the canvas field to be already locked by startRender.
			 */
			private void drawBackground() {
				background = WallpaperHelper.getInstance().getDefaultBitmap();
				canvas.drawBitmap(background, 0, 0, null);
			}


			/**
			 * Runs on every transition to visible. It locks the canvas, then either draws the
			 * background and restarts the animation (preview) or draws the ball. The finally block
			 * posts the canvas whenever the lock succeeded. Exceptions are swallowed.
			 */
			public void startRender() {
				LogUtils.d(StringLookup.decodeText(""), StringLookup.decodeText(""));
				try {
					holder = getHolder();
					holder.addCallback(this);
					canvas = holder.lockCanvas();

					if (LiveEngine.this.isPreview()) {
						LogUtils.d(StringLookup.decodeText(""), StringLookup.decodeText(""));
						drawBackground();
						startAnimation();
					}

					if (!LiveEngine.this.isPreview()) {
						drawBall(canvas);
					}
				} catch (Exception e) {
					// 绘制失败时仍在 finally 中释放画布
				} finally {
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}
				}

			}



			/**
			 * Removes the listeners before cancelling so no further update draws. Nulling the
			 * field lets a later startAnimation skip the cancel.
			 */
			public void stopAnimation() {
				super.onDetachedFromWindow();
				if (animation != null) {
					animation.removeAllAnimatorListeners();
					animation.cancelAnimation();
					animation = null;
				}
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			// ------------------------------------------------------------------------------
			// SurfaceHolder.Callback
			// ------------------------------------------------------------------------------

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				LogUtils.d(StringLookup.decodeText(""), StringLookup.decodeText(""));

			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				LogUtils.d(StringLookup.decodeText(""), StringLookup.decodeText(""));
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (animation != null) {
					animation.removeAllAnimatorListeners();
					animation.cancelAnimation();
					animation = null;
				}
			}
		}

		/**
		 * Draws the background first: the helper's current bitmap, or, when that is null, the
		 * system wallpaper cast to BitmapDrawable. It then draws a red or blue ball at ballRect
		 * and writes the score near the right edge, on a baseline at the rectangle's vertical
		 * centre. The ball bitmap is decoded again on each call, including every redraw during a
		 * drag.
		 */
		private void drawBall(Canvas canvas) {

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.reset();
			Bitmap bg = WallpaperHelper.getInstance().getCurrentBitmap();
			//准备背景
			canvas.drawBitmap(bg == null
					? ((BitmapDrawable) WallpaperManager.getInstance(getApplicationContext()).getDrawable()).getBitmap()
					: bg, 0, 0, null);

			//准备ball
			Bitmap bitmap = decodeScaledResource(R.drawable.ic_blue_ball);
			ScoreStore scoreStore = ScoreStore.INSTANCE;
			// BigDecimal.compareTo returns -1, 0 or 1, so the test below means the score is at
			// least the threshold. The ball is red only when that holds and ColorChecker accepts
			// the last clean record.
			int compareTo = scoreStore.getScore().compareTo(new BigDecimal(StringLookup.decodeText("")));
			if ((compareTo == 1 || compareTo == 0)
					&& ColorChecker.INSTANCE.check(CleanRecordStore.getInstance().getLastRecord(),
					ColorChecker.INSTANCE.getKey())) {
				bitmap = decodeScaledResource(R.drawable.ic_red_ball);
			} else {
				bitmap = decodeScaledResource(R.drawable.ic_blue_ball);
			}


			canvas.drawBitmap(bitmap, ballRect.left, ballRect.top, paint);
			paint.setTextSize(DensityUtils.dpToPxWithSystemDensity(14.0F));
			paint.setColor(Color.parseColor(StringLookup.decodeText("")));
			// intValue drops the fraction, so a score of 87.9 shows as 87.
			canvas.drawText(scoreStore.getScore().intValue() + StringLookup.decodeText(""),
					ballRect.right - DensityUtils.dpToPxWithSystemDensity(38.0F), ballRect.centerY(), paint);
		}

		/**
		 * The bounds are inclusive and widened by touchMargin (8dp) on every side. At density 3, a
		 * 156px ball gets a 24px margin, giving a 204px square hit area.
		 */
		private boolean isInsideBall(MotionEvent event) {
			return (event.getY() >= ballRect.top - touchMargin //在球的区域内
					&& event.getY() <= ballRect.bottom + touchMargin//在球的区域内
					&& event.getX() >= ballRect.left - touchMargin//在球的区域内
					&& event.getX() <= ballRect.right + touchMargin);//在球的区域内
		}

		//region ------------------------------------------------------------------------------
		// WallpaperService.Engine
		// ------------------------------------------------------------------------------
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			LogUtils.d(StringLookup.decodeText(""), StringLookup.decodeText(""));

			//绘制初始球
			ballRect = new Rect();
			//初始化绘制窗口
			recreateTemplate();

			//初始化点位
			int offset = DensityUtils.dpToPxWithSystemDensity(200.0F);
			// Puts the ball flush with the right edge, with its top 200dp above the bottom of the
			// screen. On a 1080x2340 screen at density 3 that gives left 924, top 1740, right
			// 1080, bottom 1896.
			ballRect.left = ScreenUtils.getScreenWidth() - DensityUtils.dpToPxWithSystemDensity(52.0F);
			ballRect.top = ScreenUtils.getScreenHeight() - offset;
			ballRect.right = ballRect.left + DensityUtils.dpToPxWithSystemDensity(52.0F);
			ballRect.bottom = ballRect.top + DensityUtils.dpToPxWithSystemDensity(52.0F);

			// Only home-screen engines register with WallpaperHelper; preview engines do not.
			if (!isPreview()) {
				WallpaperHelper.getInstance().register(LiveWallpaperService.this);
			}

		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}


		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			destroyed = true;
			LogUtils.d(StringLookup.decodeText(""), StringLookup.decodeText(""));

			// The renderer belongs to the service, so losing one engine's surface stops it for
			// every engine.
			if (renderer != null) {
				renderer.stop();
				renderer = null;
			}
		}


		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			// Touches are ignored in preview.
			if (isPreview()) {
				return;
			}

			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				touchDownX = event.getX();
				touchDownY = event.getY();
				dragging = isInsideBall(event);//是否在区域内
			}
			//非拖动进行中的手势 全部无视
			//区域外的手势 全部忽略
			if (action == MotionEvent.ACTION_MOVE) {
				if (dragging) {

					float distancedy = event.getY() - touchDownY;//移动的距离

					// Keeps the height so the bottom follows the new top.
					int h = ballRect.height();

					//设定移动的边界
					int y = (int) event.getY();
					// Set optimistically, then cleared while the finger stays within 5dp
					// vertically of the down point. Horizontal movement alone never counts as a
					// drag.
					moved = true;
					if (Math.abs(distancedy) < DensityUtils.dpToPxWithSystemDensity(5.0F)) {
						//移动距离太小
						LogUtils.d(StringLookup.decodeText(""), StringLookup.decodeText(""));
						moved = false;
						return;
					}
					// The finger's Y becomes the ball's top, clamped to [screenHeight/3,
					// screenHeight - 100dp]. With a height of 2340 at density 3 that range is
					// [780, 2040], so y = 300 becomes 780.
					if (y < ScreenUtils.getScreenHeight() / 3) {
						y = ScreenUtils.getScreenHeight() / 3;
					}
					if (y > ScreenUtils.getScreenHeight() - DensityUtils.dpToPxWithSystemDensity(100.0F)) {
						y = ScreenUtils.getScreenHeight() - DensityUtils.dpToPxWithSystemDensity(100.0F);
					}

					ballRect.top = y;
					ballRect.bottom = ballRect.top + h;
					// Redraws straight onto the engine surface, not through the template.
					SurfaceHolder surfaceHolder = getSurfaceHolder();
					if (surfaceHolder != null) {
						Canvas canvas = surfaceHolder.lockCanvas();
						if (canvas != null) {
							LogUtils.d(StringLookup.decodeText(""), StringLookup.decodeText("") + ballRect.toString());
							drawBall(canvas);

							//释放
							surfaceHolder.unlockCanvasAndPost(canvas);
						}
					}

					event.getX();
				}
			}
			//手指抬起
			if (action == MotionEvent.ACTION_UP) {

				// Only the latest move decides: a drag that returns within 5dp of the start counts
				// as a tap. A press that starts off the ball and lifts on it also counts, because
				// moved stays false when nothing was dragged.
				if (isInsideBall(event) && !moved) {
					LogUtils.d(StringLookup.decodeText(""), StringLookup.decodeText(""));
				} else {
					dragging = false;
					moved = false;
					return;
				}

				EventTracker.onEvent(StringLookup.decodeText(""));

				// The extra is the ball's centre Y minus 52dp. With top 1740 and height 156,
				// centreY is 1818, so the extra is 1818 - 156 = 1662.
				Intent intent = new Intent(getApplicationContext(), WallpaperAnimActivity.class);
				//发起一个动画
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				//开始点
				intent.putExtra(StringLookup.decodeText(""),
						Float.valueOf(ballRect.centerY()).floatValue() - DensityUtils.dpToPxWithSystemDensity(52.0F));//记录球的中心位置

				// Sends a PendingIntent with request code 100099 and passes both the intent and
				// the PendingIntent to the analytics SDK's tracking helpers. If any step throws,
				// it falls back to a direct startActivity with the same intent.
				try {
					Context applicationContext = getApplicationContext();
					PushAutoTrackHelper.hookIntentGetActivity(applicationContext, 100099, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
					PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext, 100099,
							intent, Intent.FLAG_ACTIVITY_NEW_TASK);
					PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, applicationContext,100099, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
					pendingIntent.send();
				} catch (Exception e) {
					getApplicationContext().startActivity(intent);
				}

				dragging = false;
				moved = false;
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			LogUtils.d(StringLookup.decodeText(""), StringLookup.decodeText("") + visible);

			// Each time the engine becomes visible it redraws, unless its surface is gone. Hiding
			// it does not stop the animation, but the update listener skips drawing while the
			// engine is invisible.
			if (template != null) {
				if (visible && !destroyed) {
					template.startRender();
				}
			}

			// 预览时随可见性恢复或暂停渲染
			if (isPreview() && renderer != null) {
				// Pause and resume apply only to preview engines.
				if (visible) {
					renderer.resume();
				} else {
					renderer.pause();
				}
			}
		}
		//endregion
	}

	/**
	 * Computed once when the class loads, using the system density.
	 */
	public static final int touchMargin = DensityUtils.dpToPxWithSystemDensity(8.0F);


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Skipped when an engine's surface destruction has already stopped the renderer.
		if (renderer != null) {
			renderer.stop();
			renderer = null;
		}
		LogUtils.d(TAG, StringLookup.decodeText(""));
	}

}
