/*
 * Order detail screen: it reads a type and an id from the launching intent, then inflates the
 * record-info layout and binds its views, while the post-create and destroy hooks do nothing.
 */
package com.syleza.car.android.service.maintain;

import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;

/**
 * 订单详情,上门取车/到店
 */

public class AutoOrderActivity extends BaseTitleActivity {
    public static final String TAG_TYPE = "tagType";
    public static final String TAG_ID = "tagId";
    private int currentType;
    private int id;

    @Override
    public void onCreate() {
        // Both extras fall back to -1 when the launcher did not supply them.
        currentType = getIntent().getIntExtra(TAG_TYPE, -1);
        id = getIntent().getIntExtra(TAG_ID, -1);

        setContentView(R.layout.activity_maintain_record_info);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {

    }

    @Override
    public void whenDestroy() {

    }

}
