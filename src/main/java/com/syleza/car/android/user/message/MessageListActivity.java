/*
 * Shows a screen with a row of tabs above a container, where each tab switches to its own
 * MessageListFragment. onCreate sets the layout and binds the views. onPostCreate then builds the
 * type list and runs initTypes, which clears old tabs and fragments, inflates one tab view per
 * MessageType, adds every fragment to the container and shows the first. showIndex keeps one
 * fragment shown and one tab underline visible at a time. typeList and fragmentManager are shared
 * by initTypes and showIndex, so initTypes must run before any tab click.
 */
package com.syleza.car.android.user.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;

import java.util.ArrayList;

public class MessageListActivity extends BaseTitleActivity {
    @Bind(R.id.layout_tabs)
    LinearLayout layoutTabs;
    @Bind(R.id.layout_container)
    FrameLayout layoutContainer;
    /**
     * Sets the tab order: a type's position in this list is the index passed to showIndex.
     */
    private ArrayList<MessageType> typeList;
    private FragmentManager fragmentManager;

    @Override
    public void onCreate() {
        setTitle("我的消息");
        setContentView(R.layout.activity_message);
        // Must follow setContentView, because the views are looked up in the content that was just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        // Built here, after onCreate has bound layoutTabs, because initTypes adds the tab views to
        // it.
        typeList = getTypeList();
        initTypes();
    }

    @Override
    public void whenDestroy() {

    }

    private void initTypes() {
        layoutTabs.removeAllViews();
        fragmentManager = getSupportFragmentManager();
        // drop fragments restored from a previous instance before adding fresh ones
        if (fragmentManager.getFragments() != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        // Weight 1 on every tab splits the row's width equally; for example, the two tabs each
        // take half.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        for (int i = 0; i < typeList.size(); i++) {
            final MessageType type = typeList.get(i);
            View view = getLayoutInflater().inflate(R.layout.item_wallet_record_type, null);
            TextView tvType = view.findViewById(R.id.tv_type);
            View line = view.findViewById(R.id.line);
            // Stores the tab's underline in its type, so showIndex can toggle it without looking
            // it up again.
            type.setLine(line);
            tvType.setText(type.type);
            // Copied to a final local because the anonymous listener can only capture effectively
            // final values, and the loop changes i.
            final int index = i;
            view.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View v) {
                    showIndex(index);
                }
            });
            // Every fragment is added up front and later only shown or hidden, so switching tabs
            // does not rebuild a list.
            fragmentManager.beginTransaction().add(R.id.layout_container, type.messageListFragment).commit();
            layoutTabs.addView(view, params);
        }
        // Starts with the first tab selected; with an empty typeList, showIndex's loop does
        // nothing.
        showIndex(0);

    }

    /**
     * Walks all types, showing the fragment and underline at i and hiding the rest, with each show
     * or hide committed as its own transaction. For i = 1 with two tabs, the first fragment is
     * hidden and its line becomes INVISIBLE, which keeps its space, while the second is shown.
     */
    private void showIndex(int i) {
        for (int j = 0; j < typeList.size(); j++) {
            MessageType type = typeList.get(j);
            if (j == i) {
                fragmentManager.beginTransaction().show(type.messageListFragment).commit();
                type.line.setVisibility(View.VISIBLE);
            } else {
                fragmentManager.beginTransaction().hide(type.messageListFragment).commit();
                type.line.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds a fixed list of two tabs. The int passed to newInstance becomes the fragment's type
     * argument, which getData sends as the request type: 2 for the first tab and 1 for the second.
     */
    private ArrayList<MessageType> getTypeList() {
        ArrayList<MessageType> list = new ArrayList<>();
        list.add(new MessageType("个人消息", MessageListFragment.newInstance(2)));
        list.add(new MessageType("公共消息", MessageListFragment.newInstance(1)));
        return list;
    }

}
