/*
 * Checks the hot map's free quota of three queries a day. Opening the page spends one, two more
 * picks empty it, and the next pick is refused with the shown list left untouched. After the
 * server grants VIP, the page hides the quota and queries go through without changing the stored
 * count.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

import app.testing.AppTestBase;

import java.util.List;

public class HotMapActivityTest extends AppTestBase {

    /** Picks a range; the list shown is replaced when the server has answered. */
    static void query(HotMapActivity map, String range) {
        List<?> shown = map.positionAdapter.getData();
        click(R.id.ll_selectPosition);
        tap(range);
        // The lists are compared by reference, so any new list object, even an empty one, counts
        // as the answer.
        runUntil(range, () -> map.positionAdapter.getData() != shown);
    }

    @Test
    public void freeQuotaOfThreeADayHoldsUntilTheServerSaysVip() {
        String m = "13913000601";
        grantLocation();
        signIn(m);
        fix(0.5, 0.5); // 附近没有订单
        click(R.id.btn_hotMap);
        HotMapActivity map = (HotMapActivity) startNext();
        runUntil("default range queried", () -> "今日可查看2次".equals(map.txt_freeCount.getText().toString()));
        query(map, "5公里");
        query(map, "10公里");
        assertEquals("今日可查看0次", map.txt_freeCount.getText().toString());
        List<?> shown = map.positionAdapter.getData();
        click(R.id.ll_selectPosition);
        tap("3公里");
        assertTrue(screenText().contains("免费次数已用完"));
        run(500);
        // The refused pick must leave the very same list object in place.
        assertSame(shown, map.positionAdapter.getData());
        assertEquals(0, SPUtils.getInstance().getInt(map.getFreeCountKey()));
        map.finish();

        server.grantVip(m, 30);
        click(R.id.btn_hotMap);
        HotMapActivity vip = (HotMapActivity) startNext();
        runUntil("vip", () -> vip.paidVip);
        assertEquals(View.GONE, vip.ll_freeCount.getVisibility());
        query(vip, "5公里");
        query(vip, "3公里");
        // The two VIP queries leave the stored free count at 0.
        assertEquals(0, SPUtils.getInstance().getInt(vip.getFreeCountKey()));
    }
}
