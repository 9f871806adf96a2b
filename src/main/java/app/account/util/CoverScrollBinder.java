/*
 * Links a MotionCoverLayout cover to a scrolling view, so the cover moves down when the user
 * scrolls up and moves up when the user scrolls down past the header height. bind stores the
 * cover, header and content view on the cover layout. It registers scrollListener on the plain
 * scroll view (a WebView gets none) and installs a ScrollResetCallback as onKeyboardHidden.
 * reattachScrollListener turns cover scrolling off and registers the listener again, and the next
 * scroll event turns scrolling back on. getCachedView memoises findViewById lookups per resource
 * id.
 */
package app.account.util;

import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.layout.HeaderLayout;
import com.hi.pineapple.ui.layout.MotionCoverLayout;

import java.util.HashMap;
import java.util.Objects;

public class CoverScrollBinder extends AppBaseActivity {

    /**
     * Set by bind; the scroll listener dereferences it without a null check.
     */
    public MotionCoverLayout coverLayout;
    /**
     * Null when bind got only a WebView, and in that case no scroll listener is registered.
     */
    public View scrollView;
    /**
     * Scroll offset at the last automatic cover move. It changes only when a move is triggered, so
     * small deltas add up until one passes the minimum gap.
     */
    public int lastScrollY;
    /**
     * Created lazily by getCachedView, mapping resource ids to the views found for them.
     */
    public HashMap viewCache4;
    /**
     * Runs on every scroll change of scrollView and needs coverLayout and scrollView to be set,
     * which bind does before registering it.
     */
    public final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public final void onScrollChanged() {
            MotionCoverLayout motionCoverLayout = CoverScrollBinder.this.coverLayout;
            motionCoverLayout.setScrollable(true);
            View scrollView = CoverScrollBinder.this.scrollView;

            int scrollY = scrollView.getScrollY();
            // Positive when the view scrolled toward the top since the last move. Example:
            // lastScrollY 400 and scrollY 385 give 15; with a minimum gap of 10 the cover moves
            // down and lastScrollY becomes 385.
            float $this$run = (float) (CoverScrollBinder.this.lastScrollY - scrollY);
            MotionCoverLayout motionCoverLayout2 = CoverScrollBinder.this.coverLayout;
            // Scrolled up by more than the gap: move the cover down
            if ($this$run > motionCoverLayout2.getMinGap()) {
                MotionCoverLayout motionCoverLayout5 = CoverScrollBinder.this.coverLayout;
                // If the last automatic move was already down, repeating it needs the offset to be
                // past the header height; otherwise control falls through to the move-up test.
                if (!motionCoverLayout5.isLastAutoMoveDown() || scrollY > CoverScrollBinder.this.getResources().getDimensionPixelSize(R.dimen.header_height)) {
                    MotionCoverLayout motionCoverLayout6 = CoverScrollBinder.this.coverLayout;
                    motionCoverLayout6.tryAutoMoveDown();
                    CoverScrollBinder.this.lastScrollY = scrollY;
                    return;
                }
            }
            // Scrolled down by more than the gap past the header: move the cover up
            $this$run = (float) (CoverScrollBinder.this.lastScrollY - scrollY);
            MotionCoverLayout motionCoverLayout3 = CoverScrollBinder.this.coverLayout;
            // Example with a gap of 10 and a header of 150: lastScrollY 100 and scrollY 120 give
            // -20, but 120 is not past 150, so nothing moves and lastScrollY stays 100.
            if (!($this$run < -motionCoverLayout3.getMinGap()) || scrollY <= CoverScrollBinder.this.getResources().getDimensionPixelSize(R.dimen.header_height)) {
                return;
            }
            MotionCoverLayout motionCoverLayout4 = CoverScrollBinder.this.coverLayout;
            motionCoverLayout4.tryAutoMoveUp();
            CoverScrollBinder.this.lastScrollY = scrollY;
        }
    };

    /**
     * Shared body of both bind overloads. After the mask is applied, either view or webView must
     * still be non-null, or requireNonNull throws a NullPointerException.
     */
    public static void bind(CoverScrollBinder coverScrollBinder, MotionCoverLayout motionCoverLayout, HeaderLayout headerLayout, View view, WebView webView, int i, Object obj) {
        // Bits 4 and 8 of the mask mark the optional scroll view and web view as omitted
        if ((i & 4) != 0) {
            view = null;
        }
        if ((i & 8) != 0) {
            webView = null;
        }
        coverScrollBinder.coverLayout = motionCoverLayout;
        // The plain view takes precedence over the WebView as the cover's content view.
        View scrollableView = view != null ? view : Objects.requireNonNull(webView);
        motionCoverLayout.header = headerLayout;
        motionCoverLayout.contentView = scrollableView;
        coverScrollBinder.scrollView = view;
        if (view != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver != null) {
                // Removing before adding keeps repeated bind calls from registering the listener
                // twice.
                viewTreeObserver.removeOnScrollChangedListener(coverScrollBinder.scrollListener);
            }
            viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnScrollChangedListener(coverScrollBinder.scrollListener);
            }
        }
        // Gives the binder a callback that registers the listener again through
        // reattachScrollListener.
        coverScrollBinder.onKeyboardHidden = new ScrollResetCallback(coverScrollBinder);
    }

    public final void bind(MotionCoverLayout motionCoverLayout, HeaderLayout headerLayout, View view) {
        // Mask 8 drops the WebView, so view must be non-null here.
        bind(this, motionCoverLayout, headerLayout, view, null, 8, null);
    }

    public final void bind(MotionCoverLayout motionCoverLayout, HeaderLayout headerLayout, View view, WebView webView) {
        // Mask 0 keeps both views, but the scroll listener still goes only to view, if it is
        // present.
        bind(this, motionCoverLayout, headerLayout, view, webView, 0, null);
    }

    /**
     * Disables cover scrolling until the next scroll event enables it again, then removes and
     * re-adds the listener on scrollView. Each step is skipped when its field has not been set by
     * bind.
     */
    public final void reattachScrollListener() {
        MotionCoverLayout motionCoverLayout = coverLayout;
        if (motionCoverLayout != null) {
            motionCoverLayout.setScrollable(false);
        }
        View oldView = scrollView;
        if (oldView != null) {
            ViewTreeObserver viewTreeObserver = oldView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnScrollChangedListener(scrollListener);
            }
        }

        View view = scrollView;
        if (view != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnScrollChangedListener(scrollListener);
            }
        }
    }

    @Override
    public View getCachedView(int resId) {
        if (viewCache4 == null) {
            viewCache4 = new HashMap();
        }
        Object resultView = viewCache4.get(Integer.valueOf(resId));
        // A null lookup result is stored as well, but get then returns null again, so the lookup
        // repeats on the next call.
        if (resultView == null) {
            resultView = findViewById(resId);
            viewCache4.put(resId, resultView);
        }
        return (View) resultView;
    }
}
