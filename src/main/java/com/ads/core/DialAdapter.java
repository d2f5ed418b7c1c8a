/*
 * Shows the contacts matched by the digits typed on the dial pad, reading rows straight from the
 * shared static ContactCache.dialList. Typing drives getFilter: the filter runs
 * ContactCache.search off the main thread, which per the class comment refills dialList.
 * publishResults then only asks the list to redraw.
 */
package com.ads.core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorlevel.item.CzContactItem;
import com.quadalor.R;

import java.util.ArrayList;

/**
 * 拨号盘输入号码时匹配到的联系人列表: 行即 ContactCache.dialList, 过滤(getFilter)按输入的数字
 * 用 ContactCache.search 重新匹配
 */
public class DialAdapter extends BaseAdapter implements Filterable {
	private LayoutInflater inflater;
	private Filter filter;

	public DialAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// Count and items both come from the static list, so the adapter keeps no data of its own
		// to sync.
		return ContactCache.dialList.size();
	}

	@Override
	public Object getItem(int position) {
		return ContactCache.dialList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and recycled through convertView. The two text views are
			// looked up again on every bind.
			convertView = inflater.inflate(R.layout.cz_dial_contact_item, parent, false);
		}
		CzContactItem item = (CzContactItem) getItem(position);
		((TextView) convertView.findViewById(R.id.dial_item_name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.dial_item_number)).setText(item.number);
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// One filter is created lazily and reused for every query.
		if (filter == null) {
			filter = new DialFilter();
		}
		return filter;
	}

	/**
	 * 匹配在后台线程进行(结果放入 dialList), 完成后在主线程刷新列表
	 */
	class DialFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence digits) {
			// A null constraint is searched as the empty string, so clearing the input still runs
			// a search.
			ArrayList<CzContactItem> found = ContactCache.search(digits == null ? "" : digits.toString());
			FilterResults results = new FilterResults();
			results.values = found;
			results.count = found.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence digits, FilterResults results) {
			// The redraw reads dialList directly and relies on the search having updated it. The
			// results object only carries the count.
			notifyDataSetChanged();
		}
	}
}
