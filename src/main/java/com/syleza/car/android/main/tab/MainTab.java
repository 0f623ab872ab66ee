/*
 * Describes one bottom tab: its label, its two icons, its two text colors and the fragment it
 * shows. The constructor picks the fragment from the Action. setBadgeView draws the tab in its
 * normal state, and setSelected later switches the icon and color. getTabList builds the fixed
 * HOME, SERVICE, USER list, so list positions are the tab indexes MainActivity uses.
 */
package com.syleza.car.android.main.tab;

import com.syleza.car.android.R;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.base.ui.fragment.BaseFragment;
import com.syleza.car.android.home.HomeFragment;
import com.syleza.car.android.service.ServiceFragment;
import com.syleza.car.android.user.UserFragment;
import com.syleza.car.android.user.widget.BadgeView;

import java.util.ArrayList;

public class MainTab {

    //当前标签的资源字符串
    public int nameResId;
    //标签正常状态图标资源
    public int iconNoramalResd;
    //标签选中状态图标资源
    public int iconSelectedRes;
    //标签选中状态颜色
    private int colorSelected;
    //标签非选中状态颜色
    private int colorNormal;
    public BadgeView badgeView;
    /**
     * Chooses which fragment the constructor creates, and lets MainActivity find the USER tab.
     */
    public Action action;
    public BaseFragment baseFragment;

    public MainTab(int nameResId, int iconNormalRes, int iconSelectedRes, Action action){
        this.nameResId=nameResId;
        this.iconNoramalResd=iconNormalRes;
        this.iconSelectedRes=iconSelectedRes;
        this.action=action;
        // Reads both colors from resources once here and reuses them on every state change.
        colorNormal= ResourceUtils.getColor(R.color.main_action_normal);
        colorSelected=ResourceUtils.getColor(R.color.main_action_selected);
        // Every Action value gets its own new fragment, so each getTabList call yields fresh
        // fragments.
        switch (action){
            case HOME:
                baseFragment=new HomeFragment();
                break;
            case SERVICE:
                baseFragment=new ServiceFragment();
                break;
             case USER:
                baseFragment=new UserFragment();
                 break;

        }
    }

    /**
     * Shows the normal icon, label and color; the tab stays unselected until setSelected is
     * called.
     */
    public void setBadgeView(BadgeView badgeView) {
        this.badgeView = badgeView;
        badgeView.setImg(iconNoramalResd);
        badgeView.setText(nameResId);
        badgeView.setTextColor(colorNormal);
    }

    public void setSelected(boolean selected){
        // Does nothing until setBadgeView has run.
        if (badgeView!=null){
            if (selected){
                badgeView.setImg(iconSelectedRes);
                badgeView.setTextColor(colorSelected);
            }else {
                badgeView.setImg(iconNoramalResd);
                badgeView.setTextColor(colorNormal);
            }
        }
    }

    public enum Action{
        HOME,SERVICE,USER
    }

    /**
     * The order here sets the indexes: 0 is HOME, 1 is SERVICE, 2 is USER.
     */
    public static ArrayList<MainTab> getTabList() {
        ArrayList<MainTab> list = new ArrayList<>();
        list.add(
                new MainTab(
                        R.string.main_action_home,
                        R.drawable.tabbar_home,
                        R.drawable.tabbar_home_selected,
                        Action.HOME
                )
        );
        list.add(
                new MainTab(
                        R.string.main_action_service,
                        R.drawable.tabbar_service,
                        R.drawable.tabbar_service_selected,
                        Action.SERVICE

                )
        );
        list.add(
                new MainTab(
                        R.string.main_action_user,
                        R.drawable.tabbar_mine,
                        R.drawable.tabbar_mine_selected,
                        Action.USER
                )
        );
        return list;
    }

}
