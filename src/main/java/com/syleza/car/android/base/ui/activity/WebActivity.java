/*
 * Base screen that shows a WebView with a progress bar and loads the URL the subclass returns from
 * getLoadUrl. onCreate inflates the layout and binds the views, onPostCreate configures the
 * WebView and starts the load, and whenDestroy destroys the WebView and drops both view
 * references. The bar follows load progress until it reaches 100, when it is hidden and
 * onLoadFinish is called.
 */
package com.syleza.car.android.base.ui.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;

public abstract class WebActivity extends BaseTitleActivity {

	private long webLoadStartTime;
	@Bind(R.id.progressbar)
	ProgressBar progressbar;

	@Bind(R.id.webview)
	protected WebView webview;

	@Override
	public void onCreate() {
		setContentView(R.layout.activity_web);
		ButterKnife.bind(this);
	}

	@Override
	public void onPostCreate() {
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setSavePassword(false);
		settings.setDomStorageEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// removeJavascriptInterface exists only from API 11 on, hence the version check.
			webview.removeJavascriptInterface("searchBoxJavaBridge_");
		}

		progressbar.setMax(100);
		webview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The field is null after whenDestroy, so progress callbacks arriving after that
				// change nothing.
				if (progressbar != null) {
					if (newProgress==100) {
						progressbar.setVisibility(View.INVISIBLE);
						onLoadFinish();
					} else {
						progressbar.setVisibility(View.VISIBLE);
						progressbar.setProgress(newProgress);
					}
				}
			}
		});

		webLoadStartTime = System.currentTimeMillis();
		webview.loadUrl(getLoadUrl());
	}

	public void onLoadFinish(){

	}

	@Override
	public void whenDestroy() {
		webview.destroy();
		webview = null;
		progressbar = null;
	}

	public abstract String getLoadUrl();

}
