/*
 * Hosts the three main tabs and switches between them. onCreate builds the tabs, adds every tab
 * fragment to the container and shows the tab named by the defaultIndex extra. Each tab's
 * BadgeView click calls showPage. On each resume the user tab's badge is refreshed, first from the
 * cached Config and then from a new ConfigRequest, which whenDestroy cancels. Back must be pressed
 * twice within EXIT_DELAY_TIME to leave.
 */
package com.syleza.car.android.main;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.api.ConfigRequest;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.network.DataCallback;
import com.syleza.car.android.base.tools.ToastUtils;
import com.syleza.car.android.base.ui.activity.BaseActivity;
import com.syleza.car.android.main.tab.MainTab;
import com.syleza.car.android.model.Config;
import com.syleza.car.android.model.Envelope;
import com.syleza.car.android.model.User;
import com.syleza.car.android.user.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Intent extra holding the index of the tab to open first. Indexes follow MainTab.getTabList
     * order, and a missing extra opens tab 0.
     */
    public static final String TAG_INDEX="defaultIndex";

    @Override
    public void whenDestroy() {
        if (configRequest!=null){
            configRequest.cancelRequest();
        }
    }

    private static final int EXIT_DELAY_TIME=2000;

    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.layout_tab)
    LinearLayout layoutTab;

    private FragmentManager fragmentManager;
    private ArrayList<MainTab> tabArrayList;
    private int defaultIndex;
    /**
     * Badge of the USER tab. It stays null if no tab has that action, and onResume then skips the
     * badge and config refresh.
     */
    private BadgeView myBage;

    private boolean doubleBackToExitPressedOnce=false;

    private ConfigRequest  configRequest;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initTab();
        defaultIndex=getIntent().getIntExtra(TAG_INDEX,0);
        showPage(defaultIndex);
    }



    @Override
    public void onPostCreate() {
  }

    private void initTab() {
        tabArrayList = MainTab.getTabList();
        layoutTab.removeAllViews();
        fragmentManager = getSupportFragmentManager();
        // Removes any fragments the manager already holds, such as ones restored after the
        // activity was recreated, so only the fresh tab fragments end up in the container.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList!=null){
            for (Fragment fragment:fragmentList){
                fragmentManager
                        .beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
        }
        // Weight 1 on every tab gives each one an equal share of the row's spare width.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        layoutParams.gravity= Gravity.CENTER;
        for (int i=0;i<tabArrayList.size();i++){
            final BadgeView badgeView=new BadgeView(this);
            final MainTab mainTab=tabArrayList.get(i);
            // Must run before showPage, because setSelected does nothing while the tab has no
            // badge.
            mainTab.setBadgeView(badgeView);
            fragmentManager.
                    beginTransaction().
                    add(R.id.container,mainTab.baseFragment).commit();
            final int index=i;
            badgeView.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View v) {
                    showPage(index);
                }
            });
            if (mainTab.action== MainTab.Action.USER){
                myBage=mainTab.badgeView;
            }
            layoutTab.addView(badgeView,layoutParams);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (User.getLoginUser()==null){
            finish();
        }
        // Shows the cached badge count at once, or 0 when no config is stored, before the network
        // request replaces it.
        if (myBage!=null){
            if (Config.getLocalConfig()!=null){
                Config localConfig=Config.getLocalConfig();
                myBage.setMsg(localConfig.mineBadge);
            }else {
                myBage.setMsg(0);
            }
            getConfig();
        }
    }
    private void getConfig() {
        configRequest = new ConfigRequest(new DataCallback<Envelope<Config>>() {
            @Override
            public void onSuccess(Envelope<Config> data) {
                // Saves only a success with non-null data. The badge is then read back through
                // getLocalConfig, which reloads the config just saved because save clears the
                // cache.
                if (data.isSuccess(true)){
                    Config config=data.data;
                    config.save();
                    if (Config.getLocalConfig()!=null){
                        myBage.setMsg(Config.getLocalConfig().mineBadge);
                    }else {
                        myBage.setMsg(0);
                    }
                }
            }
            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        configRequest.doRequest(null);
    }

    /**
     * Shows the tab at index and hides every other one, each in its own transaction, and switches
     * tab icons to match. An index outside the list hides all tabs.
     */
    private void showPage(int index){
        for (int i=0;i<tabArrayList.size();i++){
            MainTab mainTab =tabArrayList.get(i);
            if (i==index){
                fragmentManager.beginTransaction().show(mainTab.baseFragment).commit();
                mainTab.setSelected(true);
            }else {
                fragmentManager.beginTransaction().hide(mainTab.baseFragment).commit();
                mainTab.setSelected(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only sets the flag and shows a hint. A second press before the delayed
        // reset leaves through the normal back handling.
        if (doubleBackToExitPressedOnce){
            super.onBackPressed();
        }else {
            doubleBackToExitPressedOnce=true;
            ToastUtils.makeToast(R.string.double_tap_back_to_exit);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            },EXIT_DELAY_TIME);

        }
    }
}
