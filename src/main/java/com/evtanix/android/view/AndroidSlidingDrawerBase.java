/*
 * Implements a drawer ViewGroup with one handle child and one content child that slide together
 * along a vertical or horizontal axis, opening toward startOffset and closing toward the far edge
 * plus endOffset. Touches on the handle, or on opened content when enabled, are tracked through
 * onInterceptTouchEvent and onTouchEvent, and the handle follows the finger. On release the
 * measured velocity chooses either a tap-style open or close or a physics fling set up by
 * startAnimation. Fling frames are MSG_ANIMATE messages posted to animationHandler; each frame in
 * onAnimationFrame advances the position and posts the next, until the position passes either end
 * and openDrawer or closeDrawer settles the opened flag. While tracking or flinging, the content
 * is drawn from a drawing cache built in prepareContent, and the opened flag decides where
 * onLayout puts the handle.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.optimize.DrawerClickListener;
import com.evtanix.optimize.DrawerClosedListener;
import com.evtanix.optimize.DrawerHandler;
import com.evtanix.optimize.DrawerOpenedListener;
import com.evtanix.optimize.FlingListener;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.ScrollListener;

public class AndroidSlidingDrawerBase extends ViewGroup {
	public static final int ORIENTATION_HORIZONTAL = 1;
	public static final int ORIENTATION_VERTICAL = 2;
	/**
	 * Base values in dp; the constructor scales each by screen density, so with density 2
	 * TAP_THRESHOLD becomes a 12 px touchSlop and MAXIMUM_ACCELERATION a 4000 px/s²
	 * animationVelocity.
	 */
	private static final int TAP_THRESHOLD = 6;
	private static final float MAXIMUM_TAP_VELOCITY = 100.0F;
	private static final float MAXIMUM_MINOR_VELOCITY = 150.0F;
	private static final float MAXIMUM_MAJOR_VELOCITY = 200.0F;
	private static final float MAXIMUM_ACCELERATION = 2000.0F;
	private static final int VELOCITY_UNITS = 1000;
	private static final int MSG_ANIMATE = 1000;
	private static final int ANIMATION_FRAME_DURATION = 16;
	/**
	 * Sentinel positions for moveHandle that jump the handle straight to its opened or closed rest
	 * position rather than being treated as a coordinate.
	 */
	private static final int EXPANDED_FULL_OPEN = -10001;
	private static final int COLLAPSED_FULL_CLOSED = -10002;
	private final int handleId;
	private final int contentId;
	private final Rect handleHitRect = new Rect();
	private final Rect dirtyRect = new Rect();
	private final Rect contentHitRect = new Rect();
	private final int touchSlop;
	private final int maxFlingVelocity;
	/**
	 * Release speeds below flingThreshold take the tap or slow-drag path; maxFlingVelocity caps
	 * the cross-axis velocity component, and snapVelocity is the speed beyond which a release
	 * commits in its direction regardless of position.
	 */
	private final int flingThreshold;
	private final int snapVelocity;
	/**
	 * Used as the magnitude of the fling acceleration in px/s² and as the starting speed of
	 * startOpenAnimation and startCloseAnimation.
	 */
	private final int animationVelocity;
	/**
	 * Unit argument for VelocityTracker.computeCurrentVelocity; because it is density-scaled,
	 * velocities come out in pixels per velocityUnits milliseconds.
	 */
	private final int velocityUnits;
	/**
	 * Fling frames are MSG_ANIMATE messages posted here; each new chain first removes any pending
	 * frame message.
	 */
	private final Handler animationHandler = new DrawerHandler(this, null);
	private boolean vertical;
	/**
	 * isTracking is true while a finger or a programmatic start drives the handle, isFlinging
	 * while frame messages run; dispatchDraw, onLayout and prepareContent all branch on them.
	 */
	private boolean isTracking;
	private boolean isFlinging;
	/**
	 * startOffset is the handle's resting coordinate when opened; endOffset shifts the closed
	 * resting coordinate past the far edge minus the handle size.
	 */
	private int startOffset;
	private int endOffset;
	/**
	 * Cached in onLayout from the laid-out handle and used for the closed-position bounds in
	 * moveHandle, beginTracking and onTouchEvent; they stay 0 until the first layout.
	 */
	private int handleHeight;
	private int handleWidth;
	private DrawerOpenedListener openListener;
	private DrawerClosedListener closeListener;
	private ScrollListener scrollListener;
	private FlingListener flingListener;
	private View handle;
	private View content;
	private VelocityTracker velocityTracker;
	private boolean locked;
	private boolean playSoundOnClick;
	private boolean animateEnabled;
	private boolean opened;
	/**
	 * Distance from the touch point to the handle's leading edge at ACTION_DOWN, subtracted on
	 * each move so the handle keeps its grip point instead of jumping to the finger.
	 */
	private int touchOffset;
	private long nextAnimTime;
	/**
	 * Animation state in pixels, px/s and px/s²; positive values move toward the closed end.
	 */
	private float position;
	private float velocity;
	private float acceleration;
	private long lastUpdateTime;
	/**
	 * Set when draggableContent is on, the drawer is open and a touch lands in the content;
	 * onTouchEvent then starts tracking from that touch and skips the click-sound tap path on
	 * release.
	 */
	private boolean isDragCandidate;
	private boolean draggableContent;

	// Accessors used by the click listener and the animation handler
	public static boolean isLocked(AndroidSlidingDrawerBase drawer) {
		return drawer.locked;
	}

	public static boolean isAnimateEnabled(AndroidSlidingDrawerBase drawer) {
		return drawer.animateEnabled;
	}

	public static void handleAnimationFrame(AndroidSlidingDrawerBase drawer) {
		drawer.onAnimationFrame();
	}

	public AndroidSlidingDrawerBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AndroidSlidingDrawerBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				ResourceIds.AndroidSlidingDrawerBase, defStyle, 0);
		// Attribute indices follow the ResourceIds.AndroidSlidingDrawerBase array; orientation
		// defaults to vertical, and any other value makes the drawer horizontal.
		int orientation = typedArray.getInt(0, ORIENTATION_VERTICAL);
		vertical = (orientation == ORIENTATION_VERTICAL);
		endOffset = (int) typedArray.getDimension(1, 0.0F);
		startOffset = (int) typedArray.getDimension(2, 0.0F);
		playSoundOnClick = typedArray.getBoolean(3, true);
		animateEnabled = typedArray.getBoolean(4, true);
		draggableContent = typedArray.getBoolean(7, false);
		// Handle and content ids are required and must differ, so a bad layout fails during
		// construction rather than later.
		int layoutHandleId = typedArray.getResourceId(5, 0);
		if (layoutHandleId == 0)
			throw new IllegalArgumentException("The handle attribute is required and must refer to a valid child.");
		int layoutContentId = typedArray.getResourceId(6, 0);
		if (layoutContentId == 0)
			throw new IllegalArgumentException("The content attribute is required and must refer to a valid child.");
		if (layoutHandleId == layoutContentId)
			throw new IllegalArgumentException("The content and handle attributes must refer to different children.");
		handleId = layoutHandleId;
		contentId = layoutContentId;
		float density = getResources().getDisplayMetrics().density;
		// Converts dp to pixels rounded to nearest: with density 1.5, 100 dp gives (int)(150.5) =
		// 150 px.
		touchSlop = (int) (TAP_THRESHOLD * density + 0.5F);
		flingThreshold = (int) (MAXIMUM_TAP_VELOCITY * density + 0.5F);
		maxFlingVelocity = (int) (MAXIMUM_MINOR_VELOCITY * density + 0.5F);
		snapVelocity = (int) (MAXIMUM_MAJOR_VELOCITY * density + 0.5F);
		animationVelocity = (int) (MAXIMUM_ACCELERATION * density + 0.5F);
		velocityUnits = (int) (VELOCITY_UNITS * density + 0.5F);
		typedArray.recycle();
		setAlwaysDrawnWithCacheEnabled(false);
	}

	@Override
	public void onFinishInflate() {
		// Children are looked up after inflation; the content starts hidden so the drawer begins
		// closed.
		handle = findViewById(handleId);
		if (handle == null) {
			throw new IllegalArgumentException("The handle attribute is must refer to an existing child.");
		}
		handle.setOnClickListener(new DrawerClickListener(this, null));
		content = findViewById(contentId);
		if (content == null) {
			throw new IllegalArgumentException("The content attribute is must refer to an existing child.");
		}
		content.setVisibility(View.GONE);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpceMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		// Sizing the content needs concrete bounds, so UNSPECIFIED in either direction throws.
		if ((widthSpecMode == MeasureSpec.UNSPECIFIED) || (heightSpceMode == MeasureSpec.UNSPECIFIED)) {
			throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
		}
		final View handle = this.handle;
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		int i;
		// Content fills the space left after the opened handle: with height 800, handle 60 and
		// startOffset 20 it is measured exactly 720 tall and full width.
		if (vertical) {
			i = heightSpecSize - handle.getMeasuredHeight() - startOffset;
			content.measure(MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(i, MeasureSpec.EXACTLY));
		} else {
			i = widthSpecSize - handle.getMeasuredWidth() - startOffset;
			content.measure(MeasureSpec.makeMeasureSpec(i, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		final long drawingTime = getDrawingTime();
		final View handle = this.handle;
		final boolean vertical = this.vertical;
		drawChild(canvas, handle, drawingTime);
		// While moving, the content is drawn right after the handle: from the cache when one
		// exists, otherwise live with the canvas shifted by the handle's distance from its opened
		// spot. When idle it is drawn only if opened.
		if ((this.isTracking) || (this.isFlinging)) {
			final Bitmap cache = this.content.getDrawingCache();
			if (cache != null) {
				if (vertical) {
					canvas.drawBitmap(cache, 0.0F, handle.getBottom(), null);
				} else {
					canvas.drawBitmap(cache, handle.getRight(), 0.0F, null);
				}
			} else {
				canvas.save();
				canvas.translate((vertical) ? 0.0F : handle.getLeft() - this.startOffset,
						(vertical) ? handle.getTop() - this.startOffset : 0.0F);
				drawChild(canvas, this.content, drawingTime);
				canvas.restore();
			}
		} else if (this.opened) {
			drawChild(canvas, this.content, drawingTime);
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int handleLeft;
		int handleTop;
		// Skipped during a drag so a layout pass cannot snap the handle back while the finger
		// moves it.
		if (this.isTracking) {
			return;
		}
		int width = right - left;
		int height = bottom - top;
		View handle = this.handle;
		int handleWidth = handle.getMeasuredWidth();
		int handleHeight = handle.getMeasuredHeight();
		final View content = this.content;
		int contentLeft = 0;
		int contentTop = 0;
		if (this.vertical) {
			// The handle is centred across the axis and placed at startOffset when open or at the
			// far edge minus its size plus endOffset when closed; the content always sits just
			// after the opened handle position, and dispatchDraw shifts it while moving.
			handleLeft = (width - handleWidth) / 2;
			if (this.opened) {
				handleTop = this.startOffset;
			} else {
				handleTop = height - handleHeight + this.endOffset;
			}
			contentLeft = 0;
			contentTop = this.startOffset + handleHeight;
			content.layout(contentLeft, contentTop, contentLeft + content.getMeasuredWidth(),
					contentTop + content.getMeasuredHeight());
		} else {
			handleLeft = this.opened ? this.startOffset : width - handleWidth + this.endOffset;
			handleTop = (height - handleHeight) / 2;
			contentLeft = this.startOffset + handleWidth;
			contentTop = 0;
			content.layout(contentLeft, contentTop,
					contentLeft + content.getMeasuredWidth(), content.getMeasuredHeight());
		}
		handle.layout(handleLeft, handleTop, handleLeft + handleWidth, handleTop + handleHeight);
		// Stores the laid-out handle size for the bound checks in moveHandle and the release tests
		// in onTouchEvent.
		this.handleHeight = handle.getHeight();
		this.handleWidth = handle.getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A locked drawer lets every touch pass to its children.
		if (this.locked) {
			return false;
		}
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		Rect hitRect = this.handleHitRect;
		View handle = this.handle;
		Rect frame = this.contentHitRect;
		View content = this.content;
		handle.getHitRect(hitRect);
		content.getHitRect(frame);
		// Touches on the handle, or any event while already tracking, are claimed; ACTION_DOWN
		// starts tracking, records the grip offset and builds the content cache before the first
		// move.
		if ((this.isTracking) || (hitRect.contains((int) x, (int) y))) {
			if (action == MotionEvent.ACTION_DOWN) {
				this.isTracking = true;
				handle.setPressed(true);
				prepareContent();
				if (this.scrollListener != null) {
					this.scrollListener.onScrollStarted();
				}
				if (this.vertical) {
					int top = this.handle.getTop();
					this.touchOffset = (((int) y) - top);
					beginTracking(top);
				} else {
					int left = this.handle.getLeft();
					this.touchOffset = (((int) x) - left);
					beginTracking(left);
				}
				this.velocityTracker.addMovement(event);
			}
			return true;
		}
		// Touches elsewhere are not claimed; with content dragging enabled they only mark a
		// candidate, and an ACTION_DOWN that then reaches onTouchEvent starts tracking there.
		if (draggableContent) {
			isDragCandidate = opened && frame.contains((int) x, (int) y);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A locked drawer consumes the event without acting on it.
		if (this.locked) {
			return true;
		}
		boolean ret = true;
		// Starts a content drag the same way onInterceptTouchEvent starts a handle drag.
		if ((isDragCandidate) && (event.getAction() == MotionEvent.ACTION_DOWN)) {
			this.isTracking = true;
			prepareContent();
			if (this.scrollListener != null) {
				this.scrollListener.onScrollStarted();
			}
			if (this.vertical) {
				int top = this.handle.getTop();
				this.touchOffset = (((int) event.getY()) - top);
				beginTracking(top);
			} else {
				int left = this.handle.getLeft();
				this.touchOffset = (((int) event.getX()) - left);
				beginTracking(left);
			}
			this.velocityTracker.addMovement(event);
		}
		if (this.isTracking) {
			this.velocityTracker.addMovement(event);
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					float position;
					if (this.vertical) {
						position = event.getY();
					} else {
						position = event.getX();
					}
					// Puts the handle's leading edge at the finger minus touchOffset; moveHandle
					// clamps it between the opened and closed rest positions.
					moveHandle((int) position - this.touchOffset);
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					VelocityTracker velocityTracker = this.velocityTracker;
					// The release speed combines the main-axis component with the cross-axis one
					// made positive and capped at maxFlingVelocity, signed by the main axis:
					// vertical y = -500 and x = 400 give hypot(300, -500) ≈ 583, made negative.
					velocityTracker.computeCurrentVelocity(this.velocityUnits);
					float yVelocity = velocityTracker.getYVelocity();
					float xVelocity = velocityTracker.getXVelocity();
					boolean negative;
					float vel;
					if (this.vertical) {
						negative = yVelocity < 0.0F;
						if (xVelocity < 0.0F) {
							xVelocity = -xVelocity;
						}
						if (xVelocity > this.maxFlingVelocity) {
							xVelocity = this.maxFlingVelocity;
						}
					} else {
						negative = xVelocity < 0.0F;
						if (yVelocity < 0.0F) {
							yVelocity = -yVelocity;
						}
						if (yVelocity > this.maxFlingVelocity) {
							yVelocity = this.maxFlingVelocity;
						}
					}
					vel = (float) Math.hypot(xVelocity, yVelocity);
					if (negative) {
						vel = -vel;
					}
					final View handle = this.handle;
					int top = handle.getTop();
					int left = handle.getLeft();
					int offset;
					// Slow releases near the current state's rest position, within touchSlop of
					// startOffset when open or of the closed position when closed, count as taps:
					// with click sound on and no content drag they click and toggle. Every other
					// case animates from the current position with the measured velocity.
					if (Math.abs(vel) < this.flingThreshold) {
						if (vertical) {
							if ((opened) && (top < touchSlop + startOffset)
									|| ((!opened) && (top > endOffset + getBottom() - getTop()
											- handleHeight - touchSlop))) {
								if ((playSoundOnClick) && (!isDragCandidate)) {
									playSoundEffect(SoundEffectConstants.CLICK);
									if (opened) {
										startCloseAnimation(top);
									} else {
										startOpenAnimation(top);
									}
								} else {
									startAnimation(top, vel, false);
								}
							} else {
								startAnimation(top, vel, false);
							}
						} else {
							if ((opened) && (left < touchSlop + startOffset)
									|| ((!opened) && (left > endOffset + getRight() - getLeft() 
											- handleWidth - touchSlop))) {
								if ((playSoundOnClick) && (!isDragCandidate)) {
									playSoundEffect(SoundEffectConstants.CLICK);
									if (opened) {
										startCloseAnimation(left);
									} else {
										startOpenAnimation(left);
									}
								} else {
									startAnimation(left, vel, false);
								}
							} else {
								startAnimation(left, vel, false);
							}
						}
					} else {
						// Fast releases go straight to the physics animation, which picks the
						// direction from position and velocity.
						offset = vertical ? top : left;
						startAnimation(offset, vel, false);
					}
					isDragCandidate = false;
				}
			}
			return true;
		}
		// Untracked events are consumed while a fling runs; otherwise they go to the default View
		// handling.
		ret = this.isFlinging;
		return ret || super.onTouchEvent(event);
	}

	/**
	 * A positive acceleration drives the handle toward closed and a negative one toward open, and
	 * a starting velocity pointing the other way is zeroed. From open it closes when forced, on a
	 * fast closing fling, or when past startOffset plus the handle size without a fast opening
	 * fling; from closed, the always flag forces opening, else it closes on a fast closing fling
	 * or past the middle without a fast opening fling.
	 */
	private void startAnimation(int start, float vel, boolean always) {
		position = start;
		velocity = vel;
		if (opened) {
			if ((always)
					|| (vel > snapVelocity)
					|| ((start > startOffset + (vertical ? handleHeight : handleWidth))
							&& (vel > -snapVelocity))) {
				acceleration = animationVelocity;
				if (vel < 0.0F) {
					this.velocity = 0.0F;
				}
			} else {
				this.acceleration = (-this.animationVelocity);
				if (vel > 0.0F) {
					this.velocity = 0.0F;
				}
			}
		} else {
			boolean collapse = !always
					&& ((vel > snapVelocity) || ((start > (vertical ? getHeight()
							: getWidth()) / 2) && (vel > -snapVelocity)));
			if (collapse) {
				acceleration = animationVelocity;
				if (vel < 0.0F) {
					this.velocity = 0.0F;
				}
			} else {
				acceleration = (-animationVelocity);
				if (vel > 0.0F) {
					this.velocity = 0.0F;
				}
			}
		}
		// The first frame is due one frame duration ahead, any pending frame is dropped, and
		// tracking ends so the finger no longer moves the handle.
		long now = SystemClock.uptimeMillis();
		this.lastUpdateTime = now;
		this.nextAnimTime = (now + ANIMATION_FRAME_DURATION);
		setFlinging(true, false);
		animationHandler.removeMessages(MSG_ANIMATE);
		animationHandler.sendMessageAtTime(
				animationHandler.obtainMessage(MSG_ANIMATE), nextAnimTime);
		endTracking();
	}

	/**
	 * Updates the flag and notifies the fling listener; the opening argument is only passed on
	 * end.
	 */
	private void setFlinging(boolean flinging, boolean opening) {
		isFlinging = flinging;
		if (flingListener != null) {
			if (flinging) {
				flingListener.onFlingStarted();
			} else {
				flingListener.onFlingEnded(opening);
			}
		}
	}

	/**
	 * Negative starting speed plus the forced flag heads the handle toward startOffset.
	 */
	private void startOpenAnimation(int startPosition) {
		beginTracking(startPosition);
		startAnimation(startPosition, -animationVelocity, true);
	}

	private void startCloseAnimation(int startPosition) {
		beginTracking(startPosition);
		startAnimation(startPosition, animationVelocity, true);
	}

	/**
	 * Starts a drag or programmatic move with a fresh VelocityTracker. When closed, the handle
	 * goes to its closed rest position instead of startPosition and the fling flag and clocks are
	 * primed; when open, any running fling is stopped and the handle moved to startPosition.
	 */
	private void beginTracking(int startPosition) {
		isTracking = true;
		velocityTracker = VelocityTracker.obtain();
		if (!opened) {
			acceleration = animationVelocity;
			velocity = snapVelocity;
			position = endOffset + (vertical ? getHeight() - handleHeight
					: getWidth() - handleWidth);
			moveHandle((int) position);
			isFlinging = true;
			animationHandler.removeMessages(MSG_ANIMATE);
			nextAnimTime = (lastUpdateTime = SystemClock.uptimeMillis()) + ANIMATION_FRAME_DURATION;
			isFlinging = true;
		} else {
			if (isFlinging) {
				isFlinging = false;
				animationHandler.removeMessages(MSG_ANIMATE);
			}
			moveHandle(startPosition);
		}
	}

	/**
	 * Moves the handle without a new layout, clamped to between startOffset and the closed rest
	 * position endOffset + own size - handle size: with height 800, handle 60 and endOffset 0 the
	 * limit is 740, so a request for 900 stops at 740.
	 */
	private void moveHandle(int position) {
		final View handle = this.handle;
		if (handle == null) {
			return;
		}
		if (vertical) {
			if (position == EXPANDED_FULL_OPEN) {
				handle.offsetTopAndBottom(startOffset - handle.getTop());
				invalidate();
			} else if (position == COLLAPSED_FULL_CLOSED) {
				handle.offsetTopAndBottom(endOffset + getBottom() - getTop() - handleHeight - handle.getTop());
				invalidate();
			} else {
				int top = handle.getTop();
				int deltaY = position - top;
				if (position < startOffset) {
					deltaY = startOffset - top;
				} else if (deltaY > endOffset + getBottom() - getTop() - handleHeight - top) {
					deltaY = endOffset + getBottom() - getTop() - handleHeight - top;
				}
				handle.offsetTopAndBottom(deltaY);

				// Repaints only the changed area: the new handle frame, the old one and the
				// content strip that followed the old handle.
				Rect frame = handleHitRect;
				Rect region = dirtyRect;

				handle.getHitRect(frame);
				region.set(frame);

				region.union(frame.left, frame.top - deltaY, frame.right, frame.bottom - deltaY);
				region.union(0, frame.bottom - deltaY, getWidth(),
						frame.bottom - deltaY + content.getHeight());

				invalidate(region);
			}
		} else {
			if (position == EXPANDED_FULL_OPEN) {
				handle.offsetLeftAndRight(startOffset - handle.getLeft());
				invalidate();
			} else if (position == COLLAPSED_FULL_CLOSED) {
				handle.offsetLeftAndRight(endOffset + getRight() - getLeft() - handleWidth - handle.getLeft());
				invalidate();
			} else {
				int left = handle.getLeft();
				int deltaX = position - left;
				if (position < startOffset) {
					deltaX = startOffset - left;
				} else if (deltaX > endOffset + getRight() - getLeft() - handleWidth - left) {
					deltaX = endOffset + getRight() - getLeft() - handleWidth - left;
				}
				handle.offsetLeftAndRight(deltaX);

				Rect frame = handleHitRect;
				Rect region = dirtyRect;

				handle.getHitRect(frame);
				region.set(frame);

				region.union(frame.left - deltaX, frame.top, frame.right - deltaX, frame.bottom);
				region.union(frame.right - deltaX, 0, frame.right - deltaX
						+ content.getWidth(), getHeight());

				invalidate(region);
			}
		}
	}

	/**
	 * Returns at once during a fling. Otherwise content that requested layout is measured and
	 * placed at its opened position, pre-draw listeners run and the drawing cache is built, then
	 * the view is hidden until openDrawer shows it.
	 */
	private void prepareContent() {
		if (isFlinging) {
			return;
		}
		final View content = this.content;
		int width;
		if (content.isLayoutRequested()) {
			if (vertical) {
				final int handleHeight = this.handleHeight;
				int height = getBottom() - getTop() - handleHeight - startOffset;
				content.measure(
						MeasureSpec.makeMeasureSpec(getRight() - getLeft(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

				content.layout(0, startOffset + handleHeight, content.getMeasuredWidth(),
						handleHeight + startOffset + content.getMeasuredHeight());
			} else {
				width = handle.getWidth();
				content.measure(
						MeasureSpec.makeMeasureSpec(getRight() - getLeft() - width - startOffset,
								MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(getBottom() - getTop(), MeasureSpec.EXACTLY));

				content.layout(width + startOffset, 0, width + startOffset
						+ content.getMeasuredWidth(), content.getMeasuredHeight());
			}
		}
		content.getViewTreeObserver().dispatchOnPreDraw();
		content.buildDrawingCache();
		content.setVisibility(View.GONE);
	}

	/**
	 * Releases the pressed state, tells the scroll listener and recycles the tracker; every
	 * release path reaches it through startAnimation.
	 */
	private void endTracking() {
		this.handle.setPressed(false);
		this.isTracking = false;
		if (scrollListener != null) {
			scrollListener.onScrollEnded();
		}

		if (this.velocityTracker != null) {
			this.velocityTracker.recycle();
			this.velocityTracker = null;
		}
	}

	/**
	 * Advances the physics, then closes once the position reaches endOffset + full size - 1 or
	 * opens once it passes startOffset, otherwise moves the handle and posts the next frame 16 ms
	 * after the previous target time. The flag given to onFlingEnded is true exactly when the
	 * state will flip.
	 */
	private void onAnimationFrame() {
		if (!isFlinging) {
			return;
		}
		advanceAnimation();
		if (position >= endOffset + (vertical ? getHeight() : getWidth()) - 1) {
			setFlinging(false, opened);
			closeDrawer();
		} else if (position < startOffset) {
			setFlinging(false, !opened);
			openDrawer();
		} else {
			moveHandle((int) position);
			nextAnimTime += ANIMATION_FRAME_DURATION;
			animationHandler.sendMessageAtTime(
					animationHandler.obtainMessage(MSG_ANIMATE), nextAnimTime);
		}
	}

	/**
	 * Constant-acceleration step over real elapsed time: from velocity 0 with 4000 px/s² over 16
	 * ms it moves 0.5·4000·0.016² ≈ 0.51 px and leaves velocity at 64 px/s.
	 */
	private void advanceAnimation() {
		long now = SystemClock.uptimeMillis();
		float t = (now - lastUpdateTime) / 1000.0F;
		position = position + velocity * t + 0.5F * acceleration * t * t;
		velocity += (t * acceleration);
		lastUpdateTime = now;
	}

	/**
	 * Switches state without animation; the layout request lets onLayout place the handle at the
	 * new rest position.
	 */
	public void toggle() {
		if (!opened) {
			openDrawer();
		} else {
			closeDrawer();
		}
		invalidate();
		requestLayout();
	}

	public void animateToggle() {
		if (!opened) {
			animateOpen();
		} else {
			animateClose();
		}
	}

	/**
	 * Builds the content cache and brackets the programmatic animation with scroll start and end
	 * events.
	 */
	public void animateClose() {
		prepareContent();
		final ScrollListener scrollListener = this.scrollListener;
		if (scrollListener != null) {
			scrollListener.onScrollStarted();
		}
		startCloseAnimation(vertical ? handle.getTop() : handle.getLeft());
		if (scrollListener != null) {
			scrollListener.onScrollEnded();
		}
	}

	public void animateOpen() {
		prepareContent();
		final ScrollListener scrollListener = this.scrollListener;
		if (scrollListener != null) {
			scrollListener.onScrollStarted();
		}
		startOpenAnimation(vertical ? handle.getTop() : handle.getLeft());
		if (scrollListener != null) {
			scrollListener.onScrollEnded();
		}
	}

	/**
	 * Always snaps closed, hides the content and frees its cache, but notifies the close listener
	 * only when the drawer was open.
	 */
	public void closeDrawer() {
		moveHandle(COLLAPSED_FULL_CLOSED);
		if (content != null) {
			content.setVisibility(View.GONE);
			content.destroyDrawingCache();
		}
		if (!opened) {
			return;
		}
		opened = false;
		if (closeListener != null) {
			closeListener.onDrawerClosed();
		}
	}

	/**
	 * Snaps open and shows the content; the open listener fires only on a change from closed.
	 */
	private void openDrawer() {
		moveHandle(EXPANDED_FULL_OPEN);
		content.setVisibility(View.VISIBLE);
		if (opened) {
			return;
		}
		opened = true;
		if (openListener != null) {
			openListener.onDrawerOpened();
		}
	}

	public void setOnDrawerOpenListener(DrawerOpenedListener onDrawerOpenListener) {
		this.openListener = onDrawerOpenListener;
	}

	public void setOnDrawerCloseListener(DrawerClosedListener onDrawerCloseListener) {
		this.closeListener = onDrawerCloseListener;
	}

	public void setOnDrawerScrollListener(ScrollListener onDrawerScrollListener) {
		this.scrollListener = onDrawerScrollListener;
	}

	public void setOnDrawerFlingListener(FlingListener onDrawerFlingListener) {
		this.flingListener = onDrawerFlingListener;
	}

	public View getHandle() {
		return handle;
	}

	public View getContent() {
		return content;
	}

	public void unlock() {
		locked = false;
	}

	public void lock() {
		locked = true;
	}

	public boolean isOpened() {
		return opened;
	}

	public boolean isMoving() {
		return (isTracking) || (isFlinging);
	}
	/**
	 * 是否是展开状态
	 */
	public boolean ismExpanded() {
		return opened;
	}
}
