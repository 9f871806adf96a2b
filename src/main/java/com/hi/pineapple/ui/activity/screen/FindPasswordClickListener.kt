package com.hi.pineapple.ui.activity.screen

import android.view.View
import com.hi.pineapple.R
import com.hi.pineapple.ui.layout.InputEmail

/**
 * Find password에 대한 클릭 리스너 처리
 *
 */
class FindPasswordClickListener// 생성자
    (// 멤버 변수
    private val action: Int, private val target: Any) : View.OnClickListener {
    // target must be a FindPasswordActivity, otherwise the cast throws. Action 0 closes to login,
    // 1 checks the email, and any other value throws NullPointerException.
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // 비밀번호 찾기 포기 > 로그인창으로 돌아가기
                FindPasswordActivity.navigateToLogin(target as FindPasswordActivity)
            }

            1 -> {
                // 입력한 이메일로 아이디 확인
                val activity = target as FindPasswordActivity
                FindPasswordActivity.checkDuplicateId(activity, activity.findViewById<InputEmail>(R.id.findPwd_email).getEmailAddr())
            }

            else -> throw NullPointerException()
        }
    }
}
