package com.zalrilin.naruto;

public class ZalrilinConfig {
	// Set from the manifest's WX_APP_ID meta-data by the platform activity.
	public static String WX_APP_ID = "";
	
	// The game's feedback page; that server is not had, so it points at this machine.
	public static String UrlFeedBack = "http://localhost/feedback";
}
