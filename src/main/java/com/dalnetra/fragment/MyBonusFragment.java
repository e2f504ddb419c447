/*
 * Shows the signed-in user's bonus total and a list of their bonus records. Once the view exists,
 * the fragment sends a GET request tagged 118 for the user's records. The reply arrives in
 * onPostExecute, where Gson parses the JSON; on success the records go into mItems and
 * BonusAdapter binds them, showing one row for each entry of each record's show list. A
 * section-header adapter, a prefix filter and a background task can rebuild the list grouped by
 * timestamp string in the shared mListItems/mListSectionPos fields. The fragment also sets the
 * activity title whenever it returns to the top of the back stack.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.net.data.AtmBonusInfo;
import com.dalnetra.net.data.GetBonusInfoVO;
import com.dalnetra.utils.AMapUtil;
import com.dalnetra.view.city.view.IPinnedHeader;
import com.dalnetra.view.city.view.PinnedHeaderListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MyBonusFragment extends BaseFragment implements View.OnClickListener, FragmentManager.OnBackStackChangedListener, AdapterView.OnItemClickListener, WebServiceListener, View.OnTouchListener {
	
	/**
	 * Assigned in onAttach, which runs before onCreateView and onViewCreated, so the request and
	 * adapters built there can use it.
	 */
	private MainActivity mActivity;			//主Activity
	private TextView mTotalValue;
	/** 带分组标题的列表 */
	ArrayList<String> mListItems;
	ListView mListView;							// 显示奖金的list
	ProgressBar mLoadingView;					// 正在加载画面
	TextView mEmptyView;						// 空字符串的画面
	/**
	 * Stays null until a response with status ATM1000 arrives; the grouping task and the filter
	 * both read it.
	 */
	List<GetBonusInfoVO> mItems;					// 存放所有奖金数据
	BonusAdapter mAdaptor;

	/** section header positions in mListItems */
	ArrayList<Integer> mListSectionPos;

	public MyBonusFragment() {
		super(MyBonusFragment.class);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Paired with the removal in onDestroyView, so the listener is registered only while this
		// view exists.
		getFragmentManager().addOnBackStackChangedListener(this);
		View hourseInfoView = inflater.inflate(R.layout.layout_bonus, container, false);
		// onTouch always returns true, so touches that reach the root view are consumed here.
		hourseInfoView.setOnTouchListener(this);
		mLoadingView = (ProgressBar) hourseInfoView.findViewById(R.id.loading_view);
		mListView = (ListView) hourseInfoView.findViewById(R.id.list_bonus);
		// Raw pixel padding, not scaled by screen density.
		mListView.setPadding(40, 0, 40, 0);
		mEmptyView = (TextView) hourseInfoView.findViewById(R.id.empty_view);
		mTotalValue = (TextView) hourseInfoView.findViewById(R.id.lay_txt_bonus_02);
		return hourseInfoView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mListView.setOnItemClickListener(this);
		// The total comes from the cached current user, not from the response requested below.
		mTotalValue.setText(""+MainApplication.getApplicationInstance().getCurrentUser().getBonus());
		HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this, this);
		// This tag comes back as aid in onPostExecute, and the switch there must use the same
		// value.
		httpGetAsyncClient.setRequestAid(118);
		Request request = new Request();
		request.setInterface("myInfo/getAllBonusInfo/");
		// The final URL is the interface path followed by the numeric uid.
		request.appendUrl(String.valueOf(MainApplication.getApplicationInstance()
				.getUid()));
		httpGetAsyncClient.execute(new Request[] { request});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {

	}
	@Override
	public void onBackStackChanged() {
		// getResources needs the fragment attached, and the title is only updated when this
		// fragment's TAG is the top back-stack entry.
		if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
			mActivity.onShowChildFragment(this.getResources().getString(R.string.setting_my_bonus_title));
		}
	}
	private void setListAdaptor() {
		// A new adapter is built over the current mItems reference on each call; the adapter keeps
		// that same list, not a copy.
		mAdaptor = new BonusAdapter(mItems,mActivity);
		mListView.setAdapter(mAdaptor);

	}
	
	/** 设定indexbar的可视状态 */
	private void setIndexBarViewVisibility(String constraint) {
		if (constraint != null && constraint.length() > 0) {

		}
	}
