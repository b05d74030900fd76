package com.zalrilin.naruto;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

/**
 * A dialog that shows the feedback page at the given url.
 */
public class FeedBackDialog extends Dialog {
	private FeedBackDialog(Context context, String url) {
		super(context);
		WebView webView = new WebView(context);
		webView.loadUrl(url);
		setContentView(webView);
	}
	
	public static FeedBackDialog getInstance(Context context, String url) {
		return new FeedBackDialog(context, url);
	}
}
