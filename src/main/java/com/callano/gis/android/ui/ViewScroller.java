/*
 * Lays out every child except the last as a full-width page, side by side, with only the current
 * page on screen, and lets the user swipe between pages. The last child is a row of page indicator
 * images, added the first time the view is attached. One touch listener, shared with every
 * descendant, feeds a gesture detector: a scroll drags the pages, a fast enough fling switches
 * page, and on release the pages either snap back or move to the neighbour once the drag passes
 * half the width. Each page change updates mCurrentChildIndex, notifies the changing listener and
 * lays the pages out at their final spots. It then plays a translate animation that starts where
 * the pages were on screen and calls the changed listener when it ends.
 */
package com.callano.gis.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.EventListener;

public class ViewScroller extends RelativeLayout {
	protected GestureDetector	mGestureDetector		= null;
	/**
	 * -1 means no DOWN has been recorded yet, and onUp then skips snapping.
	 */
	protected float				mDownX					= -1;
	protected int				mCurrentChildIndex		= 0;
	/**
	 * Set only when the last gesture moved to another page, so animation ends that just snap the
	 * pages back report no change.
	 */
	protected boolean			mCurrentChildChanged	= false;
	protected long				mAnimationDuration		= 300;
	/**
	 * Set by a page-switching fling and cleared by the onUp of the same release, so that release
	 * does not snap the pages a second time.
	 */
	protected boolean			mFlung					= false;

	protected ChildChangingListener	mChildChangingListener	= null;
	protected ChildChangedListener	mChildChangedListener	= null;

	protected LinearLayout	mLLIndicator			= null;
	protected ImageView		mIVCurrentPageIndicator	= null;
	/**
	 * Drawable resource ids read from the XML attributes, or -1 when an attribute is absent.
	 */
	protected int			mCurrentPageImageID		= -1;
	protected int			mPageImageID			= -1;

	/**
	 * Minimum horizontal travel in pixels between the DOWN and the UP events for a swipe to count
	 * as a fling.
	 */
	protected final int	FLING_MIN_DISTANCE	= 60;
	/**
	 * Compared with GestureDetector's velocity, which is in pixels per second.
	 */
	protected final int	FLING_MIN_VELOCITY	= 600;

	protected OnTouchListener	mOnTouchListener	= null;

