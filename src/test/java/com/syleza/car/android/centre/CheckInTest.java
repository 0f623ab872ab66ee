/*
 * Robolectric test of the check-in screen against the local test server. The button is enabled
 * only once the mileage field holds a non-blank value. A check-in stores the mileage on the
 * server, and a second check-in shows the server's refusal as a toast.
 */
package com.syleza.car.android.centre;

import android.widget.Button;
import android.widget.EditText;

import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.user.checkin.CheckInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    @Test
    public void sendsTheMileageAndShowsTheServersAnswer() {
        TestEnv.signIn("13800000054");
        CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        EditText mileage = (EditText) activity.findViewById(R.id.et_mileage);
        Button checkIn = (Button) activity.findViewById(R.id.btn_check_in);
        // The button stays disabled both for an empty field and for a field holding only a space.
        assertFalse(checkIn.isEnabled());
        mileage.setText(" ");
        assertFalse(checkIn.isEnabled());
        mileage.setText("12345");
        assertTrue(checkIn.isEnabled());

        Ui.click(checkIn);
        Ui.waitForToast("签到成功");
        // The server records the entered mileage, parsed as 12345, against user 54.
        assertEquals(12345, Ui.find("checkIns", "userId", 54).get("mileage").getAsInt());

        // A repeat check-in reaches the server again, and its refusal message appears as the
        // toast.
        Ui.click(checkIn);
        Ui.waitForToast("今天已经签到过了");
    }
}
