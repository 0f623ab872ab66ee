/*
 * Shows the wallet records as three tabs: payments, receipts and red packets. Each tab holds its
 * own WalletRecordFragment. initTypes builds one tab view per WalletType and adds each fragment to
 * the container. showIndex then shows one fragment and hides the rest. The "筛选" menu opens
 * WalletFilterActivity for a result. A RESULT_OK reply sends the chosen start and end seconds to
 * every fragment, and each fragment reloads from its first page.
 */
package com.syleza.car.android.user.wallet;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.WalletRecordRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;

import java.util.ArrayList;

public class WalletRecordActivity extends BaseTitleActivity {

    /**
     * This request code goes with the filter screen. onActivityResult here looks only at
     * resultCode.
     */
    private static final int REQUEST_CODE = 17;

    /**
     * These are the extra keys WalletFilterActivity writes; their values are seconds since the
     * epoch.
     */
    public static final String DATE_START = "dateStart";
    public static final String DATE_END = "dateEnd";

    @Bind(R.id.layout_tabs)
    LinearLayout layoutTabs;

    private FragmentManager fragmentManager;
    private ArrayList<WalletType> typeList;

    /**
     * These hold the last range returned by the filter screen and are copied to each fragment.
     */
    private long startAt, endAt;


    @Override
    public void onCreate() {
        setContentView(R.layout.activity_wallet_record);
        ButterKnife.bind(this);
    }

    @Override
    public void onPostCreate() {
        setTitle(R.string.wallet_record);
        setMenu("筛选");
        typeList = getTypeList();
        initTypes();

    }

    /**
     * Removes the tab views, and any fragments the manager already holds, such as ones restored
     * after the activity is made again. Without this, old fragments would stay in the container
     * beside the new ones from typeList.
     */
    private void initTypes() {
        layoutTabs.removeAllViews();
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getFragments() != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }

        // Each tab gets weight 1, so the tabs share the row's spare width equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < typeList.size(); i++) {
            WalletType walletType = typeList.get(i);
            View itemView = getLayoutInflater().inflate(R.layout.item_wallet_record_type, null);
            TextView tvType = itemView.findViewById(R.id.tv_type);
            View line = itemView.findViewById(R.id.line);
            // The underline view is kept on the WalletType so showIndex can switch it on and off
            // later.
            walletType.setLine(line);
            tvType.setText(walletType.action);

            // The loop index is copied to a final local so the listener can use it.
            final int index = i;
            itemView.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View v) {
                    showIndex(index);
                }
            });

            // Every fragment is added to the container, and the showIndex(0) call after the loop
            // hides all but the first.
            fragmentManager.beginTransaction().add(R.id.layout_container, walletType.walletRecordFragment).commit();
            layoutTabs.addView(itemView, layoutParams);
        }
        showIndex(0);
    }

    /**
     * Each fragment gets its own transaction. The chosen one is shown with its line VISIBLE, and
     * the others are hidden with INVISIBLE lines, which keep their space so the tab row does not
     * shift.
     */
    private void showIndex(int index) {
        for (int i = 0; i < typeList.size(); i++) {
            WalletType walletType = typeList.get(i);
            if (i == index) {
                fragmentManager.beginTransaction().show(walletType.walletRecordFragment).commit();
                walletType.line.setVisibility(View.VISIBLE);
            } else {
                fragmentManager.beginTransaction().hide(walletType.walletRecordFragment).commit();
                walletType.line.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        Intent intent = new Intent(this, WalletFilterActivity.class);
        startActivityForResult(intent, REQUEST_CODE);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A missing extra reads as -1.
            startAt = data.getLongExtra(DATE_START, -1);
            endAt = data.getLongExtra(DATE_END, -1);

            // The same range goes to all three fragments, and each one's setFilterDate starts a
            // refresh.
            for (int i = 0; i < typeList.size(); i++) {
                WalletType walletType = typeList.get(i);
                walletType.walletRecordFragment.setFilterDate(startAt, endAt);
            }
        }
    }

    @Override
    public void whenDestroy() {

    }

    /**
     * List order is tab order. Index 0, "付款" with TYPE_EXPEND, is the tab shown first.
     */
    private static ArrayList<WalletType> getTypeList() {
        ArrayList<WalletType> list = new ArrayList<>();
        list.add(new WalletType("付款", WalletRecordFragment.newInstance(WalletRecordRequest.TYPE_EXPEND)));
        list.add(new WalletType("收款", WalletRecordFragment.newInstance(WalletRecordRequest.TYPE_INCOME)));
        list.add(new WalletType("红包", WalletRecordFragment.newInstance(WalletRecordRequest.TYPE_COUPON)));
        return list;
    }

    /**
     * Pairs a tab label with its fragment and underline. line stays null until initTypes inflates
     * the tab view.
     */
    public static class WalletType {

        public String action;
        public WalletRecordFragment walletRecordFragment;
        public View line;

        public WalletType(String action, WalletRecordFragment walletRecordFragment) {
            this.action = action;
            this.walletRecordFragment = walletRecordFragment;
        }

        public void setLine(View line) {
            this.line = line;
        }
    }


}
