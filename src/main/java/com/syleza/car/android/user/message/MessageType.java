/*
 * Holds one tab's title, its list fragment and the underline view that MessageListActivity toggles
 * when switching tabs.
 */
package com.syleza.car.android.user.message;

import android.view.View;

public class MessageType {
    public String type;
    public MessageListFragment messageListFragment;
    public View line;

    public MessageType(String type, MessageListFragment messageListFragment) {
        this.type = type;
        this.messageListFragment = messageListFragment;
    }

    public void setLine(View line) {
        this.line = line;
    }

}
