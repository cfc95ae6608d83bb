/*
 * Turns the system end voice off and saves a custom start text. It then waits until both the
 * server's user record and the locally stored current user carry that text.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

import app.testing.AppTestBase;
import app.util.AppUtils2;

public class AudioSettingActivityTest extends AppTestBase {

    @Test
    public void customStartVoiceIsStoredOnTheServerAndLocally() {
        String m = "13911000025";
        fromMe(m, R.id.cell_yybb);
        click(R.id.sv_SystemEnd);
        click(R.id.ll_customStart);
        enter("师傅已出发，请系好安全带");
        tap("确定");
        // The upload is asynchronous, so this polls; the null check comes first so the chained
        // lookup cannot fail before audio_setting exists.
        runUntil("voice stored", () -> server.user(m).getAsJsonObject("audio_setting") != null
                && server.user(m).getAsJsonObject("audio_setting").getAsJsonObject("custom_start").get("content").getAsString().startsWith("师傅"));
        JsonObject audio = server.user(m).getAsJsonObject("audio_setting");
        assertFalse(audio.get("system_end").getAsBoolean());
        runUntil("stored locally", () -> AppUtils2.getCurrentUser().getAudioSetting().custom_start != null);
        assertEquals("师傅已出发，请系好安全带", AppUtils2.getCurrentUser().getAudioSetting().custom_start.content);
    }
}
