package app.ui.email;

import android.view.View;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.layout.InputEmail;
import com.hi.pineapple.ui.view.HPEditText;

/**
 * 이메일 입력 리스너
 * <p>
 *     주요 기능:
 *     <ul>
 *         <li>키보드 숨김</li>
 *         <li>이메일 입력 항목 포커스 제거</li>
 *         <li>등록된 클릭 리스너 호출</li>
 *     </ul>
 * </p>
 */
public final class EmailFocusClickListener implements View.OnClickListener {
    /** 대상 이메일 입력 컴포넌트 */
    public final InputEmail email;

    public EmailFocusClickListener(InputEmail email) {
        this.email = email;
    }

    /**
     * 클릭 이벤트 핸들러
     * @param v 클릭된 뷰
     */
    @Override public final void onClick(View v) {
        // Hides the keyboard and removes focus from both email fields before the registered
        // listener runs, so that listener always sees no field focused.
        InputEmail.hideKeyboard(email);
        ((HPEditText) email.findCachedView(R.id.email_domain)).clearFocus();
        ((HPEditText) email.findCachedView(R.id.email_id)).clearFocus();
        // The registered listener is optional. When it is null, only the focus handling runs.
        if (email.btnClickListener != null) email.btnClickListener.onClick(v);
    }
}
