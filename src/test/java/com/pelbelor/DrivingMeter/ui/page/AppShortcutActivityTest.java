/*
 * Names a shortcut and creates it. It then checks that exactly one shortcut is pinned, that its
 * label is the entered name, and that it opens LaunchActivity with key_page set to settings.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.testing.AppTestBase;

public class AppShortcutActivityTest extends AppTestBase {

    @Test
    public void aNamedShortcutToTheAppIsPinned() {
        Application app = RuntimeEnvironment.getApplication();
        // The install-shortcut permission is granted before the page tries to pin.
        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        fromMe("13911000027", R.id.cell_yyfs);
        click(R.id.btn_name);
        enter("代驾计价2");
        tap("确定");
        click(R.id.btn_create);
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The label must be the text entered under btn_name, not a fixed app name.
        assertEquals("代驾计价2", pinned.get(0).getShortLabel().toString());
        assertEquals(LaunchActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        assertEquals("settings", pinned.get(0).getIntent().getStringExtra("key_page"));
    }
}
