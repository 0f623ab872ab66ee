/*
 * Tests the form that recommends a new car. setUp signs in and opens the form for series 74 with
 * its name; the tests then type a contact and a mobile, submit, and look the recommendation up in
 * the server's state by mobile. The submit button is enabled only when both fields are filled. A
 * mobile that fails the format check is refused by toast without closing the form, and the menu
 * opens the rules page.
 */
package com.syleza.car.android.home;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syleza.car.android.DefaultWebActivity;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.newcar.NewCarRecommendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apistub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewCarRecommendActivityTest {

    private NewCarRecommendActivity activity;

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.signIn("13800000070");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCarRecommendActivity.class);
        intent.putExtra("brandId", 74);
        intent.putExtra("brandName", "丰田 凯美瑞");
        activity = Robolectric.buildActivity(NewCarRecommendActivity.class, intent).setup().get();
    }

    /**
     * The tests rely on setting text here to update the submit button's enabled state right away.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the first recommendation the server holds for this mobile, or null, since the loop
     * returns on its first element.
     */
    private JsonObject recommendation(String mobile) {
        State state = TestEnv.server().state;
        synchronized (state) {
            for (JsonElement item : state.filter("newCarRecommends", "mobile", mobile)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void enabledWithNameAndMobileThenRecordedAndClosed() {
        Button submit = (Button) activity.findViewById(R.id.btn_submit);
        assertEquals("丰田 凯美瑞", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(submit.isEnabled());
        type(R.id.et_contacter, "周八");
        // A mobile of only spaces keeps the button disabled, so blank input counts as empty.
        type(R.id.et_mobile, "   ");
        assertFalse(submit.isEnabled());
        type(R.id.et_mobile, "13912340074");
        assertTrue(submit.isEnabled());

        submit.performClick();
        TestEnv.waitFor(activity::isFinishing);
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
        JsonObject recorded = recommendation("13912340074");
        assertEquals("周八", recorded.get("name").getAsString());
        // The brandId extra, 74, is stored as the recommendation's seriesId, and the userId is
        // that of the user who signed in as 13800000070.
        assertEquals(74, recorded.get("seriesId").getAsInt());
        assertEquals(70, recorded.get("userId").getAsInt());
    }

    @Test
    public void aBadMobileIsRefusedAndTheFormStays() {
        type(R.id.et_contacter, "周八");
        // Seven digits are refused by the format check, so nothing is recorded under this mobile.
        type(R.id.et_mobile, "1391234");
        activity.findViewById(R.id.btn_submit).performClick();
        TestEnv.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(recommendation("1391234"));
    }

    @Test
    public void theMenuOpensTheRules() {
        activity.findViewById(R.id.tv_menu).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertNotNull(rules);
        assertEquals(DefaultWebActivity.class.getName(), rules.getComponent().getClassName());
        // The rules page is selected by tagType 1.
        assertEquals(1, rules.getIntExtra("tagType", -1));
    }
}
