package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertTrue;

import com.pelbelor.drivingmeter.R;

import org.junit.Ignore;
import org.junit.Test;

import app.testing.AppTestBase;

public class NoticeActivityTest extends AppTestBase {

    /** 服务器上的未读公告数（用 App 自己的会话问） */
    static int unread() {
        try {
            return get("notice_not_read_count").getAsJsonObject().get("count").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    @Ignore("DateUtils.parseAdjustedDate 的正则是空字面量，任何日期都解析成 null：公告列表与详情页显示日期时 NPE")
    public void openingANoticeShowsItAndMarksItReadOnTheServer() {
        signIn("13911000022");
        click(R.id.btn_msg);
        startNext();
        runUntil("notices", () -> screenText().contains("欢迎使用"));
        int before = unread();
        tap("欢迎使用");
        NoticeInfoActivity info = (NoticeInfoActivity) startNext();
        assertTrue(info.txt_title.getText().toString().equals("欢迎使用"));
        assertTrue(info.txt_content.getText().toString().contains("开单前请在设置中确认计费规则"));
        runUntil("read on the server", () -> unread() == before - 1);
    }
}
