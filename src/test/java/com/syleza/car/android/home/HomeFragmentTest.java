/*
 * Robolectric tests of HomeFragment. Inside MainActivity, the fragment shows server content, saves
 * it locally and opens a screen with the right extras from each row and banner page. The insurance
 * entry opens the certificate screen for an uncertified account and insurance info for a certified
 * one. On a bare host, the fragment fills again after its view was destroyed before the answer
 * arrived. NewsPagerAdapter puts two news items per page, and cached content stays without a toast
 * when requests fail.
 */
package com.syleza.car.android.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.home.tool.NewsPagerAdapter;
import com.syleza.car.android.insurance.InsuranceInfoActivity;
import com.syleza.car.android.main.MainActivity;
import com.syleza.car.android.model.HomeData;
import com.syleza.car.android.model.News;
import com.syleza.car.android.newcar.CarConfigurationActivity;
import com.syleza.car.android.newcar.NewCarListActivity;
import com.syleza.car.android.shop.ProductInfoActivity;
import com.syleza.car.android.shop.ShopListActivity;
import com.syleza.car.android.user.certificate.CertificateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Set by startHome and read by clickAndGetNext, so startHome must run first.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        TestEnv.server();
    }

    @After
    public void tearDown() {
        TestEnv.server();
    }

    /**
     * Signs in, builds MainActivity and returns the view of its HomeFragment. Throws
     * AssertionError if no HomeFragment is present.
     */
    private View startHome(String mobile) {
        TestEnv.signIn(mobile);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no home fragment");
    }

    /**
     * Returns the next Intent the activity started, or null if the click started none.
     */
    private Intent clickAndGetNext(View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsAndSavesServerContentAndOpensEachScreen() {
        final View home = startHome("13800000070");
        final LinearLayout hot = (LinearLayout) home.findViewById(R.id.layout_hot);
        TestEnv.waitFor(() -> Views.withText(hot, "帕萨特 330TSI 精英版") != null);
        // The loaded home data has also been saved, since the second service title can be read
        // back from HomeDataUtils.
        assertEquals("车险分期", HomeDataUtils.getLocalData().hotTag.serviceList.get(1).title);

        Intent car = clickAndGetNext(Views.rowWithText(hot, "帕萨特 330TSI 精英版"));
        assertEquals(CarConfigurationActivity.class.getName(), car.getComponent().getClassName());
        // The car row passes model id 701 under brandIdTag.
        assertEquals(701, car.getIntExtra("brandIdTag", -1));

        Intent product = clickAndGetNext(Views.rowWithText(hot, "全包围脚垫"));
        assertEquals(ProductInfoActivity.class.getName(), product.getComponent().getClassName());
        // The product row passes product id 2 under tagProductId.
        assertEquals(2, product.getIntExtra("tagProductId", -1));

        // the service rows come last: the second one is the hot list's last child
        Intent service = clickAndGetNext(hot.getChildAt(hot.getChildCount() - 1));
        assertEquals(HomeWebActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(71, service.getIntExtra("tagID", -1));

        // A news item opens the web screen with type 13 and a banner page with type 12, both using
        // id 71.
        Intent news = clickAndGetNext(Views.withText(home.findViewById(R.id.layout_news), "新能源车上牌新规"));
        assertEquals(DefaultWebActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(13, news.getIntExtra("tagType", -1));
        assertEquals(71, news.getIntExtra("tagID", -1));

        ConvenientBanner banner = (ConvenientBanner) home.findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(0, pager.getCurrentItem());
        // Idling the main looper for 6100 ms lets the banner's auto-turn fire once, moving it from
        // page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertEquals(1, pager.getCurrentItem());
        Intent page = clickAndGetNext(((ViewGroup) pager).getChildAt(1));
        assertEquals(DefaultWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(12, page.getIntExtra("tagType", -1));
        assertEquals(71, page.getIntExtra("tagID", -1));
    }

    @Test
    public void entriesOpenShopNewCarsAndInsuranceOnlyWhenCertified() {
        View home = startHome("13800000070");
        assertEquals(ShopListActivity.class.getName(),
                clickAndGetNext(home.findViewById(R.id.tv_shop)).getComponent().getClassName());
        assertEquals(NewCarListActivity.class.getName(),
                clickAndGetNext(home.findViewById(R.id.tv_car)).getComponent().getClassName());
        assertEquals(CertificateActivity.class.getName(),
                clickAndGetNext(home.findViewById(R.id.tv_insurance)).getComponent().getClassName());
        // The uncertified account's insurance tap starts CertificateActivity and nothing else.
        assertNull(shadowOf(activity).getNextStartedActivity());

        home = startHome("13800000071");
        // Account 71 is certified, so the same entry opens InsuranceInfoActivity.
        assertEquals(InsuranceInfoActivity.class.getName(),
                clickAndGetNext(home.findViewById(R.id.tv_insurance)).getComponent().getClassName());
    }

    /** The fragment alone on a bare host, so no other tab's requests toast. */
    private View startHomeAlone() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        // commitNow attaches the fragment synchronously, so its view exists on return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void aViewDestroyedBeforeTheAnswerAsksAgainWhenItComesBack() {
        // This setup matches startHomeAlone but keeps the fragment reference, because the
        // fragment's view is read again later.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // to the back stack before the answer is in
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment())
                .addToBackStack(null).commit();
        // commit() is asynchronous, so this forces the replace to run and the home view to be
        // destroyed before the answer arrives.
        host.getSupportFragmentManager().executePendingTransactions();
        // the answer (a local one) is in well within a second
        long end = System.currentTimeMillis() + 1000;
        // Busy-waits one second so the answer arrives while the view is gone.
        TestEnv.waitFor(() -> System.currentTimeMillis() > end);
        // Popping the back stack recreates the view, and the hot list must fill again in it.
        host.getSupportFragmentManager().popBackStackImmediate();
        TestEnv.waitFor(() -> Views.withText(fragment.getView().findViewById(R.id.layout_hot), "帕萨特 330TSI 精英版") != null);
    }

    @Test
    public void anOddLastNewsGetsAPageOfItsOwn() {
        ArrayList<News> newsList = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            News news = new News();
            news.id = i;
            news.title = "资讯" + i;
            newsList.add(news);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsPagerAdapter adapter = new NewsPagerAdapter(host, newsList);
        // Five news items at two per page need three pages, and the last page holds only item 5.
        assertEquals(3, adapter.getCount());
        View page = (View) adapter.instantiateItem(new LinearLayout(host), 2);
        assertEquals("资讯5", ((TextView) page.findViewById(R.id.tv_news1)).getText().toString());
        page.findViewById(R.id.tv_news2).performClick();
        // The empty second slot of the last page starts nothing when tapped.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void cachedContentStaysQuietlyWhenTheServerFailsAndAnEmptyHomeToasts() {
        // a root the server doesn't serve: every request fails with 404
        System.setProperty("api.root", TestEnv.server().root().replace("/ApiServices/", "/gone/"));
        // With no cache and only failing requests, the fragment shows a toast.
        startHomeAlone();
        TestEnv.waitFor(() -> ShadowToast.getLatestToast() != null);

        HomeData cached = new HomeData();
        cached.newsList = new ArrayList<>();
        News news = new News();
        news.id = 9;
        news.title = "缓存的资讯";
        cached.newsList.add(news);
        // Saves cached home data and clears toasts, so the next start shows the cache and any new
        // toast can be detected.
        HomeDataUtils.saveHomeData(cached);
        ShadowToast.reset();
        View home = startHomeAlone();
        assertNotNull(Views.withText(home.findViewById(R.id.layout_news), "缓存的资讯"));
        // the failed reply (a local 404) is in well within a second
        long end = System.currentTimeMillis() + 1000;
        // Waits past the failed reply, then checks that the cache is still shown and that no toast
        // appeared.
        TestEnv.waitFor(() -> System.currentTimeMillis() > end);
        assertNotNull(Views.withText(home.findViewById(R.id.layout_news), "缓存的资讯"));
        assertNull(ShadowToast.getLatestToast());
    }
}
