/*
 * Checks the VIP screen against the test backend. openVip signs in, builds VipNewActivityCSSJ
 * through setup and settles, so the tier list and the user's VIP state have loaded. The tests
 * cover tier selection and the agreement page, the agreement check, both payment routes, refusal
 * in youth mode, and an empty tier list. awaitToast waits for an Alipay result that arrives from
 * another thread.
 */
package com.torteren.secondmoveliveproject.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoManager;
import com.torteren.secondmoveliveproject.activity.home.WebViewActivity;
import com.torteren.secondmoveliveproject.activity.mine.VipNewActivityCSSJ;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Host;

public class VipTest extends BackendTest {

    private static VipNewActivityCSSJ openVip(String phone) {
        signIn(phone);
        VipNewActivityCSSJ vip = Robolectric.buildActivity(VipNewActivityCSSJ.class).setup().get();
        Host.settle();
        return vip;
    }

    private static String text(VipNewActivityCSSJ vip, int id) {
        return ((TextView) vip.findViewById(id)).getText().toString();
    }

    /** Waits for the payment thread's answer to reach the main looper. */
    private static void awaitToast() throws InterruptedException {
        // Polls at most 100 times, 20 ms apart (about 2 s), idling the main looper each round so
        // work posted from the payment thread runs. It stops at the first toast of any kind, so
        // callers reset ShadowToast first. On timeout it returns quietly and the following
        // assertion fails.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void vipPageShowsTiersAndUserAndATappedTierChangesPriceAndBenefits() {
        VipNewActivityCSSJ vip = openVip("13800000001");
        RecyclerView prices = vip.findViewById(R.id.recyclerPrice);
        assertEquals(3, prices.getAdapter().getItemCount());
        assertEquals("小雨", text(vip, R.id.tvNickName));
        // This user's stored isVip becomes "1" after the page loads, so the VIP screen also writes
        // the user table.
        assertEquals("您已开通VIP,将于2027-06-30过期", text(vip, R.id.tvVipStatus));
        assertEquals("1", DaoManager.getInstance(vip, "USER_DATA_BEAN").userDataBeanDao.loadCurrent().isVip);
        // sorted by id: 1, 2, 8; the lowest is selected
        assertEquals("牵一只30次", text(vip, R.id.tvVip4));

        // Position 1 is the tier with id 2 in sorted order. Selecting it rewrites the open button
        // to its price, 68, and the benefit rows, and tvVip5 becomes visible.
        Host.click(prices.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("￥68立即开通", text(vip, R.id.tvOpen));
        assertEquals("牵一只80次", text(vip, R.id.tvVip4));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.tvVip5).getVisibility());

        Host.click(vip.findViewById(R.id.tv_accept));
        WebViewActivity page = (WebViewActivity) Host.startNext();
        // The intent carries the agreement's relative path; WebViewActivity loads it with the
        // backend URL in front.
        assertEquals(BaseNetWorkAllApi.HTML_VIP_AGREEMENT, page.getIntent().getStringExtra("url"));
        assertEquals(backend.url() + BaseNetWorkAllApi.HTML_VIP_AGREEMENT,
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void buyingNeedsTheAgreementAndStaysUnpaid() throws Exception {
        VipNewActivityCSSJ vip = openVip("13800000002");
        assertEquals("您尚未开通VIP会员", text(vip, R.id.tvVipStatus));
        // With the agreement box unchecked, the open button only shows a toast and no payment
        // dialog appears.
        Host.click(vip.findViewById(R.id.tvOpen));
        assertEquals("请先勾选用户和隐私协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) vip.findViewById(R.id.chckBox)).setChecked(true);
        // Clears the earlier toast so awaitToast waits for the payment result instead of stopping
        // at once.
        ShadowToast.reset();
        Host.click(vip.findViewById(R.id.tvOpen));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_alipay));
        awaitToast();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // The WeChat route opens an ACTION_VIEW intent on the backend's pay/h5 page with an
        // orderNo query. The backend ends with two vipOrders, one for each payment attempt.
        Host.click(vip.findViewById(R.id.tvOpen));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_wechat));
        Intent h5 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, h5.getAction());
        assertTrue(h5.getDataString().startsWith(backend.url() + "pay/h5?orderNo="));
        // back from the payment page: reloaded, still not a VIP
        vip.onResume();
        Host.settle();
        assertEquals("您尚未开通VIP会员", text(vip, R.id.tvVipStatus));
        assertEquals(2, backend.list("vipOrders").size());
    }

    @Test
    public void youthModeRefusesPayment() {
        // youngMode is set before the page opens, so the page sees it on its first load and
        // refuses the open button even with the box checked.
        JsonObject user = backend.userById(2);
        user.addProperty("youngMode", "1");
        VipNewActivityCSSJ vip = openVip("13800000002");
        ((CheckBox) vip.findViewById(R.id.chckBox)).setChecked(true);
        Host.click(vip.findViewById(R.id.tvOpen));
        assertEquals("青少年模式下无法充值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyTierListStillShowsTheUser() {
        // The array is emptied in place, element by element, so the list the backend answers with
        // is empty. The user's status still loads with no tiers.
        JsonArray tiers = backend.list("vipTiers");
        while (tiers.size() > 0) {
            tiers.remove(0);
        }
        VipNewActivityCSSJ vip = openVip("13800000002");
        assertEquals(0, ((RecyclerView) vip.findViewById(R.id.recyclerPrice)).getAdapter().getItemCount());
        assertEquals("您尚未开通VIP会员", text(vip, R.id.tvVipStatus));
    }
}
