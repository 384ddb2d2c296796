/*
 * Checks that CouponsAdapter renders one row per coupon and fills each row's ViewHolder, kept as
 * the view tag, with the rate, name, description and a labelled expiry date. It also checks that a
 * recycled row passed back as convertView is rebound to the coupon at its new position.
 */
package com.fenrotec.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.fenrotec.entity.WalletInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponsAdapterTest {

    private static WalletInfo.Coupons coupon(String rateTxt, String name, String desc, long etimeUnix) {
        WalletInfo.Coupons coupons = new WalletInfo.Coupons();
        coupons.setRateTxt(rateTxt);
        coupons.setName(name);
        coupons.setDesc(desc);
        coupons.setEtimeUnix(etimeUnix);
        return coupons;
    }

    @Test
    public void oneRowPerCoupon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<WalletInfo.Coupons> list = new ArrayList<>();
        // The two expiries are 86400 seconds, one day, apart, so the rows show different dates.
        list.add(coupon("8折", "八折券", "满100可用", 1796904000L));
        list.add(coupon("9折", "九折券", "全场通用", 1796904000L + 86400));
        ListView listView = new ListView(activity);
        CouponsAdapter adapter = new CouponsAdapter(activity, list);
        listView.setAdapter(adapter);
        activity.setContentView(listView);
        // Running the main looper's pending tasks lets the ListView lay out its children before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Both rows fit on screen, so there is one child view per coupon.
        assertEquals(2, listView.getChildCount());
        CouponsAdapter.ViewHolder second = (CouponsAdapter.ViewHolder) listView.getChildAt(1).getTag();
        assertEquals("9", second.rateTxt.getText().toString());
        assertEquals("九折券", second.title.getText().toString());
        assertEquals("全场通用", second.desc.getText().toString());
        // The expected text depends on the JVM's default time zone, because stampToDate formats in
        // local time.
        assertEquals("有效期至: 2026-12-11", second.timelimit.getText().toString());
        // 滚动时回收的行显示新位置的券
        View recycled = adapter.getView(1, listView.getChildAt(0), listView);
        assertEquals("九折券", ((CouponsAdapter.ViewHolder) recycled.getTag()).title.getText().toString());
    }
}
