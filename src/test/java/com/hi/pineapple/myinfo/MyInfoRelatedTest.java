package com.hi.pineapple.myinfo;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.view.HPEditText;
import com.hi.pineapple.ui.view.HPSwitch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.HPServer;

/** My info sub-screens by extra_type, member data fetched from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoRelatedTest {
    @Rule public ServerRule rule = new ServerRule();
    HPServer.Member me;

    @Before
    public void setUp() {
        me = MyInfoTest.login(rule, ServerRule.TEST_ID);
    }

    MyInfoRelatedActivity open(int type, int readyId) {
        MyInfoRelatedActivity a = Robolectric.buildActivity(MyInfoRelatedActivity.class,
                new Intent().putExtra("extra_type", type)).setup().get();
        ServerRule.idleUntil(() -> a.findViewById(readyId) != null && a.findViewById(readyId).isShown());
        return a;
    }

    @Test
    public void nicknameCheckedThenSaved() {
        MyInfoRelatedActivity a = open(2, R.id.nick_nickname);
        ((HPEditText) a.findViewById(R.id.nick_nickname)).setText("새별명");
        ((HPEditText) a.findViewById(R.id.nick_addNickname)).setText("추가별명");
        a.findViewById(R.id.nick_btnChkDupl).performClick();
        ServerRule.idleUntil(() -> a.findViewById(R.id.infoRel_footerBtn).isEnabled());
        a.findViewById(R.id.infoRel_footerBtn).performClick();
        ServerRule.idleUntil(() -> "새별명".equals(me.memberNcNm) && "추가별명".equals(me.addMemberNcNm));
    }

    @Test
    public void takenNicknameKeepsSaveOff() {
        MyInfoRelatedActivity a = open(2, R.id.nick_nickname);
        ((HPEditText) a.findViewById(R.id.nick_nickname)).setText(rule.server.member(ServerRule.SNS_ID).memberNcNm);
        a.findViewById(R.id.nick_btnChkDupl).performClick();
        ServerRule.idleUntil(() -> a.findViewById(R.id.base_popup).isShown());
        assertFalse(a.findViewById(R.id.infoRel_footerBtn).isEnabled());
    }

    @Test
    public void notificationSwitchSavedOnServer() {
        me.options.put("PH004", "N");
        MyInfoRelatedActivity a = open(6, R.id.noti_swSpace);
        ((HPSwitch) a.findViewById(R.id.noti_swSpace)).setChecked(true);
        ServerRule.idleUntil(() -> "Y".equals(me.options.get("PH004")));
    }
}
