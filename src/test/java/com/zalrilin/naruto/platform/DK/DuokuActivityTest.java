/*
 * Starts a DuokuActivity under Robolectric and checks what start-up leaves behind: the Duoku
 * settings, the WeChat app id (registered and copied into ZalrilinConfig), the bridge's game info
 * and the logo view. It then checks that destroying the activity clears the settings and that the
 * next getInstance returns a different bridge.
 */
package com.zalrilin.naruto.platform.DK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalrilin.PlatformAndGameInfo;
import com.zalrilin.naruto.ZalrilinConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DuokuActivityTest {
	@Test
	public void startInitsDuokuAndWeChatAndDestroyReleasesThem() {
		// Both values are cleared first, so the later asserts prove that start-up itself set them.
		ZalrilinConfig.WX_APP_ID = "";
		WXAPIFactory.registeredAppId = null;
		// setup() drives the activity through create, start and resume.
		ActivityController<DuokuActivity> controller = Robolectric.buildActivity(DuokuActivity.class).setup();
		
		DkPlatformSettings settings = DkPlatform.settings;
		assertEquals("100001", settings.appid);
		assertEquals("placeholder-duoku-appkey", settings.appkey);
		assertEquals(DkPlatformSettings.GameCategory.ONLINE_Game, settings.gameCategory);
		assertEquals(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT, settings.orient);
		assertEquals("wx0123456789abcdef", WXAPIFactory.registeredAppId);
		assertEquals("wx0123456789abcdef", ZalrilinConfig.WX_APP_ID);
		PlatformDuokuLoginAndPay bridge = PlatformDuokuLoginAndPay.getInstance();
		PlatformAndGameInfo.GameInfo info = bridge.getGameInfo();
		assertEquals(7, info.platform_type);
		assertEquals("Android_BaiduDuoKu", info.platform_type_str);
		assertEquals(1, info.debug_mode);
		assertEquals(1, info.screen_orientation);
		// Finding this view shows that the bridge's logo layout became the content view.
		assertNotNull(controller.get().findViewById(R.id.logo_duoku));
		
		controller.destroy();
		assertNull(DkPlatform.settings);
		assertNotSame(bridge, PlatformDuokuLoginAndPay.getInstance());
	}
}
