/*
 * Shared home-screen view setup. setBanner sizes a banner to half the screen width and fills it
 * with pages, or hides it when there is nothing to show; a tapped page opens a product, a car
 * configuration or a web screen. setNews builds a news panel of up to two groups of two titles,
 * padding short lists by repeating items and alternating the groups with an animation. dividerView
 * makes a transparent full-width spacer whose height comes from a dimen resource.
 */
package com.syleza.car.android.home.tool;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.syleza.car.android.AppApplication;
import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.tools.PhoneUtils;
import com.syleza.car.android.base.tools.ResourceUtils;
import com.syleza.car.android.home.banner.BannerLoadHolder;
import com.syleza.car.android.model.Banner;
import com.syleza.car.android.model.News;
import com.syleza.car.android.model.RuleContent;
import com.syleza.car.android.newcar.CarConfigurationActivity;
import com.syleza.car.android.shop.ProductInfoActivity;

import java.util.ArrayList;

public class ViewTools {

    /**
     * Interval handed to startTurning for the banner's automatic page turns.
     */
    private static final int SPACE = 6000;

    /**
     * 公共设置banner代码
     *
     * @param convenientBanner
     * @param bannerList
     * @param isProduct        当前是否为产品界面
     */
    public static void setBanner(final ConvenientBanner convenientBanner, final ArrayList<Banner> bannerList, final boolean isProduct, final boolean isCar) {
        //设置一个固定的高度以免跳变
        int height = PhoneUtils.getPhoneWidth(AppApplication.getInstance()) / 2;
        // Half the screen width, so a 720-wide screen gives a 360-high banner.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        convenientBanner.setLayoutParams(layoutParams);

        // A null or empty list hides the banner with GONE, so it takes no space, and no pages,
        // listener or turning are set.
        if (null != bannerList && bannerList.size() != 0) {
            convenientBanner.setVisibility(View.VISIBLE);
            // Each page is shown through a BannerLoadHolder made by this creator.
            convenientBanner.setPages(
                    new CBViewHolderCreator<BannerLoadHolder>() {
                        @Override
                        public BannerLoadHolder createHolder() {
                            return new BannerLoadHolder();
                        }
                    }, bannerList);

            // Two drawables for the page dots: the transparent one and the filled one.
            convenientBanner.setPageIndicator(new int[]{R.drawable.dots_transparent, R.drawable.dot_fill});
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);


            //设置Item点击事件
            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    // isProduct is checked first, so when both flags are true a tap opens the
                    // product screen.
                    if (isProduct) {
                        Intent intent = new Intent(convenientBanner.getContext(), ProductInfoActivity.class);
                        // The tapped index picks the banner whose id is sent under tagProductId.
                        intent.putExtra("tagProductId", bannerList.get(index).id);
                        convenientBanner.getContext().startActivity(intent);
                    } else if (isCar) {
                        //跳转到车配置界面
                        Intent intent = new Intent(convenientBanner.getContext(), CarConfigurationActivity.class);
                        intent.putExtra("brandIdTag", bannerList.get(index).id);
                        convenientBanner.getContext().startActivity(intent);
                    } else {
                        //跳转到h5
                        DefaultWebActivity.toWeb(convenientBanner.getContext(), RuleContent.TYPE_EXTRA_BANNER, bannerList.get(index).id);
                    }
                }
            });
            convenientBanner.startTurning(SPACE);

        } else {
            convenientBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 公共设置banner代码
     *
     * @param convenientBanner
     * @param bannerList
     */
    public static void setBanner(ConvenientBanner convenientBanner, ArrayList<Banner> bannerList) {
        // Both flags are false, so any tap opens the banner web page.
        setBanner(convenientBanner, bannerList, false, false);
    }

    /**
     * 公共的适配新闻面板,这些数据的点击事件只能是type=13,进入到资讯界面
     *
     * @param container
     * @param newList
     */
    public static void setNews(final LinearLayout container, final ArrayList<News> newList) {

        // An absent or empty list hides the panel and leaves its old children in place.
        if (newList == null || newList.isEmpty()) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            //第二条数据是否存在,存在则不处理
            if (newList.size() < 2) {
                // This adds to the caller's list itself: a list [a] becomes [a, a] and stays that
                // way after the call.
                newList.add(newList.get(0));//如果不存在,拿第一条数据凑
            }
            // Clears any panel from an earlier call, so repeated calls do not stack panels.
            container.removeAllViews();
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_news, null);
            FrameLayout layout = view.findViewById(R.id.layout_animation);
            final LinearLayout layoutTop = view.findViewById(R.id.layout_top);
            final LinearLayout layoutBottom = view.findViewById(R.id.layout_bottom);

            // One Animation instance serves both groups; its listener restarts it on whichever
            // group becomes visible.
            final Animation animationUp = AnimationUtils.loadAnimation(container.getContext(), R.anim.zoom_top_out);
            // 上下两组新闻交替显示
            animationUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    // If the top group is visible when the animation ends, it is hidden, the
                    // bottom group is shown and animated 5000 ms later. When that run ends, the
                    // top group becomes visible again and the cycle repeats.
                    if (layoutTop.getVisibility() == View.VISIBLE) {
                        layoutTop.setVisibility(View.GONE);
                        layoutBottom.setVisibility(View.VISIBLE);
                        layoutBottom.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutBottom.startAnimation(animation);
                            }
                        }, 5000L);
                    } else {
                        layoutTop.setVisibility(View.VISIBLE);
                        layoutBottom.setVisibility(View.GONE);
                        layoutTop.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutTop.startAnimation(animation);
                            }
                        }, 5000L);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            TextView tvNews1 = view.findViewById(R.id.tv_news1);
            TextView tvNews2 = view.findViewById(R.id.tv_news2);
            TextView tvNews3 = view.findViewById(R.id.tv_news3);
            TextView tvNews4 = view.findViewById(R.id.tv_news4);

            // The padding above leaves at least two items in the list, so the first group is
            // always filled.
            if (newList.size() >= 2) {
                tvNews1.setText(newList.get(0).title);
                tvNews2.setText(newList.get(1).title);
                tvNews1.setOnClickListener(new OnClickListenerWithCheck() {
                    @Override
                    public void onTrulyClick(View view) {
                        DefaultWebActivity.toWeb(container.getContext(), RuleContent.TYPE_EXTRA_UNIVERSITY, newList.get(0).id);
                    }
                });
                tvNews2.setOnClickListener(new OnClickListenerWithCheck() {
                    @Override
                    public void onTrulyClick(View view) {
                        DefaultWebActivity.toWeb(container.getContext(), RuleContent.TYPE_EXTRA_UNIVERSITY, newList.get(1).id);
                    }
                });
            }
            // A three-item list [a, b, c] becomes [a, b, c, c], so the second group has two
            // titles; this also changes the caller's list.
            if (newList.size() == 3) {
                newList.add(newList.get(2));//拿第三条数据凑
            }
            // A two-item list, including one padded from a single item, skips this block. The
            // second group then stays unfilled and no animation starts. Items past the fourth are
            // never shown.
            if (newList.size() >= 4) {
                // The alternation starts only here, when a second group exists to alternate with.
                layoutTop.startAnimation(animationUp);
                tvNews3.setText(newList.get(2).title);
                tvNews4.setText(newList.get(3).title);
                tvNews3.setOnClickListener(new OnClickListenerWithCheck() {
                    @Override
                    public void onTrulyClick(View view) {
                        DefaultWebActivity.toWeb(container.getContext(), RuleContent.TYPE_EXTRA_UNIVERSITY, newList.get(2).id);
                    }
                });
                tvNews4.setOnClickListener(new OnClickListenerWithCheck() {
                    @Override
                    public void onTrulyClick(View view) {
                        DefaultWebActivity.toWeb(container.getContext(), RuleContent.TYPE_EXTRA_UNIVERSITY, newList.get(3).id);
                    }
                });

            }
            container.addView(view);
        }
    }


    /**
     * 分割线
     *
     * @param context
     * @param dimenRes 高度的dimen资源id
     * @return
     */
    public static View dividerView(Context context, int dimenRes) {
        View view = new View(context);
        view.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        // The layout params are LinearLayout ones, so the divider is sized as a child of a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getDimen(dimenRes));
        view.setLayoutParams(layoutParams);
        return view;

    }
}
