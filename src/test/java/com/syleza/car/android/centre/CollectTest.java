/*
 * Robolectric test of the collected-cars list. The first page loads ten rows, and scrolling to the
 * end fetches the rest, for twelve in all. Tapping a row opens NewCarInfoActivity with that car's
 * id.
 */
package com.syleza.car.android.centre;

import android.content.Intent;

import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.base.ui.LoadMoreListView;
import com.syleza.car.android.newcar.NewCarInfoActivity;
import com.syleza.car.android.user.collect.CollectListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    @Test
    public void pagesTheCollectedCarsAndOpensOne() {
        TestEnv.signIn("13800000055");
        CollectListActivity activity = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        LoadMoreListView list = (LoadMoreListView) activity.findViewById(R.id.lv_collect);
        // Waits for exactly ten rows, the size of the first page.
        Ui.load(list, 10);
        assertEquals("大众 帕萨特", Ui.text(Ui.row(list, 0), R.id.tv_title));
        assertEquals("18.59万~26.49万", Ui.text(Ui.row(list, 0), R.id.tv_price));

        Ui.loadMore(list);
        // The next page adds two rows, so the wrapped adapter holds twelve.
        TestEnv.waitFor(() -> Ui.rows(list) == 12);
        assertEquals("本田 思域", Ui.text(Ui.row(list, 11), R.id.tv_title));

        list.performItemClick(Ui.row(list, 11), 11, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCarInfoActivity.class.getName(), open.getComponent().getClassName());
        // Row 11 carries car id 81 under ID_TAG; -1 is the default returned when the extra is
        // missing.
        assertEquals(81, open.getIntExtra(NewCarInfoActivity.ID_TAG, -1));
    }
}
