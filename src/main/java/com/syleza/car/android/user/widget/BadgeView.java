/*
 * Shows an icon with a label and a count badge beside them. When inflated from XML, the icon and
 * label are read from the badgeIcon and badgeName attributes. The setters change the label, the
 * icon and the badge, and the badge is hidden whenever the count is zero or empty.
 */
package com.syleza.car.android.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syleza.car.android.R;

/**
 * @Description:重写控件
 */
public class BadgeView extends RelativeLayout {
    private ImageView imgIcon;
    private TextView tvName;
    private TextView tvMsg;
    /**
     * -1 means the attribute was not set in XML, and the view is then left unchanged.
     */
    private int iconId;
    private int nameId;

    public BadgeView(Context context) {
        super(context);
        initWidget(context);
    }

    /**
     * Only this constructor reads XML attributes; initWidget runs first so that the child views
     * exist before they are filled.
     */
    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Badge);
        iconId = array.getResourceId(R.styleable.Badge_badgeIcon, -1);
        nameId = array.getResourceId(R.styleable.Badge_badgeName, -1);
        if (iconId != -1) {
            imgIcon.setImageResource(iconId);
        }
        if (nameId != -1) {
            tvName.setText(nameId);
        }
        // The TypedArray is returned to the system once both values have been read.
        array.recycle();
    }

    private void initWidget(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_badge, this, true);
        imgIcon = findViewById(R.id.img);
        tvName = findViewById(R.id.tv_name);
        tvMsg = findViewById(R.id.tv_msg);
    }

    public void setTextColor(int color) {
        tvName.setTextColor(color);
    }

    public void setImg(int imgResId) {
        imgIcon.setImageResource(imgResId);
    }

    public void setText(String text) {
        tvName.setText(text);
    }

    public void setText(int textId) {
        tvName.setText(textId);
    }

    /**
     * Zero or negative counts hide the badge; for example, setMsg(3) shows "3" and setMsg(0) hides
     * it.
     */
    public void setMsg(int count) {
        if (count <= 0) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(String.valueOf(count));
            tvMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the badge when the text is blank after trimming or exactly "0"; any other text is
     * shown exactly as given.
     */
    public void setMsg(String count) {
        if (TextUtils.isEmpty(count.trim()) || "0".equals(count)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(count);
            tvMsg.setVisibility(View.VISIBLE);
        }
    }
}
