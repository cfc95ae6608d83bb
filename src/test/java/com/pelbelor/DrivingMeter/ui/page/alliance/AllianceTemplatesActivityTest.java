/*
 * Checks the team template page in two roles. The driver, once he has a current template of his
 * own, sees the team's one template without an add button and can only open it in the rule page.
 * The owner then adds a mileage template, renames it and deletes it, and each step is checked on
 * the server and in the page's list.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelbelor.DrivingMeter.ui.page.RuleActivity;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import app.util.AppUtils2;

public class AllianceTemplatesActivityTest extends TeamTestBase {

    /** a driver only reads the team's templates; the owner adds one, renames it and deletes it, each save reaching the server. */
    @Test
    public void driverReadsOwnerAddsEditsDeletesTemplates() {
        Phone owner = new Phone("13914000021");
        String aid = createTeam(owner.http, "罗湖车队");
        // The team starts with the whole-day template, so both lists hold one entry.
        owner.call("POST", "alliance/" + aid + "/charging", DAY);
        signIn("13914000022");
        api("POST", "alliance/" + aid + "/alliance_user", null);
        approve(owner.http, aid);
        // The template lists mark the current template and need one: a fresh driver gets it on his own templates page.
        me(R.id.cell_csmb).finish();
        // Back to the home tab, where chooseTeam starts.
        tap("首页");
        chooseTeam();
        AllianceTemplatesActivity read = (AllianceTemplatesActivity) tile(AppUtils2.ALLIANCE_TEMPLATES);
        runUntil("team templates", () -> read.chargeModes.size() == 1);
        List<TextView> texts = new ArrayList<>();
        collect(read.getWindow().getDecorView(), TextView.class, texts);
        assertFalse(texts.stream().anyMatch(t -> t.getText().toString().equals("添加")));
        clickItem(read.rv, 0);
        assertTrue(startNext() instanceof RuleActivity);

        switchTo("13914000021");
        chooseTeam();
        AllianceTemplatesActivity templates = (AllianceTemplatesActivity) tile(AppUtils2.ALLIANCE_TEMPLATES);
        runUntil("team templates", () -> templates.chargeModes.size() == 1);
        tap("添加");
        tap("按里程计费");
        // Acknowledges the mileage-mode notice before the edit page opens.
        tap("我已知晓");
        AllianceEditTemplateActivity add = (AllianceEditTemplateActivity) startNext();
        type(R.id.template_name, "夜间");
        click(R.id.btn_save);
        runUntil("added", add::isFinishing);
        // The server keeps the new template after the first one, at index 1.
        assertEquals("夜间", get("alliance/" + aid + "/charging").getAsJsonArray().get(1).getAsJsonObject().get("templateName").getAsString());
        assertEquals(2, templates.chargeModes.size());

        // The page lists the new template first, so row 0 is the one just added, unlike the
        // server's order.
        clickItem(templates.rv, 0);
        AllianceEditTemplateActivity edit = (AllianceEditTemplateActivity) startNext();
        type(R.id.template_name, "夜间代驾");
        click(R.id.btn_save);
        runUntil("edited", edit::isFinishing);
        assertEquals("夜间代驾", get("alliance/" + aid + "/charging").getAsJsonArray().get(1).getAsJsonObject().get("templateName").getAsString());

        clickItem(templates.rv, 0);
        AllianceEditTemplateActivity delete = (AllianceEditTemplateActivity) startNext();
        // The first tap opens the delete prompt, and the second confirms it.
        tap("删除");
        tap("删除");
        runUntil("deleted", delete::isFinishing);
        assertEquals(1, get("alliance/" + aid + "/charging").getAsJsonArray().size());
        // Only the whole-day template is left.
        assertEquals("日间", templates.chargeModes.get(0).getName());
    }
}
