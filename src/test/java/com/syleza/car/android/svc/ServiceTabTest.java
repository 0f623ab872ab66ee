/*
 * Hosts ServiceFragment in a bare FragmentActivity and checks what the service tab shows to a
 * certified and an uncertified user, and where its action grid leads. Each start adds a host to
 * hosts, nextStarted reads intents from the most recent host, and tearDown destroys them all. Grid
 * cells are reached by index through cell, which maps an index to a row and a column.
 */
package com.syleza.car.android.svc;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.base.tools.DateFormatUtils;
import com.syleza.car.android.service.ServiceFragment;
import com.syleza.car.android.service.check.CheckHomeActivity;
import com.syleza.car.android.service.washcar.WashShopsActivity;
import com.syleza.car.android.user.certificate.CertificateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {

    /**
     * Every host built by start is kept here so tearDown can take each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<FragmentActivity>> hosts = new ArrayList<>();

    @Before
    public void setUp() {
        TestEnv.server();
    }

    @After
    public void tearDown() {
        for (ActivityController<FragmentActivity> host : hosts) {
            host.pause().stop().destroy();
        }
        // The server is set up again after the hosts are gone; the first test leaves api.root
        // pointing at an unreachable address.
        TestEnv.server();
    }

    private View start() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        hosts.add(host);
        ServiceFragment fragment = new ServiceFragment();
        // commitNow attaches the fragment synchronously, so getView on the next line already
        // returns its view.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** The cell at this index of the action grid (three to a row). */
    private static View cell(View tab, int index) {
        ViewGroup actions = (ViewGroup) tab.findViewById(R.id.layout_actions);
        // Index 3 gives row 3 / 3 = 1 and column 3 % 3 = 0, the first cell of the second row;
        // index 2 is the last cell of the first row.
        return ((ViewGroup) actions.getChildAt(index / 3)).getChildAt(index % 3);
    }

    private String nextStarted() {
        FragmentActivity host = hosts.get(hosts.size() - 1).get();
        // Each read consumes the next queued intent, so consecutive taps are checked one by one.
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void certifiedUserSeesTheCarCardAndTheSavedCopyServesTheNextStart() {
        TestEnv.signIn("13800000044");
        View tab = start();
        TestEnv.waitFor(() -> Svc.find(tab, "雨天行车安全须知") != null);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_user).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.banner).getVisibility());
        assertNotNull(Svc.find(tab, "大众 朗逸"));
        assertNotNull(Svc.find(tab, "轿车 1.6L"));
        assertNotNull(Svc.find(tab, "京A40004"));
        assertNotNull(Svc.find(tab, "LFMAA40000000044"));
        assertNotNull(Svc.find(tab, "2026-09-30"));
        // The expected date comes from the app's own formatter rather than a literal, so it
        // matches whatever format and time zone that formatter uses.
        assertNotNull(Svc.find(tab, DateFormatUtils.getFormatDate(1704067200L)));

        Svc.tap(cell(tab, 3));
        assertEquals(CheckHomeActivity.class.getName(), nextStarted());

        // With the server out of reach, the next start shows what the last one saved.
        System.setProperty("api.root", "http://127.0.0.1:9/ApiServices/");
        View again = start();
        // There is no wait here: the saved copy must already be on screen when start returns.
        assertNotNull(Svc.find(again, "雨天行车安全须知"));
    }

    @Test
    public void uncertifiedUserSeesTheBannerAndIsSentToCertification() {
        TestEnv.signIn("13800000043");
        View tab = start();
        TestEnv.waitFor(() -> tab.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.layout_user).getVisibility());
        assertNotNull(Svc.find(tab, "夏季用车注意事项"));

        // Cells 0, 1 and 3 are gated behind certification, while cell 2 opens the wash shops for
        // any user.
        for (int gated : new int[]{0, 1, 3}) {
            Svc.tap(cell(tab, gated));
            assertEquals(CertificateActivity.class.getName(), nextStarted());
        }
        Svc.tap(cell(tab, 2));
        assertEquals(WashShopsActivity.class.getName(), nextStarted());
        // This test has a single host, and no intent is left on it, so none of the taps started
        // more than one screen.
        assertNull(shadowOf(hosts.get(0).get()).getNextStartedActivity());
    }
}
