package com.syleza.car.android.base.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syleza.car.android.R;
import com.syleza.car.android.base.OnClickListenerWithCheck;

/**
 * A screen with a title bar above its layout: back (finishes), the title, a text menu that calls
 * onMenuClick() and a badge on the menu. Title, menu, badge and hidden back may be set before or
 * after setContentView.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    private View imgBack;
    private TextView tvTitle;
    private TextView tvMenu;
    private TextView tvMsg;

    private CharSequence title;
    private String menu;
    private String msgCount;
    private boolean backHidden;

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.layout_title_bar, root, true);
        View content = inflater.inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);

        imgBack = root.findViewById(R.id.img_back);
        tvTitle = root.findViewById(R.id.tv_title);
        tvMenu = root.findViewById(R.id.tv_menu);
        tvMsg = root.findViewById(R.id.tv_msg);
        imgBack.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                finish();
            }
        });
        tvMenu.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                onMenuClick();
            }
        });
        showTitleBar();
    }

    private void showTitleBar() {
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(title);
        imgBack.setVisibility(backHidden ? View.GONE : View.VISIBLE);
        tvMenu.setText(menu);
        tvMenu.setVisibility(TextUtils.isEmpty(menu) ? View.GONE : View.VISIBLE);
        tvMsg.setText(msgCount);
        tvMsg.setVisibility(TextUtils.isEmpty(msgCount) ? View.GONE : View.VISIBLE);
    }

    /**
     * setTitle(int) ends here too.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.title = title;
        showTitleBar();
    }

    public void setMenu(String menu) {
        this.menu = menu;
        showTitleBar();
    }

    /**
     * The badge on the menu; an empty count hides it.
     */
    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
        showTitleBar();
    }

    public void hideBack() {
        backHidden = true;
        showTitleBar();
    }

    /**
     * Called when the text menu is tapped.
     */
    public void onMenuClick() {

    }
}
