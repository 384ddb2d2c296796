/*
 * Shows wallet coupons in an Android list. Each row layout is inflated once per new view and
 * filled from the coupon at that position. Layout and view ids are looked up by name at runtime
 * through QGSdkUtils.getResId.
 */
package com.fenrotec.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrotec.entity.WalletInfo;
import com.fenrotec.utils.QGSdkUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponsAdapter extends BaseAdapter {

	private List<WalletInfo.Coupons> couponsList;
	private Activity mActivity;
	/**
	 * This list is public. It gains one holder each time getView inflates a fresh row, not one per
	 * position, so its size follows the number of inflated views.
	 */
	public List<ViewHolder> holderList = new ArrayList<ViewHolder>();

	public CouponsAdapter(Activity activity, List<WalletInfo.Coupons> couponsList) {
		super();
		this.couponsList = couponsList;
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		// A null coupon list is treated as empty, so the list shows no rows rather than failing.
		if (couponsList == null) {
			return 0;
		} else {
			return couponsList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return holderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means there is no row to recycle, so a new holder is built and stored
		// as the view's tag. Otherwise the holder is read back from the recycled view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(QGSdkUtils.getResId(mActivity, "R.layout.qg_coupons_item"), parent, false);
			holder.check = convertView.findViewById(QGSdkUtils.getResId(mActivity, "R.id.qg_coupons_item_check"));
			holder.rateTxt = convertView.findViewById(QGSdkUtils.getResId(mActivity, "R.id.qg_coupons_item_ratetxt"));
            holder.title = convertView.findViewById(QGSdkUtils.getResId(mActivity, "R.id.qg_coupons_item_title"));
            holder.timelimit = convertView.findViewById(QGSdkUtils.getResId(mActivity, "R.id.qg_voucher_item_timelimit"));
			holder.desc = convertView.findViewById(QGSdkUtils.getResId(mActivity, "R.id.qg_coupons_item_desc"));
			convertView.setTag(holder);
			holderList.add(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The rate text must have at least two characters. Only its second-to-last character is
		// shown, so a five-character text displays its fourth character.
		String rate = couponsList.get(position).getRateTxt();
		holder.rateTxt.setText(rate.substring(rate.length() - 2, rate.length() - 1));
        holder.desc.setText(couponsList.get(position).getDesc());
		holder.title.setText(couponsList.get(position).getName());
		// The expiry Unix time is formatted by QGSdkUtils.stampToDate and shown after a "valid
		// until" label.
		holder.timelimit.setText("有效期至: "+ QGSdkUtils.stampToDate(couponsList.get(position).getEtimeUnix()));

		return convertView;
	}

	public static class ViewHolder {
		public TextView rateTxt;
		public TextView desc;
		public TextView title;
		public TextView timelimit;
		public ImageView check;
	}

}