//-----------------------------------------------------------------------------------------------------------------------------------------------
//带分组标题的列表适配器
	class PinnedHeaderAdapter extends BaseAdapter implements
			AbsListView.OnScrollListener, IPinnedHeader, Filterable {

		/**
		 * Two view types let ListView keep separate recycling pools for section rows and item
		 * rows.
		 */
		private static final int TYPE_ITEM = 0;
		private static final int TYPE_SECTION = 1;
		private static final int TYPE_MAX_COUNT = 2;

		int mCurrentSectionPosition = 0;
		int mNextSectionPostion = 0;
		Context mContext;
		LayoutInflater mLayoutInflater;		
		ArrayList<String> mListItems;
		ArrayList<Integer> mListSectionPos;

		/**
		 * Index into mItems for item rows. Each section row that gets inflated sets it to position
		 * - 1 (0 at position 0). Example: a header inflated at position 3 sets it to 2, so item
		 * rows inflated after it show mItems.get(2)'s first show-list entry.
		 */
		int temp = 1;

		public PinnedHeaderAdapter(Context context, ArrayList<String> listItems,
				ArrayList<Integer> listSectionPos) {
			mContext = context;
			mListItems = listItems;
			mListSectionPos = listSectionPos;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mListItems.size();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Section header rows are not clickable.
			return !mListSectionPos.contains(position);
		}

		@Override
		public int getViewTypeCount() {
			return TYPE_MAX_COUNT;
		}

		@Override
		public int getItemViewType(int position) {
			return mListSectionPos.contains(position) ? TYPE_SECTION : TYPE_ITEM;
		}

		@Override
		public Object getItem(int position) {
			return mListItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids come from the row text, so rows with equal text share an id.
			return mListItems.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			int type = getItemViewType(position);
			// Text is filled in only when a row is first inflated; a recycled view is returned
			// with whatever it already shows.
			if (convertView == null) {
				holder = new ViewHolder();
				switch (type) {
				case TYPE_ITEM:
					convertView = mLayoutInflater.inflate(
							R.layout.bonus_list_item, null);
					
					holder.textView = (TextView) convertView
							.findViewById(R.id.mybonus_row_title);
					holder.txt_bonus_price=(TextView) convertView
							.findViewById(R.id.txt_bonus_price);
					holder.txt_bonus_price.setText(mItems.get(temp).getShowList().get(0).getBonus().toString());
					holder.txt_bonus_02=(TextView) convertView
								.findViewById(R.id.txt_bonus_02);
					holder.txt_bonus_02.setText(mItems.get(temp).getShowList().get(0).getOptTimestampStrYearDay().toString());
					
					holder.textView.setText(mItems.get(temp).getShowList().get(0).getOptInfo().toString());
					holder.textView.setTextColor(getResources().getColor(R.color.black));
					holder.textView.setBackgroundColor(getResources().getColor(R.color.white_color));
				
					break;
				case TYPE_SECTION:
					convertView = mLayoutInflater.inflate(
							R.layout.section_row_view, null);
					holder.textView = (TextView) convertView
							.findViewById(R.id.row_title);
					if (position == 0) {
						temp = 0;
					} else {
						temp = position - 1;
					}
					holder.textView.setText(mListItems.get(position).toUpperCase()
							.toString());
					break;
				default:
					break;
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			return convertView;
		}

		class ViewHolder {
			public TextView textView;
			public TextView txt_bonus_price;
			public TextView txt_bonus_02;

			
		}

		@Override
		public int getPinnedHeaderState(int position) {
			// 0 means no pinned header (empty list, negative position, or the position is itself a
			// section row), 1 means the header stays pinned, and 2 means the row sits just before
			// the next section. Example: if the current section resolves to 0 and sections are
			// [0,4], position 3 gives 2 and position 2 gives 1.
			int mHeaderState = 0;
			/** for a given list item position, what's the PINNED HEADER state ? */
			if (getCount() == 0 || position < 0) {
				mHeaderState = 0;
			} else {
				if (mListSectionPos.indexOf(position) != -1) {
					mHeaderState = 0;
				} else {
					mCurrentSectionPosition = getCurrentSectionPosition(position);
					mNextSectionPostion = getNextSectionPosition(mCurrentSectionPosition);
					if (mNextSectionPostion != -1
							&& position == mNextSectionPostion - 1) {
						mHeaderState = 2;
					} else {
						mHeaderState = 1;
					}
				}
			}
			return mHeaderState;
		}

		/**
		 * return section header position for a given list item position. (i.e.
		 * for a given list item position, what's it's PINNED HEADER position? )
		 */

		public int getCurrentSectionPosition(int position) {
			// Returns the first index whose entry equals this entry upper-cased, or -1. Section
			// texts are stored upper-cased, so a section row finds itself.
			String listChar = mListItems.get(position).toString()
					.toUpperCase(Locale.getDefault());
			for (int i = 0; i < mListItems.size(); i++) {
				if (mListItems.get(i).equals(listChar)) {
					return i;
				}
			}
			return -1;
		}

		/** position of the section following the given one, or the given one if it is the last */
		public int getNextSectionPosition(int currentSectionPosition) {
			// Example with sections [0,3,7]: 3 gives 7, and 7 (the last) gives 7. An unknown
			// position gives index -1 and so returns the first section, so the list must not be
			// empty.
			int index = mListSectionPos.indexOf(currentSectionPosition);
			int next = 0;
			if ((index + 1) < mListSectionPos.size())
				next = mListSectionPos.get(index + 1);
			else
				next = mListSectionPos.get(index);

			return next;
		}

		/**
		 * for pinned header, set section text and color
		 * */
		@Override
		public void configurePinnedHeader(View v, int position) {
			TextView header = (TextView) v;
			// Expects a match; a -1 result would make the following get call throw.
			mCurrentSectionPosition = getCurrentSectionPosition(position);
			header.setText(mListItems.get(mCurrentSectionPosition));
			header.setTextColor(getResources().getColor(R.color.color_main));			
		}

		/**
		 * just catching the event and pumping it down to configure header view
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Passes the first visible row on so the header can be redrawn; other list types are
			// ignored.
			if (view instanceof PinnedHeaderListView)
				((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public Filter getFilter() {
			return (new ListFilter());
		}
	}

	/** 整理奖金列表数据 */
	private class Poplulate extends AsyncTask<List<GetBonusInfoVO>, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work, hiding the list and empty text
			// behind the progress bar.
			showLoading(mListView, mLoadingView, mEmptyView);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(List<GetBonusInfoVO>... params) {

			// Both fragment-level lists are rebuilt from scratch on every run.
			mListItems.clear();
			mListSectionPos.clear();
			
			List<GetBonusInfoVO> items = params[0];
			
			
			// The guard checks the fragment's full list mItems, while the rows below come from
			// params[0].
			if (mItems.size() > 0) {
				// 将取得的数据，按照时间排序
				Collections.sort(items, new SortIgnoreCase());
				String prev_section = "";
				String current_section = "";
				// Example: timestamps X, X, Y with bonuses 5, 6, 7 give mListItems [X,5,6,Y,7] and
				// mListSectionPos [0,3]; a new header is added only when the text changes from the
				// previous item.
				for (GetBonusInfoVO current_item : items) {
					current_section = current_item.getShowList().get(0).getOptTimestampStr()
							.toUpperCase(Locale.getDefault());
					if (!(prev_section.equals(current_section))) {
						AtmBonusInfo atmBonusInfo=new AtmBonusInfo();
						atmBonusInfo.setOptTimestampStr(current_section);
						atmBonusInfo.setBonus(current_item.getShowList().get(0).getBonus());
						mListItems.add(current_section);
						mListItems.add(current_item.getShowList().get(0).getBonus().toString());
						int position = 0;
						// Keeps the last index matching the section text, which is normally the
						// header just appended.
						for (int i = 0; i < mListItems.size(); i++) {
							if (mListItems.get(i).equals(current_section)) {
								position = i;
							}
						}
						mListSectionPos.add(position);
						
						prev_section = current_section;
						continue;
					}
					mListItems.add(current_item.getShowList().get(0).getBonus().toString());
				}
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A cancelled task leaves the views as they are.
			if (!isCancelled()) {

				// The grouped rows only decide between showing the empty text and showing content;
				// setListAdaptor binds BonusAdapter over mItems.
				if (mListItems.size() <= 0) {
					showEmptyText(mListView, mLoadingView, mEmptyView);
				} else {
					setListAdaptor();
					showContent(mListView, mLoadingView, mEmptyView);
					
				}
			}
			super.onPostExecute(result);
		}

		/** @param contentView
		 *            正常视图
		 * @param loadingView
		 *            加载视图
		 * @param emptyView
		 *            空字符视图 */
		private void showLoading(View contentView, View loadingView, View emptyView) {
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

		/** @param contentView
		 *            正常视图
		 * @param loadingView
		 *            加载视图
		 * @param emptyView
		 *            空字符视图 */
		private void showContent(View contentView, View loadingView, View emptyView) {
			contentView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}

		/** @param contentView
		 *            正常视图
		 * @param loadingView
		 *            加载视图
		 * @param emptyView
		 *            空字符视图 */
		private void showEmptyText(View contentView, View loadingView, View emptyView) {
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/** 根据查询值，过滤列表 */
	public class ListFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			String constraintStr = constraint.toString().toLowerCase(
					Locale.getDefault());
			FilterResults result = new FilterResults();
			// An empty constraint returns the mItems reference itself as the result.
			if (constraint == null
					|| constraint != null
							&& constraint.toString().length() <= 0) {
				synchronized (this) {
					result.count = mItems.size();
					result.values = mItems;
				}
			} else {
				List<GetBonusInfoVO> filterItems = new ArrayList<GetBonusInfoVO>();
				synchronized (this) {
					for (GetBonusInfoVO item : mItems) {
						// Prefix match on the first show-list entry's timestamp, both sides
						// lower-cased with the default locale; for example, constraint "X1" keeps
						// timestamps starting with "x1".
						if (item.getShowList().get(0).getOptTimestampStr().toLowerCase(Locale.getDefault()).startsWith(constraintStr)) {
							filterItems.add(item);
						}
					}
					result.count = filterItems.size();
					result.values = filterItems;
				}
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			List<GetBonusInfoVO> filtered = new ArrayList<GetBonusInfoVO>();
			// The empty-constraint path expects results.values, which is mItems there, to be a
			// LinkedList. The other path casts to the ArrayList built in performFiltering.
			if (constraint.toString().equals("")) {
				LinkedList<GetBonusInfoVO> linkedList = (LinkedList<GetBonusInfoVO>)results.values;
				for (int i = 0; i < linkedList.size(); i++) {
					GetBonusInfoVO cityData = linkedList.get(i);
					filtered.add(cityData);
				}
			} else {
				filtered = (ArrayList<GetBonusInfoVO>)results.values;
			}
			setIndexBarViewVisibility(constraint.toString());
			// Filtered records are regrouped by a fresh background task, which shows loading and
			// then content or empty text.
			new Poplulate().execute(filtered);
		}
	}

	/** 使大小写无关联，做比较 */
	public class SortIgnoreCase implements Comparator<GetBonusInfoVO> {
		public int compare(GetBonusInfoVO lhs, GetBonusInfoVO rhs) {
			// Assumes each record has at least one show-list entry.
			return lhs.getShowList().get(0).getOptTimestampStr().compareToIgnoreCase(rhs.getShowList().get(0).getOptTimestampStr());
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	//--------------------------------------------------------------------------------------

class BonusAdapter extends BaseAdapter {
		
		//用于存放用于显示的数据
		
	
		List<GetBonusInfoVO> data;
		
		//用于存放当前的上下文环境
		MainActivity activity;
		/**
		 * 生成构造方法，组织数据
		 * @param mData
		 * @param mCtx
		 */
		public BonusAdapter(List<GetBonusInfoVO> mData,MainActivity mCtx){
			// Stores the caller's list; getCount and getItem walk it on every call.
			this.data=mData;
			this.activity=mCtx;
			
			
		}
		
		
		@Override
		public Object getItem(int position) {
			// Flattens the records in order. Example: show lists of sizes 2 and 3 map positions
			// 0–1 to the first record and 2–4 to the second, so position 3 is the second record's
			// entry 1. Past the end it returns null.
			int index=0;
			for (GetBonusInfoVO getBonusInfoVO : data) {
				for (AtmBonusInfo atmBonusInfo : getBonusInfoVO.getShowList()) {
					if(position==index){
						return atmBonusInfo;
					}
					
					index ++;
					
				}
				
				
			}
			
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			// All rows report id 0.
			return 0;
		}

		@Override
		public int getCount() {
			// Sum of all show-list sizes, walked in the same order as getItem, so every position
			// below this count resolves to an entry.
			int count=0;
			for (GetBonusInfoVO getBonusInfoVO : data) {
				
				count += getBonusInfoVO.getShowList().size();
				
			}
			
			return count;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BonusHolder integralHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.layout_integral_item, null);
				integralHolder = new BonusHolder();
				integralHolder.optInfo = (TextView) convertView
						.findViewById(R.id.txt_point_title);
				integralHolder.point = (TextView) convertView
						.findViewById(R.id.txt_point);
				// The colour is set once when the row is inflated; recycled rows keep it.
				integralHolder.point.setTextColor(getResources().getColor(R.color.integra_blue));
				integralHolder.time = (TextView) convertView
						.findViewById(R.id.txt_point_time);
				integralHolder.valueName=(TextView) convertView
						.findViewById(R.id.point_value_name);
				convertView.setTag(integralHolder);
			} else {
				integralHolder = (BonusHolder) convertView.getTag();
			}
			AtmBonusInfo atmPointInfo = (AtmBonusInfo) getItem(position);
			// A null entry leaves the row's previous text in place.
			if(atmPointInfo!=null){
				integralHolder.optInfo.setText(atmPointInfo.getOptInfo());
				integralHolder.point.setText(atmPointInfo.getBonus().toString());
				// The update timestamp is formatted by AMapUtil.convertToTime.
				integralHolder.time.setText(AMapUtil.convertToTime(atmPointInfo.getUpdateTimestamp()));
				// A fixed currency unit label is shown beside every amount.
				integralHolder.valueName.setText("元");
			}
			
			return convertView;
		}
		public class BonusHolder {
			public TextView optInfo;
			public TextView point;
			public TextView time;
			public TextView valueName;
		}

	}




	@Override
	public void onPreExecute() {
		
	}


	@Override
	public void onPostExecute(String content, int aid) {
		// 118 matches the tag set on the request in onViewCreated; other tags are ignored.
		switch (aid) {
		case 118:
			// A null response body is skipped, leaving the list unbound.
			if (content != null) {
				Gson gson = new Gson();
				Data<GetBonusInfoVO> mData = gson.fromJson(content,
						new TypeToken<Data<GetBonusInfoVO>>() {
						}.getType());
				// Only status ATM1000 counts as success; any other status leaves the list unbound.
				if (mData.getStatusCode().equals("ATM1000")) {
					mItems = mData.getContent();
					// Binds directly without the grouping task, so the loading and empty views
					// keep their layout state.
					setListAdaptor();
				}
			}
			break;
		default:
			break;
		}		
	}





	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch that reaches the root view.
		return true;
	}

}
