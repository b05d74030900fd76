/*
 * Exercises the Duoku bridge through a live DuokuActivity, with a fresh activity and bridge for
 * each test. Each test makes bridge calls, answers as the SDK would by invoking DkPlatform's kept
 * callbacks with JSON, and checks the started intents, dialogs, toasts, LastLoginHelp and the
 * game's log. Static state is reset in setUp, and the activity is destroyed after each test.
 */
package com.zalrilin.naruto.platform.DK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.zalrilin.PlatformAndGameInfo;
import com.zalrilin.naruto.LastLoginHelp;
import com.zalrilin.naruto.ZalrilinConfig;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformDuokuLoginAndPayTest {
	private ActivityController<DuokuActivity> controller;
	private PlatformDuokuLoginAndPay bridge;
	
	@Before
	public void setUp() {
		// These static flags outlive a test, so both are reset before the activity starts.
		Cocos2dxHelper.hasEnterMainFrame = false;
		LastLoginHelp.mPuid = "";
		controller = Robolectric.buildActivity(DuokuActivity.class).setup();
		// Taken after setup, because each created activity gets its own bridge.
		bridge = PlatformDuokuLoginAndPay.getInstance();
	}
	
	@After
	public void tearDown() {
		// Destroying the activity ends in DkPlatform.destroy, which clears the kept callbacks and
		// the logout flag for the next test.
		controller.destroy();
	}
	
	private void login() {
		bridge.callLogin();
		// Answers the login screen with code 1021 plus a user id, name and session id, the answer
		// that yields a full LoginInfo.
		DkPlatform.lastCallBack.onResponse(
			"{\"state_code\":1021,\"user_name\":\"Naruto\",\"user_id\":\"12345\",\"user_sessionid\":\"s1\"}");
	}
	
	private Intent nextStarted() {
		// Pops the next started intent, so each call consumes one; it returns null when none is
		// left.
		return shadowOf(controller.get()).getNextStartedActivity();
	}
	
	@Test
	public void loginHandsTheGameItsLoginInfo() {
		login();
		Intent intent = nextStarted();
		assertEquals(DKContainerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1001, intent.getIntExtra("function_code", 0));
		AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在登录", shadowOf(waiting).getMessage());
		assertFalse(waiting.isShowing());
		PlatformAndGameInfo.LoginInfo info = bridge.getLoginInfo();
		assertEquals(0, info.login_result);
		// The uid string is the SDK user id 12345 with a bddk_ prefix, and account_uid is the same
		// id parsed as a number.
		assertEquals("bddk_12345", info.account_uid_str);
		assertEquals(12345L, info.account_uid);
		assertEquals("s1", info.login_session);
		assertEquals("Naruto", info.account_nick_name);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("bddk_12345", LastLoginHelp.mPuid);
	}
	
	@Test
	public void loginErrorsGiveNoLoginResult() {
		bridge.callLogin();
		assertNotNull(nextStarted());
		// A cancel answer only shows a toast.
		DkPlatform.lastCallBack.onResponse("{\"state_code\":1106}");
		assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
		// Code 1004 reopens the login screen with function code 1001.
		DkPlatform.lastCallBack.onResponse("{\"state_code\":1004}");
		assertEquals(1001, nextStarted().getIntExtra("function_code", 0));
		// Without user_sessionid, this 1021 answer gives the game no LoginInfo and leaves mPuid
		// empty.
		DkPlatform.lastCallBack.onResponse("{\"state_code\":1021,\"user_name\":\"Naruto\",\"user_id\":\"12345\"}");
		assertNull(bridge.getLoginInfo());
		assertEquals("", LastLoginHelp.mPuid);
	}
	
	@Test
	public void logoutEndsTheLogin() {
		login();
		bridge.callLogout();
		assertTrue(DkPlatform.loggedOut);
		// Resetting the flag shows that account management after a logout does not log out again.
		DkPlatform.loggedOut = false;
		bridge.callAccountManage();
		assertFalse(DkPlatform.loggedOut);
	}
	
	@Test
	public void accountSwitchClearsTheLoginOrAsksToReenterInTheMainFrame() {
		// Before any login, code 2004 from the floating window shows nothing.
		DkPlatform.suspendWindowCallBack.onResponse("{\"state_code\":2004}");
		assertEquals(0, ShadowToast.shownToastCount());
		login();
		DkPlatform.suspendWindowCallBack.onResponse("{\"state_code\":2005}");
		assertEquals("正在切换账号", ShadowToast.getTextOfLatestToast());
		// Outside the main frame a 2005 switch drops the login, so account management has nothing
		// to log out.
		bridge.callAccountManage();
		assertFalse(DkPlatform.loggedOut);
		
		Cocos2dxHelper.hasEnterMainFrame = true;
		// Inside the main frame, the same code instead shows a dialog asking the player to
		// re-enter the game.
		DkPlatform.suspendWindowCallBack.onResponse("{\"state_code\":2005}");
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dlg.isShowing());
		assertEquals("提示", shadowOf(dlg).getTitle());
		assertEquals("您已退出账号登录，请重新进入游戏!", shadowOf(dlg).getMessage());
	}
	
	@Test
	public void accountManageRelogsBeforeTheMainFrameOnly() {
		login();
		nextStarted();
		Cocos2dxHelper.hasEnterMainFrame = true;
		// Inside the main frame, account management only shows a toast saying it is not available,
		// and it starts no activity.
		bridge.callAccountManage();
		assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		
		Cocos2dxHelper.hasEnterMainFrame = false;
		bridge.callAccountManage();
		// Outside the main frame, the bridge logs out and reopens the login screen.
		assertTrue(DkPlatform.loggedOut);
		assertEquals(DKContainerActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
	
	@Test
	public void rechargeOpensThePayCentreForANewOrder() {
		login();
		nextStarted();
		PlatformAndGameInfo.PayInfo pay = new PlatformAndGameInfo.PayInfo();
		pay.description = "Gems";
		pay.product_id = "101";
		pay.price = 6.9;
		assertEquals(0, bridge.callPayRecharge(pay));
		String serial = pay.order_serial;
		// Each call writes a new 36-character serial back into the PayInfo, as the second call
		// shows.
		assertEquals(36, serial.length());
		Intent intent = nextStarted();
		assertEquals(DKPaycenterActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2001, intent.getIntExtra("function_code", 0));
		// The amount is the price with its fraction dropped, so 6.9 becomes "6"; the ratio of 10
		// and the currency name come from the bridge.
		assertEquals("6", intent.getStringExtra("cp_amount"));
		assertEquals("10", intent.getStringExtra("cp_exchange_ratio"));
		assertEquals("钻石", intent.getStringExtra("cp_gamebi_name"));
		assertEquals(serial, intent.getStringExtra("cp_order_id"));
		// The description joins the description, the product id and the uid string with dashes:
		// Gems, 101 and bddk_12345.
		assertEquals("Gems-101-bddk_12345", intent.getStringExtra("cp_pay_desc"));
		bridge.callPayRecharge(pay);
		assertNotEquals(serial, pay.order_serial);
		
		// With code 0 the toast names the order id from the answer, or nothing when the answer has
		// none; any other code shows the answer's message.
		DkPlatform.lastCallBack.onResponse("{\"state_code\":0,\"message\":\"ok\",\"cp_order_id\":\"" + serial + "\"}");
		assertEquals("退出充值中心,此时应去查询订单:" + serial + "的状态！", ShadowToast.getTextOfLatestToast());
		DkPlatform.lastCallBack.onResponse("{\"state_code\":0,\"message\":\"ok\"}");
		assertEquals("退出充值中心,此时应去查询订单:的状态！", ShadowToast.getTextOfLatestToast());
		DkPlatform.lastCallBack.onResponse("{\"state_code\":-1,\"message\":\"支付失败\"}");
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void feedbackShowsThePageInTheMainFrameOnly() {
		bridge.callPlatformFeedback();
		// Before login and outside the main frame, no feedback dialog appears.
		assertNull(ShadowDialog.getLatestDialog());
		
		login();
		LastLoginHelp.mGameid = "1";
		LastLoginHelp.mServerID = "2";
		LastLoginHelp.mPlayerId = "3";
		LastLoginHelp.mPlayerName = "Naruto";
		LastLoginHelp.mVipLvl = "4";
		LastLoginHelp.mPlatform = "7";
		Cocos2dxHelper.hasEnterMainFrame = true;
		bridge.callPlatformFeedback();
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		WebView page = (WebView) ((ViewGroup) dlg.findViewById(android.R.id.content)).getChildAt(0);
		// The url is UrlFeedBack with puid and the six LastLoginHelp fields set above appended as
		// query parameters, in this order.
		assertEquals(ZalrilinConfig.UrlFeedBack + "?puid=bddk_12345&gameId=1&serverId=2&playerId=3"
			+ "&playerName=Naruto&vipLvl=4&platformId=7", shadowOf(page).getLastLoadedUrl());
	}
	
	@Test
	public void forumOpensTheGamePage() {
		bridge.callPlatformGameBBS();
		Intent intent = nextStarted();
		// The forum opens as a plain view intent for a fixed game page.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://duokoo.baidu.com/agame/?R=528&uid=UID_PLACEHOLDER&v=2&netFlag=cmnet&dkfrc=15"
			+ "&usid=USID_PLACEHOLDER&pageid=Oxos2yrt#P6:game?id=61888&pos=aghm_scrs_1_0", intent.getDataString());
	}
	
	@Test
	public void resultsAreHandedToTheGame() {
		PlatformAndGameInfo.PayInfo pay = new PlatformAndGameInfo.PayInfo();
		pay.product_id = "101";
		pay.order_serial = "order-1";
		bridge.notifyPayRechargeRequestResult(pay);
		bridge.notifyVersionUpateInfo(null);
		bridge.notifyVersionUpateInfo(new PlatformAndGameInfo.VersionInfo());
		
		// TAG comes from GameActivity.class, so subclasses log under this same tag.
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameActivity");
		// There are two entries, the pay result and one version check; the call with a null
		// VersionInfo logs nothing.
		assertEquals(2, logs.size());
		assertEquals("notifyPayRechargeResult 101 order-1", logs.get(0).msg);
		assertTrue(logs.get(1).msg.startsWith("notifyVersionCheckResult"));
	}
}
