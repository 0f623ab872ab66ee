package com.syleza.car.android.user.message;

import android.view.View;

/**
 * Pairs a tab label with its fragment. line is null until setLine runs, and showIndex dereferences
 * it.
 */
public class MessageType {
    public String type;
    public MessageListFragment universityFragment;
    public View line;

    public MessageType(String type, MessageListFragment universityFragment) {
        this.type = type;
        this.universityFragment = universityFragment;
    }

    public void setLine(View line) {
        this.line = line;
    }

}
