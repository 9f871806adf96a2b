package app.ui.email;

import com.hi.pineapple.ui.layout.InputEmail;
import com.hi.pineapple.ui.view.HPEditText;

/**
 * 이메일 입력 텍스트 감시 호출기
 * <p>
 *     주요 기능:
 *     <ul>
 *         <li>텍스트 변경 이벤트 핸들러</li>
 *         <li>포커스 변경 이벤트 핸들러</li>
 *     </ul>
 * </p>
 */
public final class EmailTextWatcher implements HPEditText.TextListener {
    /** 대상 이메일 항목 */
    public final InputEmail email;

    public EmailTextWatcher(InputEmail email) {
        this.email = email;
    }

    /**
     * 텍스트 변경 이벤트 핸들러
     * @param text 변경 이메일 텍스트
     */
    @Override
    public void onTextChanged(String text) {
        // Text and focus changes both only re-evaluate the check button. The text itself is not
        // read here.
        email.updateCheckButton();
    }

    /**
     * 포커스 변경 이벤트 핸들러
     * @param hasFocus 포커스 여부
     */
    @Override
    public void onFocusChanged(boolean hasFocus) { email.updateCheckButton(); }
}
