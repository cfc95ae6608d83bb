/*
 * Checks the pricing templates list opened from the Me tab. The first test adds a mileage template
 * whose time slots must cover the whole day before it can be saved. It also adds a time template,
 * and checks what is stored and that the newest one becomes current. The second picks a stock
 * template, and checks that it reaches the server and that the rules page shows its slots.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

import app.testing.AppTestBase;

import java.util.List;

import app.util.ChargeModeStore;

public class TemplatesActivityTest extends AppTestBase {

    @Test
    public void addsAMileageTemplateWithSlotsCoveringTheDayAndATimeTemplate() {
        TemplatesActivity list = (TemplatesActivity) fromMe("13913000101", R.id.cell_csmb);
        // A new user starts with six stock templates.
        assertEquals(6, list.templates.size());
        assertTrue(screenText().contains("里程模板D（一线城市）"));

        tap("添加");
        tap("按里程计费");
        click(R.id.click_positive); // 请诚信经营
        startNext();
        type(R.id.template_name, "夜间模板");
        tap("23:59");
        // Hour 21 turns the first slot's end from 23:59 into 21:59, so 22:00 to 23:59 is left
        // uncovered.
        pick(21); // 00:00 - 21:59
        tap("OK");
        click(R.id.btn_save);
        assertTrue(screenText().contains("时段合计不足24小时"));
        // The save is refused and nothing is stored, so there are still six templates.
        assertEquals(6, ChargeModeStore.getChargeModes().size());
        // The new row starts at 22:00, where the first slot ends.
        click(R.id.btn_add); // 22:00 - ?
        View row = ((RecyclerView) find(R.id.rv)).getChildAt(1);
        row.findViewById(R.id.end).performClick();
        // Hour 23 ends the second slot at 23:59, so the two slots now cover the whole day.
        pick(23);
        tap("OK");
        click(R.id.btn_save);

        tap("添加");
        tap("按时长计费");
        click(R.id.click_positive);
        startNext();
        type(R.id.template_name, "时长模板");
        click(R.id.btn_save);

        List<ChargeMode> all = ChargeModeStore.getChargeModes();
        assertEquals(8, all.size());
        // New templates are added after the six stock ones, in the order they were saved.
        ChargeMode night = all.get(6);
        assertEquals("夜间模板", night.getName());
        assertEquals("21:59", night.getTimeSoltArray().get(0).getEnd_time());
        assertEquals("22:00", night.getTimeSoltArray().get(1).getStart_time());
        assertEquals("23:59", night.getTimeSoltArray().get(1).getEnd_time());
        assertTrue(all.get(7).isTimeMode());
        // The last template saved becomes the current one.
        assertEquals("时长模板", ChargeModeStore.getCurrentChargeMode().getName());
    }

    @Test
    public void selectedTemplateGoesToTheServerAndTheRulesPage() {
        String m = "13913000102";
        fromMe(m, R.id.cell_csmb);
        tap("里程模板D（二线城市）");
        tap("使用");
        runUntil("charging on the server", () -> server.user(m).has("charging")
                && "里程模板D（二线城市）".equals(server.user(m).getAsJsonObject("charging").get("templateName").getAsString()));
        // This stock template has a day slot and a night slot.
        assertEquals(2, server.user(m).getAsJsonObject("charging").getAsJsonArray("timeSoltArray").size());

        click(R.id.cell_jfgz);
        startNext();
        String rules = screenText();
        assertTrue(rules, rules.contains("22:00 - 05:59\n38.0元/10公里"));
        assertTrue(rules, rules.contains("超出起步里程后每5公里20.0元"));
    }
}
