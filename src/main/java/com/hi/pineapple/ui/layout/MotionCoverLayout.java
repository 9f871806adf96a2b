/*
 * Drives a header that slides over scrolling content: it hides, resets and schedules automatic
 * moves of a HeaderLayout placed above a ScrollView. Callers assign header and contentView
 * directly, and every method skips the header work when header is null. hideHeader moves the
 * header up by its own height and removes the content's top padding. resetLayout does the reverse,
 * using the header_height padding. tryAutoMoveDown and tryAutoMoveUp check the lock, scrollable,
 * noHeaderFlag, hideCalled and headerMoving flags, then queue action 1 (down) or 0 (up) on a
 * main-thread MotionCoverHandler. The chosen action is recorded in lastAutoMoveAction.
 */
package com.hi.pineapple.ui.layout;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.hi.pineapple.R;

import app.ui.email.MotionCoverHandler;

public final class MotionCoverLayout extends RelativeLayout {

    public final int autoMoveDown;
    public boolean lock;
    public boolean scrollable;
    public float positionAtHide;
    public boolean headerMoving;
    public float lastY;
    public int speed;
    public boolean hideCalled;
    public float minGap;
    public boolean noHeaderFlag;
    public int lastAutoMoveAction;
    public HeaderLayout header;
    public View contentView;
    public final MotionCoverHandler handler;

    /**
     * autoMoveDown must be assigned before lastAutoMoveAction copies it, so the initial last
     * action is down. minGap ends up as 5.0, because the second assignment replaces 0.5.
     */
    public MotionCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.autoMoveDown = 1;
        this.lastAutoMoveAction = this.autoMoveDown;
        this.minGap = 0.5F;
        // speed is the pixel size of the dp_10 dimension, so the step scales with screen density.
        this.speed = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        this.minGap = 5.0F;
        this.handler = new MotionCoverHandler(this,Looper.getMainLooper());
    }


    /**
     * When bit 0 of flags is set, moveY is discarded and 0 is used; both callers in this class
     * pass 1. The header moves to moveY and hideCalled is cleared, which lets the auto-move checks
     * run again. The ScrollView's first child gets top padding equal to header_height so the
     * content starts below the header.
     */
    public static void resetLayout(MotionCoverLayout layout, float moveY,int flags) {
        if ((flags & 1) != 0) {
            moveY = 0.0F;
        }
        RelativeLayout header;
        // 넘겨받은 모션y 값 반영
        if ((header = layout.header) != null) {
            layout.hideCalled = false;
            header.setY(moveY);
        }

        View contentView = layout.contentView;
        ScrollView scrollView = contentView instanceof ScrollView ? (ScrollView)contentView : null;
        if (scrollView != null) {
            View child = scrollView.getChildAt(0);
            if (child != null) {
                child.setPadding(0, layout.getContext().getResources().getDimensionPixelSize(com.hi.pineapple.R.dimen.header_height), 0, 0);
            }
        }
    }



    /** Puts the header back at y 0 with full content padding. */
    public final void resetLayout() {
        resetLayout(this, 0.0F, 1);
    }

    /**
     * Queues action 1 only when the header sits fully above the view. Example: with height 150 px
     * and y of -150, -150 <= -150 holds and the method returns true. At y of -100 nothing is sent
     * and it returns false.
     */
    public final boolean tryAutoMoveDown() {
        RelativeLayout header = this.header;
        if(header != null && this.scrollable && !this.noHeaderFlag && !this.hideCalled && !this.lock && !this.headerMoving) {

            float headerY = header.getY();
            header = this.header;

            if (headerY <= -header.getHeight()) {
                this.sendAutoMove(this.autoMoveDown);
                return true;
            }
        }

        return false;
    }


    /**
     * Queues action 0 only when the header is at or below y 0, that is, fully shown. Each guard
     * that blocks tryAutoMoveDown blocks this method too.
     */
    public final boolean tryAutoMoveUp() {
        RelativeLayout header = this.header;
        if(header != null && this.scrollable && !this.noHeaderFlag && !this.hideCalled && !this.lock && !this.headerMoving) {

            if (header.getY() >= 0) {
                this.sendAutoMove(0);
                return true;
            }
        }

        return false;
    }

    /**
     * Stores the header's current y in positionAtHide before moving it, so that value is available
     * afterwards. hideCalled then stays true until resetLayout runs, and until then both
     * tryAutoMove methods return false.
     */
    public final void hideHeader() {
        RelativeLayout header;
        if((header = this.header) != null) {
            this.hideCalled = true;

            this.positionAtHide = header.getY();

            header.setY(-((float)header.getHeight()));
        }
        View contentView = this.contentView;
        ScrollView scrollView = contentView instanceof ScrollView?(ScrollView)contentView: null;
        if(scrollView != null) {
            View child = scrollView.getChildAt(0);
            if(child != null) {
                child.setPadding(0 , 0 , 0, 0);
            }
        }
    }

    public final boolean isLastAutoMoveDown() {
        return this.header == null?false: this.lastAutoMoveAction == this.autoMoveDown;
    }

    /**
     * The action code is also the message's what value. The 1 ms delay posts it to the main looper
     * rather than handling it inline.
     */
    public final void sendAutoMove(int action) {
        this.lastAutoMoveAction = action;
        long delayMillis = 1L;
        this.handler.sendEmptyMessageDelayed(action, delayMillis);
    }

    public final int getAutoMoveDown() {
        return this.autoMoveDown;
    }

    public final int getAutoMoveUp() {
        return 0;
    }

    public final int getLastAutoMoveAction() {
        return this.lastAutoMoveAction;
    }

    public final float getLastY() {
        return this.lastY;
    }

    public final float getPositionAtHide() {
        return this.positionAtHide;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final float getMinGap() {
        return this.minGap;
    }

    public final boolean getNoHeaderFlag() {
        return this.noHeaderFlag;
    }

    public final void setNoHeaderFlag(boolean noHeaderFlag) {
        this.noHeaderFlag = noHeaderFlag;
    }

    public final boolean getLock() {
        return this.lock;
    }

    public final void setLock(boolean lock) {
        this.lock = lock;
    }

    /**
     * Setting true makes the first child non-clickable; setting false leaves its clickability
     * unchanged.
     */
    public final void setHeaderMoving(boolean headerMoving) {
        this.headerMoving = headerMoving;
        if(headerMoving) {
            View child;
            if((child = this.getChildAt(0)) != null) {
                child.setClickable(false);
            }
        }
    }

    public final void setLastAutoMoveAction(int lastAutoMoveAction) {
        this.lastAutoMoveAction = lastAutoMoveAction;
    }

    public final void setLastY(float lastY) {
        this.lastY = lastY;
    }

    public final void setHideCalled(boolean hideCalled) {
        this.hideCalled = hideCalled;
    }

    public final void setPositionAtHide(float positionAtHide) {
        this.positionAtHide = positionAtHide;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final void setMinGap(float minGap) {
        this.minGap = minGap;
    }

    /**
     * Turning scrolling off while a header is in use puts the header back at y 0 and restores the
     * content padding.
     */
    public final void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        if(!scrollable && !this.noHeaderFlag) {
            resetLayout(this, 0.0F, 1);
        }
    }
}
