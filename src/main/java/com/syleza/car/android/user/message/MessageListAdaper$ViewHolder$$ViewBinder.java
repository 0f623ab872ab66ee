/*
 * Binds the four TextViews of MessageListAdaper.ViewHolder (title, content, date and the unread
 * marker), each found by its id in the row and cast to TextView. unbind sets all four back to
 * null, so the holder keeps no views. ButterKnife.bind in the holder's constructor finds this
 * class by the holder's class name plus $$ViewBinder.
 */
package com.syleza.car.android.user.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class MessageListAdaper$ViewHolder$$ViewBinder<T extends MessageListAdaper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    // tv_unread is required like the others: a row layout without it makes bind throw.
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'tvUnread'");
    target.tvUnread = finder.castView(view, R.id.tv_unread, "field 'tvUnread'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.tvDate = null;
    target.tvUnread = null;
  }
}
