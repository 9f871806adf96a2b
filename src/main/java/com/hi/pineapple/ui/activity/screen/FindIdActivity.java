/*
 * Shows the result of an ID lookup. When key_extra_email holds a non-empty address, the result
 * block is shown with every second character before the first "@" replaced by "*"; otherwise the
 * block is hidden and the no-result text is shown. The header close button, the footer button and
 * the back key all open LoginActivity with extra_is_pa_login set to true and then finish this
 * screen, the first two through ClickHandler instances that call navigateToLogin.
 */
package com.hi.pineapple.ui.activity.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.layout.FooterButton;
import com.hi.pineapple.ui.layout.HeaderLayout;

import app.account.util.AppBaseActivity;

import java.util.HashMap;

public final class FindIdActivity extends AppBaseActivity {
    public HashMap viewCache;

    /**
     * Static so ClickHandler can call it with the activity as its target; handleBackPress repeats
     * the same two steps inline.
     */
    public static final void navigateToLogin(FindIdActivity findIdActivity) {
        findIdActivity.startActivity(new Intent(findIdActivity, LoginActivity.class).putExtra("extra_is_pa_login", true));
        findIdActivity.finish();
    }

    @Override
    public void handleBackPress() {
        startActivity(new Intent(this, LoginActivity.class).putExtra("extra_is_pa_login", true));
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_find_id);
        finishCurrentActivity();

        ((HeaderLayout) getCachedView(R.id.fndId_header)).setTitle(
                getResources().getString(R.string.find_id));
        ((HeaderLayout) getCachedView(R.id.fndId_header)).setCloseButton(new ClickHandler(0, this));

        FooterButton footerButton = (FooterButton) getCachedView(R.id.fndId_footerBtn);
        String string = getResources().getString(R.string.close);
        footerButton.show(string, 0, new ClickHandler(1, this));
        String email = getIntent().getStringExtra("key_extra_email");
        boolean hasEmail = false;
        if (email != null) {
            if (email.length() > 0) {
                hasEmail = true;
            }
            if (hasEmail) {
                LinearLayout linearLayout = (LinearLayout) getCachedView(R.id.resultId_wrpResult);
                linearLayout.setVisibility(View.VISIBLE);

                TextView textView2 = (TextView) getCachedView(R.id.resultId_desc);
                textView2.setText(getResources().getText(R.string.desc_find_id_result));

                TextView textView3 = (TextView) getCachedView(R.id.resultId_email);
                String substring;
                String substring2;
                // Mask every second character of the part before "@"
                int atIndex = email.indexOf("@");
                if (atIndex >= 0) {
                    String substring3 = email.substring(0, atIndex);
                    String substring4 = email.substring(atIndex);
                    substring = substring3;
                    substring2 = substring4;
                } else {
                    substring2 = "";
                    substring = email;
                }
                StringBuilder builder = new StringBuilder();
                int length = substring.length();
                for (int i = 0; i < length; i++) {
                    if (i % 2 == 0) {
                        builder.append(substring.charAt(i));
                    } else {
                        builder.append("*");
                    }
                }
                textView3.setText(String.valueOf(builder) + substring2);
                return;
            }
        }
        // Reached when the email is null or empty.
        LinearLayout linearLayout2 = (LinearLayout) getCachedView(R.id.resultId_wrpResult);
        // Hidden as GONE, so the result block takes no space.
        linearLayout2.setVisibility(View.GONE);
        TextView textView4 = (TextView) getCachedView(R.id.resultId_desc);
        textView4.setText(getResources().getText(R.string.desc_find_id_no_result));
    }

    /**
     * Same lazy id-to-view cache as the other screens; it must only be used after setContentView.
     */
    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
