/*
 * Tests the accident help screen against the test server. `start` signs in and waits until the
 * banner is visible, which marks the page as loaded. The tests then check the loaded content and
 * submit a question, a blank question, and the customer service dial. Results are read back from
 * the server's records through `Svc`.
 */
package com.syleza.car.android.svc;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syleza.car.android.R;
import com.syleza.car.android.TestEnv;
import com.syleza.car.android.service.agent.AgentHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgentHomeTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    private AgentHomeActivity start(String mobile) {
        TestEnv.signIn(mobile);
        AgentHomeActivity activity = Robolectric.buildActivity(AgentHomeActivity.class).setup().get();
        // Banner visibility is the sign that the page data has arrived.
        TestEnv.waitFor(() -> activity.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void thePageLoadsAndTheQuestionReachesTheServer() {
        AgentHomeActivity activity = start("13800000044");
        assertNotNull(Svc.find(activity, "轻微事故快速处理流程"));
        Button submit = (Button) activity.findViewById(R.id.btn_submit);
        // Submit stays disabled while the description is empty.
        assertFalse(submit.isEnabled());

        ((EditText) activity.findViewById(R.id.et_des)).setText("  倒车时剐蹭了路边的车  ");
        // Text with surrounding spaces enables submit, and the server must store it trimmed.
        assertTrue(submit.isEnabled());
        Svc.tap(submit);
        Svc.waitForToast("提交成功");
        assertEquals("倒车时剐蹭了路边的车",
                Svc.serverItem("agentQuestions", "userId", 44).get("content").getAsString());
    }

    @Test
    public void aBlankQuestionIsRefusedByTheServer() {
        AgentHomeActivity activity = start("13800000045");
        ((EditText) activity.findViewById(R.id.et_des)).setText("   ");
        // Submit is tapped even though the text is only spaces.
        Svc.tap(activity, R.id.btn_submit);
        Svc.waitForToast("请输入事故描述");
        // The blank text shows the prompt toast, and nothing is stored for user 45.
        assertEquals(0, Svc.serverList("agentQuestions", "userId", 45).size());
    }

    @Test
    public void customerServiceDialsTheAccidentLine() {
        AgentHomeActivity activity = start("13800000044");
        Svc.tap(activity, R.id.tv_menu);
        TestEnv.waitFor(() -> Svc.find(activity, "拨打客服电话") != null);
        Svc.tap(Svc.find(activity, "拨打客服电话"));
        JsonObject service = Svc.serverItem("customerServices", "label", "事故咨询联系客服");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's number must equal the telephone of the server's customer service entry
        // with that label.
        assertEquals("tel:" + service.get("telephone").getAsString(), dial.getDataString());
    }
}