	public ViewScroller(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The touch listener returns false for DOWN, so onTouchEvent must consume it to keep MOVE
		// and UP events coming; being long-clickable makes it do that.
		setLongClickable(true);

		mGestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onScroll(MotionEvent e1, final MotionEvent e2, float distanceX, float distanceY) {
				int cCount = getChildCount();

				// Stops before the last child so the indicator bar stays put while the pages
				// follow the finger; distanceX is positive when the finger moves left.
				for (int i = 0; i < cCount - 1; i++) {
					View currentChild = getChildAt(i);
					currentChild.layout(Math.round(currentChild.getLeft() - distanceX), currentChild.getTop(), Math.round(currentChild.getRight() - distanceX), currentChild.getBottom());
				}

				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
			}

			@Override
			public boolean onFling(MotionEvent e1, final MotionEvent e2, float velocityX, float velocityY) {
				mCurrentChildChanged = false;

				if ((e1.getX() - e2.getX() > FLING_MIN_DISTANCE) && (Math.abs(velocityX) > FLING_MIN_VELOCITY)) {
					// Left
					if (mCurrentChildIndex < getChildCount() - 2) {
						// The last page index is getChildCount() - 2 because the indicator bar is
						// the final child.
						mCurrentChildIndex++;

						if (mChildChangingListener != null) {
							mChildChangingListener.onChildChanging();
						}

						mCurrentChildChanged = true;
						// Puts the pages at their end positions at once; the animation below only
						// supplies the visible motion.
						layoutChildren();

						// Example: width 1000 and a 300 px left drag give 700, which is where the
						// new page sat on screen at release (1000 - 300).
						float scrollDistance = getWidth() - (e1.getX() - e2.getX());
						// Runs from the on-screen offset to a small opposite offset, e.g. from 700
						// to -7.
						final Animation scroll = new TranslateAnimation(scrollDistance, -scrollDistance / 100, 0, 0);
						scroll.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								if (mCurrentChildChanged && (mChildChangedListener != null)) {
									mChildChangedListener.onChildChanged();
								}
							}
						});
						scroll.setDuration(mAnimationDuration);
						playAnimation(scroll);

						// Tells onUp, which runs after the detector on the same UP event, that
						// this release is already handled.
						mFlung = true;
					}
				}
				else if ((e2.getX() - e1.getX() > FLING_MIN_DISTANCE) && (Math.abs(velocityX) > FLING_MIN_VELOCITY)) {
					// Right
					if (mCurrentChildIndex > 0) {
						mCurrentChildIndex--;

						if (mChildChangingListener != null) {
							mChildChangingListener.onChildChanging();
						}

						mCurrentChildChanged = true;
						layoutChildren();

						// Example: width 1000 and a 300 px right drag give -700, the on-screen
						// position of the previous page.
						float scrollDistance = e2.getX() - e1.getX() - getWidth();
						final Animation scroll = new TranslateAnimation(scrollDistance, -scrollDistance / 100, 0, 0);
						scroll.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								if (mCurrentChildChanged && (mChildChangedListener != null)) {
									mChildChangedListener.onChildChanged();
								}
							}
						});
						scroll.setDuration(mAnimationDuration);
						playAnimation(scroll);

						mFlung = true;
					}
				}

				return false;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				mDownX = e.getX();
				return false;
			}
		});
		
		// Touch Handler
		mOnTouchListener = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The detector sees UP before onUp runs, so a fling has already set mFlung by the
				// time onUp checks it.
				boolean result = mGestureDetector.onTouchEvent(event);
				int currentAction = event.getActionMasked();
				
				switch (currentAction) {
	            case MotionEvent.ACTION_UP:
	            	result = onUp(event);
	                break;
	            default:
	                break;
	            }
				
				return result;
			}
		};
		
		setOnTouchListener(mOnTouchListener);
		
		// Click Handler
		OnClickListener onClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				return;
			}
		};

		initialPageIndicators(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Children can take touches themselves, so each descendant gets the same listener so that
		// a swipe starting on a child still moves the pages.
		initialChilds(this);

		// 指示图只在第一次放上窗口时生成，再次放上时已在
		if (mLLIndicator.getParent() == null) {
			showPageIndicators();
		}
	}

	/**
	 * Walks the whole subtree depth-first and attaches mOnTouchListener to every view in it.
	 */
	protected void initialChilds(ViewGroup vg) {
		int cCount = vg.getChildCount();

		for (int i = 0; i < cCount; i++) {
			View currentChild = vg.getChildAt(i);

			if (currentChild != null) {
				currentChild.setOnTouchListener(mOnTouchListener);
				
				if (currentChild instanceof ViewGroup) {
					initialChilds((ViewGroup) currentChild);
				}
			}
		}
	}

	protected void showPageIndicators() {
		Context context = getContext();
		// Counted before the bar is added, so this is the number of pages.
		int viewCount = getChildCount();

		if (viewCount > 1) {
			mIVCurrentPageIndicator = new ImageView(context);
			// The first image is marked current here; layoutChildren later moves the mark to
			// mCurrentChildIndex.
			mIVCurrentPageIndicator.setImageResource(mCurrentPageImageID);
			mLLIndicator.addView(mIVCurrentPageIndicator);

			for (int i = 1; i < viewCount; i++) {
				ImageView ivPageIndicator = new ImageView(context);
				ivPageIndicator.setImageResource(mPageImageID);
				mLLIndicator.addView(ivPageIndicator);
			}
		}

		// Added even with one page, which keeps the bar as the final child that every page loop
		// skips.
		addView(mLLIndicator);
	}

	public void initialPageIndicators(Context context, AttributeSet attrs) {
		mLLIndicator = new LinearLayout(context);

		// Width, height and weight come from the scroller's own XML attributes, so attrs must be
		// non-null.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(context, attrs);
		lp.gravity = Gravity.CENTER;
		mLLIndicator.setLayoutParams(lp);

		mLLIndicator.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		// Read with no namespace.
		mCurrentPageImageID = attrs.getAttributeResourceValue(null, "currentIndicator", -1);
		mPageImageID = attrs.getAttributeResourceValue(null, "indicator", -1);
	}

	public void setInitialChildIndex(int childIndex) {
		// Not range-checked and applied at the next layout; it must be a valid page index, because
		// layoutChildren looks up the indicator image at this index.
		mCurrentChildIndex = childIndex;
	}

	public void setAnimationDuration(long duration) {
		mAnimationDuration = duration;
	}

	public String getPreviousDescription() {
		String previousTitle = null;

		// Returns null on the first page.
		if (mCurrentChildIndex > 0) {
			View previousChild = getChildAt(mCurrentChildIndex - 1);
			previousTitle = (String)previousChild.getContentDescription();
		}

		return previousTitle;
	}

	public String getNextDescription() {
		String nextTitle = null;

		// Returns null on the last page.
		if (mCurrentChildIndex < getChildCount() - 2) {
			View nextChild = getChildAt(mCurrentChildIndex + 1);
			nextTitle = (String) nextChild.getContentDescription();
		}

		return nextTitle;
	}

	/**
	 * Switches page in code with the same listener sequence as a swipe, and does nothing on the
	 * first page.
	 */
	public void showPrevious() {
		if (mCurrentChildIndex > 0) {
			mCurrentChildIndex--;

			if (mChildChangingListener != null) {
				mChildChangingListener.onChildChanging();
			}

			layoutChildren();

			// The page being shown starts one width to the left, e.g. from -1000 to 10 for width
			// 1000.
			float scrollDistance = -getWidth();
			final Animation scroll = new TranslateAnimation(scrollDistance, -scrollDistance / 100, 0, 0);
			scroll.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Not gated on mCurrentChildChanged, because the index always changed on this
					// path.
					if (mChildChangedListener != null) {
						mChildChangedListener.onChildChanged();
					}
				}
			});
			scroll.setDuration(mAnimationDuration);
			playAnimation(scroll);
		}
	}

	public void showNext() {
		if (mCurrentChildIndex < getChildCount() - 2) {
			mCurrentChildIndex++;

			if (mChildChangingListener != null) {
				mChildChangingListener.onChildChanging();
			}

			layoutChildren();

			// The next page starts one width to the right, e.g. from 1000 to -10.
			float scrollDistance = getWidth();
			final Animation scroll = new TranslateAnimation(scrollDistance, -scrollDistance / 100, 0, 0);
			scroll.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (mChildChangedListener != null) {
						mChildChangedListener.onChildChanged();
					}
				}
			});
			scroll.setDuration(mAnimationDuration);
			playAnimation(scroll);
		}
	}

	public View getCurrentChild() {
		// Pages come before the bar, so the page index is also the child index.
		return getChildAt(mCurrentChildIndex);
	}

	public void setChildChangingListener(ChildChangingListener childChangingListener) {
		mChildChangingListener = childChangingListener;
	}

	public void setChildChangedListener(ChildChangedListener childChangedListener) {
		mChildChangedListener = childChangedListener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Runs after RelativeLayout has placed the children, overriding the page positions while
		// the indicator bar keeps its own.
		layoutChildren();
	}

	/**
	 * 
	 * @param e
	 * @return 不处理是否点击事件
	 */
	protected boolean onUp(MotionEvent e) {
		// 不处理点击事件以触发子控件的Click事件
		if (mFlung) {
			// 已经执行过Fling
			mFlung = false;
		}
		else if (mDownX < 0) {
			// 未记录DOWN事件
			return false;
		}
		else {
			int cCount = getChildCount();
			int viewWidth = getWidth();
			int halfViewWidth = viewWidth / 2;
			// Measured from the DOWN recorded in onDown.
			float movedDistance = e.getX() - mDownX;

			mCurrentChildChanged = false;

			// Example: width 1000 and a 600 px right drag go to the previous page, and the offset
			// becomes -400, that page's on-screen position.
			if ((movedDistance > 0) && (mCurrentChildIndex > 0) && (movedDistance >= halfViewWidth)) {
				// Show previous
				mCurrentChildIndex--;
				mCurrentChildChanged = true;
				movedDistance -= viewWidth;
			}
			else if ((movedDistance < 0) && (mCurrentChildIndex < cCount - 2) && (-movedDistance >= halfViewWidth)) {
				// Show Next
				mCurrentChildIndex++;
				mCurrentChildChanged = true;
				// Example: a 600 px left drag becomes 400, where the next page sat on screen.
				movedDistance += viewWidth;
			}

			if (mCurrentChildChanged && (mChildChangingListener != null)) {
				mChildChangingListener.onChildChanging();
			}

			layoutChildren();

			// Below half a width the index is unchanged, so e.g. a 200 px drag animates the same
			// page from 200 back to -2.
			final Animation scroll = new TranslateAnimation(movedDistance, -movedDistance / 100, 0, 0);
			scroll.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (mCurrentChildChanged && (mChildChangedListener != null)) {
						mChildChangedListener.onChildChanged();
					}
				}
			});
			scroll.setDuration(mAnimationDuration);
			playAnimation(scroll);
		}

		return false;
	}

	protected void layoutChildren() {
		int cCount = getChildCount();

		for (int i = 0; i < cCount - 1; i++) {
			View currentChild = getChildAt(i);
			int startScale = (i - mCurrentChildIndex);
			int width = getWidth();
			int height = getHeight();

			// Example: index 1 and width 1000 place page 0 at -1000..0, page 1 at 0..1000 and page
			// 2 at 1000..2000.
			currentChild.layout(startScale * width, 0, (startScale + 1) * width, height);
		}

		// Indicators only exist when there is more than one page
		if (mIVCurrentPageIndicator != null) {
			// Resets the old current image before marking the image at the new index, so exactly
			// one image shows the current drawable.
			mIVCurrentPageIndicator.setImageResource(mPageImageID);
			mIVCurrentPageIndicator = (ImageView) mLLIndicator.getChildAt(mCurrentChildIndex);
			mIVCurrentPageIndicator.setImageResource(mCurrentPageImageID);
		}
	}

	protected void playAnimation(Animation animation) {
		int cCount = getChildCount();

		for (int i = 0; i < cCount - 1; i++) {
			View currentChild = getChildAt(i);
			// The same Animation instance is started on every page, so all pages move together.
			currentChild.startAnimation(animation);
		}
	}

	/**
	 * Called after the index changes and before the pages are laid out again.
	 */
	public interface ChildChangingListener extends EventListener {
		void onChildChanging();
	}

	/**
	 * Called when the page-change animation ends.
	 */
	public interface ChildChangedListener extends EventListener {
		void onChildChanged();
	}
}
