/*
 * Binds WebActivity's webview and progressbar fields to views looked up by id in the source, and
 * sets both fields back to null on unbind.
 */
package com.syleza.car.android.base.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class WebActivity$$ViewBinder <T extends WebActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so the layout must contain both views; the
        // quoted string names the field in that failure's message.
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
        view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
        target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    }

    @Override
    public void unbind(T target) {
        target.webview = null;
        target.progressbar = null;
    }
}
