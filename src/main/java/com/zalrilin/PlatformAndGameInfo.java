/*
 * Plain mutable holders passed between the game and a bridge; every field starts at zero or "", so
 * an unfilled holder reads as defaults, and VersionInfo and ShareInfo carry no fields.
 */
package com.zalrilin;

/**
 * The info that the game and the platform bridges hand each other.
 */
public class PlatformAndGameInfo {
	public static class GameInfo {
		public int debug_mode = 0;
		public int screen_orientation = 0;
		public String platform_type_str = "";
		public int platform_type = 0;
	}
	
	public static class LoginInfo {
		public int login_result = 0;
		public String login_session = "";
		public String account_uid_str = "";
		/**
		 * Numeric user id, such as 12345 in the Duoku tests, where account_uid_str holds the
		 * prefixed form bddk_12345.
		 */
		public long account_uid = 0;
		public String account_nick_name = "";
	}
	
	public static class VersionInfo {
	}
	
	public static class PayInfo {
		public String description = "";
		public String product_id = "";
		public double price = 0;
		public String order_serial = "";
	}
	
	public static class ShareInfo {
	}
}
