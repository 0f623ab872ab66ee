/*
 * Pages a list of news two titles at a time. Each page is a fresh item_new_pager view whose two
 * text views show items 2p and 2p+1. Tapping a title opens the web screen for that news id with
 * the TYPE_EXTRA_UNIVERSITY type.
 */
package com.syleza.car.android.home.tool;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.model.News;
import com.syleza.car.android.model.RuleContent;

import java.util.ArrayList;

public class NewsPagerAdapter extends PagerAdapter {

    private Context context;

    /**
     * Held by reference; the page count and the titles come from its contents at the time each
     * method runs.
     */
    private ArrayList<News> newList;


    public NewsPagerAdapter(Context context, ArrayList<News> newList) {
        this.context = context;
        this.newList = newList;
    }

    @Override
    public int getCount() {
        // An odd last item gets a page of its own. For example, 5 news give 3 pages, the third
        // showing only the fifth. An empty list gives 0 pages.
        return (newList.size() + 1) / 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page's key object is the page view itself, as returned by instantiateItem.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; it is attached to the container below.
        View subView = LayoutInflater.from(context).inflate(R.layout.item_new_pager,null);
        TextView tvNews1 = subView.findViewById(R.id.tv_news1);
        TextView tvNews2 = subView.findViewById(R.id.tv_news2);
        // Reads index 2p and 2p+1; the last page of an odd list has no second item.
        final News news1 = newList.get(position*2);
        final News news2 = position*2 + 1 < newList.size() ? newList.get(position*2 + 1) : null;
        tvNews1.setText(news1.title);
        // With no second item, the second text view gets null and shows no text.
        tvNews2.setText(news2 != null ? news2.title : null);
        tvNews1.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                DefaultWebActivity.toWeb(context,RuleContent.TYPE_EXTRA_UNIVERSITY,news1.id);
            }
        });
        tvNews2.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View view) {
                // The same null check means a tap on the empty second slot does nothing.
                if (news2 != null) {
                    DefaultWebActivity.toWeb(context,RuleContent.TYPE_EXTRA_UNIVERSITY,news2.id);
                }
            }
        });
        // Added to the container and returned as the key that isViewFromObject compares.
        container.addView(subView);
        return subView;

    }
}
