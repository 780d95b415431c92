/*
 * Saves the guard switch and monthly price from the manage screen of circle 1 as user 1, refusing
 * an empty price. It then checks the circle stored in the backend.
 */
package com.torteren.secondmoveliveproject.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.circle.CircleGuardModifyActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J41: the guard switch and prices save through APP_CIRCLE_GUARD_MODIFY. */
public class CircleGuardTest extends CircleTest {

    @Test
    public void guardPricesSaveOnlyWhenValid() {
        signIn("13800000001");
        Activity manage = open(CircleManageActivity.class, with(circle(1)));
        click(manage.findViewById(R.id.ll_guard));
        Activity guard = next();
        assertTrue(guard instanceof CircleGuardModifyActivity);
        EditText month = guard.findViewById(R.id.et_price_month);
        // The screen opens with the stored monthly price.
        assertEquals("30", month.getText().toString());
        // The guard is turned on before the price is checked.
        click(guard.findViewById(R.id.iv_guard));
        month.setText("");
        click(guard.findViewById(R.id.tv_save));
        assertEquals("请填写正确的守护价格", ShadowToast.getTextOfLatestToast());
        // An empty price is refused and the screen stays open.
        assertFalse(guard.isFinishing());

        month.setText("45");
        click(guard.findViewById(R.id.tv_save));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(guard.isFinishing());
        JsonObject circle = item("circles", "id", 1);
        assertEquals(1, circle.get("guardState").getAsInt());
        // The price is stored as the text typed, "45", and the switch as guardState 1.
        assertEquals("45", circle.get("vipMonth").getAsString());
    }
}
