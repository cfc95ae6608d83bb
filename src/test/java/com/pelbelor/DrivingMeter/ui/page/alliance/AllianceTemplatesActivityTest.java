package com.pelbelor.DrivingMeter.ui.page.alliance;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

public class AllianceTemplatesActivityTest extends TeamTestBase {

    /** 38: the owner adds a team charge template, renames it and deletes it; each save reaches the server. */
    @Test
    public void addEditAndDeleteTeamTemplate() throws Exception {
        signIn("13914000021");
        String aid = createTeam(app(), "罗湖车队");
        // The template lists mark the current template and need one: a fresh driver gets it on his own templates page.
        clickText("我的");
        click(R.id.cell_csmb);
        startNext().finish();
        clickText("首页");
        chooseTeam();
        AllianceTemplatesActivity templates = (AllianceTemplatesActivity) tile(408);
        clickText("添加");
        clickText("按里程计费");
        clickText("我已知晓");
        AllianceEditTemplateActivity add = (AllianceEditTemplateActivity) startNext();
        type(R.id.template_name, "夜间");
        click(R.id.btn_save);
        runUntil("added", add::isFinishing);
        JsonArray stored = get("alliance/" + aid + "/charging").getAsJsonArray();
        assertEquals("夜间", stored.get(0).getAsJsonObject().get("templateName").getAsString());
        assertEquals(1, templates.chargeModes.size());

        clickItem(templates.rv, 0);
        AllianceEditTemplateActivity edit = (AllianceEditTemplateActivity) startNext();
        type(R.id.template_name, "夜间代驾");
        click(R.id.btn_save);
        runUntil("edited", edit::isFinishing);
        assertEquals("夜间代驾", get("alliance/" + aid + "/charging").getAsJsonArray().get(0).getAsJsonObject().get("templateName").getAsString());

        clickItem(templates.rv, 0);
        AllianceEditTemplateActivity delete = (AllianceEditTemplateActivity) startNext();
        clickText("删除");
        clickText("删除");
        runUntil("deleted", delete::isFinishing);
        assertEquals(0, get("alliance/" + aid + "/charging").getAsJsonArray().size());
        assertEquals(0, templates.chargeModes.size());
    }
}
