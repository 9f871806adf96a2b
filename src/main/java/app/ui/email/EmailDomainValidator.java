package app.ui.email;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.layout.InputEmail;
import com.hi.pineapple.ui.view.HPEditText;

import java.util.regex.Pattern;

/**
 * 이메일 도메인 검증기
 * <p>
 *     주요 기능:
 *     <ul>
 *         <li>텍스트 변경 이벤트 핸들러</li>
 *         <li>포커스 변경 이벤트 핸들러</li>
 *     </ul>
 * </p>
 */
public final class EmailDomainValidator implements HPEditText.TextListener {
    /** 대상 이메일 항목 */
    public final InputEmail email;
    /** 컨텍스트 */
    public final Context context;

    public EmailDomainValidator(InputEmail email, Context context) {
        this.email = email;
        this.context = context;
    }

    /**
     * 텍스트 변경시 도메인 검증
     * @param text 변경된 텍스트
     */
    @Override
    public void onTextChanged(String text) {
        // An empty domain field counts as no error. Otherwise the full address from getEmailAddr
        // is checked, not just the changed text.
        if (((HPEditText) email.findCachedView(R.id.email_domain)).getText().length() == 0 || isEmailAddress(email.getEmailAddr())) {
            LinearLayout wrpErr = (LinearLayout) email.findCachedView(R.id.email_wrpErr);
            // This hides the error row and clears the domain field's error state.
            wrpErr.setVisibility(View.GONE); ((HPEditText) email.findCachedView(R.id.email_domain)).clearError();
            email.updateCheckButton();
        } else {
            TextView errText = (TextView) email.findCachedView(R.id.email_errText);
            errText.setText(context.getResources().getString(R.string.domain_err));
            LinearLayout wrpErr = (LinearLayout) email.findCachedView(R.id.email_wrpErr);
            // This shows the domain error message set above.
            wrpErr.setVisibility(View.VISIBLE);
            ((HPEditText) email.findCachedView(R.id.email_domain)).setError(null);
            email.updateCheckButton();
        }
    }

    /**
     * 이메일 주소 형식 검사 (null 이면 false)
     * @param emailAddr 검사할 주소
     */
    private static boolean isEmailAddress(String emailAddr) {
        if (emailAddr == null) return false;
        return Pattern.compile("^[_a-zA-Z0-9-]+([^@\\s][_a-zA-Z0-9-]+)*@(?:\\w+\\.)+\\w+$").matcher(emailAddr).matches();
    }

    /**
     * 포커스 변경시의 처리
     * @param hasFocus 포커스 유무
     */
    @Override
    public void onFocusChanged(boolean hasFocus) { email.updateCheckButton(); }
}
