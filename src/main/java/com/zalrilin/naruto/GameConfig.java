package com.zalrilin.naruto;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The game's per-platform configuration.
 */
public class GameConfig {
	private static Activity sActivity = null;
	
	// Runs before the activity is attached, so the assets are only read later.
	public GameConfig(Activity activity, int platform_type) {
		sActivity = activity;
	}
	
	/**
	 * Returns the text of the asset platform_info_<platform_type>.json, or "" when it is missing.
	 */
	public static String nativeReadGamePlatformInfo(int platform_type) {
		try (InputStream in = sActivity.getAssets().open("platform_info_" + platform_type + ".json")) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
