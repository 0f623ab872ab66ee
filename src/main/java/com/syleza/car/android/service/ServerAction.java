/*
 * Pairs a label with a drawable resource for one service button. getActions builds a new list of
 * six entries on each call, and the list position is the index that ServiceFragment.onActionClick
 * switches on.
 */
package com.syleza.car.android.service;

import com.syleza.car.android.R;

import java.util.ArrayList;

public class ServerAction {
    public String name;
    public int imgRes;

    public ServerAction(String name, int imgRes) {
        this.name = name;
        this.imgRes = imgRes;
    }

    /**
     * Reordering these entries changes which screen each button opens, because the click handler
     * dispatches by position, not by name.
     */
    public static ArrayList<ServerAction> getActions() {
        ArrayList<ServerAction> actions=new ArrayList<>();
        actions.add(new ServerAction("维修保养", R.drawable.btn_maintain));
        actions.add(new ServerAction("事故咨询", R.drawable.btn_agent));
        actions.add(new ServerAction("洗车装饰", R.drawable.btn_washcar));
        actions.add(new ServerAction("车辆代验", R.drawable.btn_check_car));
        actions.add(new ServerAction("用车宝典", R.drawable.btn_dictionary));
        actions.add(new ServerAction("我的消息", R.drawable.btn_message));
        return actions;
    }

}
