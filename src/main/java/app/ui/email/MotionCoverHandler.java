/*
 * Animates a header view by reposting messages to itself. Each auto-move-up or auto-move-down
 * message shifts layout.header's Y by the layout's speed and clamps it at the limit. If the limit
 * is not reached, the same message is scheduled again after 1 ms through layout.handler. The
 * layout's header-moving flag stays true while steps remain. It is set false once the header is
 * fully hidden (Y = -height) or fully shown (Y = 0).
 */
package app.ui.email;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import com.hi.pineapple.ui.layout.MotionCoverLayout;

/**
 * 모션 커버 헤더 이동용 핸들러
 * <p>
 *     주요 기능:
 *     <ul>
 *         <li>메시지 처리</li>
 *     </ul>
 * </p>
 */
public final class MotionCoverHandler extends Handler {
    /** 모션 커버 레이아웃 */
    public final MotionCoverLayout layout;

    public MotionCoverHandler(MotionCoverLayout layout, Looper looper) {
        super(looper);
        this.layout = layout;
    }

    /**
     * 메시지 업데이트 처리
     * @param msg 메시지
     */
    @Override public void handleMessage(Message msg) {
        // Message codes are compared with the layout's getters rather than constants, so a message
        // matching neither getter does nothing.
        int what = msg.what;
        int lastMove; RelativeLayout header;
        if (what == layout.getAutoMoveUp()) {
            RelativeLayout headerLayout = layout.header;
            if (headerLayout.getY() > (float) (- layout.header.getHeight())) {
                RelativeLayout headerLayout2 = layout.header;
                headerLayout2.setY(headerLayout2.getY() - layout.getSpeed());
            }
            RelativeLayout headerLayout3 = layout.header;
            // Example: with height 200 and speed 30, Y -180 becomes -210, is clamped to -200, and
            // the loop stops without reposting.
            if (headerLayout3.getY() <= (float) (- layout.header.getHeight())) {
                header = layout.header;
                header.setY((float) (- layout.header.getHeight()));
                layout.setHeaderMoving(false); return;
            }
            lastMove = layout.lastAutoMoveAction = layout.getAutoMoveUp();
            layout.handler.sendEmptyMessageDelayed(lastMove, 1L);
            layout.setHeaderMoving(true);
        }
        else if (what == layout.getAutoMoveDown()) {
            header = layout.header;
            if (header.getY() < (float) 0) {
                RelativeLayout headerLayout = layout.header;
                headerLayout.setY(headerLayout.getY() + layout.getSpeed());
            }
            RelativeLayout headerLayout2 = layout.header;
            // Example: with speed 30, Y -10 becomes 20, which is clamped back to 0 before the loop
            // ends.
            if (headerLayout2.getY() >= (float) 0) {
                header = layout.header;
                header.setY(0);
                layout.setHeaderMoving(false); return;
            }
            // The direction is stored in lastAutoMoveAction each time a further step is scheduled.
            lastMove = layout.lastAutoMoveAction = layout.getAutoMoveDown();
            layout.handler.sendEmptyMessageDelayed(lastMove, 1L);
            layout.setHeaderMoving(true);
        }
    }
}
