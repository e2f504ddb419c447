/*
 * Shows the signed-in user's push messages in a list and lets a tap mark one as read. The list
 * comes from MainApplication.PushStringCache: it is either shown as it stands or refreshed by an
 * HTTP request whose reply arrives in onPostExecute with request id 0 and replaces the cache.
 * Tapping an unread row sends a request with id 1, flips the row's flag locally and writes the
 * item back to the cache. The id-1 reply redraws the list and refreshes the badge. mHandler is
 * handed to the application in onAttach, and its what-codes let other code rebuild the list (2) or
 * refetch it (3).
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.AtmClientInfo;
import com.dalnetra.data.AtmPushMessageInfo;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.JSONResponseData;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.DensityUtil;
import com.dalnetra.utils.ToastUtil;
import com.dalnetra.utils.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class SysMsgFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, FragmentManager.OnBackStackChangedListener, WebServiceListener{

	private MainActivity mActivity;
	private MessageAdapter messageAdapter;
	private ListView messageList;
	/**
	 * What 2 rebuilds the adapter from the current cache with no network call. What 3 sends the
	 * same fetch as onViewCreated, so its reply is handled by onPostExecute case 0.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				messageAdapter = new MessageAdapter(MainApplication.PushStringCache, mActivity);
				messageList.setAdapter(messageAdapter);
				break;
			case 3:
				HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, 
						SysMsgFragment.this, SysMsgFragment.this);
				httpGetAsyncClient.setRequestAid(0);
				Request request = new Request();
				// The path is built from the uid, e.g. uid 42 gives
				// myInfo/getPushMessageInfoForExt/42/ext, since File.separator is "/" on Android.
				request.setInterface("myInfo/getPushMessageInfoForExt/");
				request.appendUrl(String.valueOf(MainApplication.getApplicationInstance().getUid()));
				request.appendUrl(File.separator);
				request.appendUrl("ext");
				httpGetAsyncClient.execute(request);
				break;
			default:
				break;
			}
		
			super.handleMessage(msg);
		};
	};
	public SysMsgFragment() {
		super(SysMsgFragment.class);
	}

	/**
	 * The client info is stored in the arguments under the inherited TAG key.
	 */
	public static SysMsgFragment newInstance(AtmClientInfo clientInfo){
		SysMsgFragment fragment = new SysMsgFragment();
		Bundle args = new Bundle();
		args.putSerializable(fragment.TAG, clientInfo);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The listener is registered here and removed in onDestroyView, so back-stack callbacks
		// stop once the view is gone.
		getFragmentManager().addOnBackStackChangedListener(this);
		View settingLayout = inflater.inflate(R.layout.layout_message, container, false);
		
		messageList = (ListView) settingLayout.findViewById(R.id.list_message);
		// Dividers are hidden because row spacing comes from the per-row padding set in getView.
		messageList.setDividerHeight(0);
		return settingLayout;
	}

	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// With a cached list, a fresh copy is requested and shown once onPostExecute case 0
		// receives it. Otherwise an adapter is built over the cache as it stands.
		if(MainApplication.PushStringCache != null){
			HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, SysMsgFragment.this, SysMsgFragment.this);
			httpGetAsyncClient.setRequestAid(0);
			Request request = new Request();
			request.setInterface("myInfo/getPushMessageInfoForExt/");
			request.appendUrl(String.valueOf(MainApplication.getApplicationInstance().getUid()));
			request.appendUrl(File.separator);
			request.appendUrl("ext");
			httpGetAsyncClient.execute(request);
		}else{
			messageAdapter = new MessageAdapter(MainApplication.PushStringCache, mActivity);
			messageList.setAdapter(messageAdapter);
			messageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a MainActivity; any other host throws
		// ClassCastException here.
		this.mActivity = (MainActivity)activity;
		// Gives mHandler to the application together with this class, so messages 2 and 3 can be
		// posted to it from outside the fragment.
		MainApplication.getApplicationInstance().initHandler(SysMsgFragment.class, mHandler);
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause share the same TAG, so the analytics
        // pair matches.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
           super.onPause();
           MobclickAgent.onPageEnd(TAG);
    }
	
	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onBackStackChanged() {
		// isAdded guards the getResources call, which needs an attached fragment. The title is
		// pushed only when this fragment's entry is on top of the back stack.
		if(this.isAdded() && mActivity.isOnBackStackTop(TAG)){
			mActivity.onShowChildFragment(getResources().getString(R.string.system_message_info));
		}
	}
	
    /**
     * Binds AtmPushMessageInfo items to rows, with a MessageHolder caching each row's child views.
     */
    class MessageAdapter extends BaseAdapter<AtmPushMessageInfo, MainActivity>{

		public MessageAdapter(List<AtmPushMessageInfo> mData, MainActivity mCtx) {
			super(mData, mCtx);
		}

		public AtmPushMessageInfo getItem(int position) {
			return super.getItem(position);
		}

		public int getCount() {
			return super.getCount();
		}

		public List<AtmPushMessageInfo> getData() {
			return super.getData();
		}

		/**
		 * Turns off ListView selection and item clicks for every row; the OnClickListener set on
		 * each row view in getView still fires.
		 */
		public boolean isEnabled(int position) {
			return false;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			 MessageHolder messageHolder;
			if(convertView == null){
				 convertView = LayoutInflater.from(mCtx).inflate(
                                 R.layout.layout_message_item, null);
				 messageHolder = new MessageHolder();
				 messageHolder.icon = ((ImageView)convertView.findViewById(R.id.message_list_item_icon));
				 messageHolder.title = ((TextView)convertView.findViewById(R.id.message_list_item_title));
				 messageHolder.content = ((TextView)convertView.findViewById(R.id.message_list_item_content));
				 messageHolder.time = ((TextView)convertView.findViewById(R.id.message_list_item_time));
				 messageHolder.flag = convertView.findViewById(R.id.message_list_item_flag);
				 // Keeps the original paddings of a freshly inflated row, so a recycled view that
				 // got first- or last-row padding can be restored when it shows a middle row.
				 messageHolder.padTop = convertView.findViewById(R.id.message_list_item_layout).getPaddingTop();
				 messageHolder.padBottom = convertView.findViewById(R.id.message_list_item_layout).getPaddingBottom();
				 convertView.setTag(messageHolder);
			}else{
				messageHolder = (MessageHolder)convertView.getTag();
			}
			
			final AtmPushMessageInfo atmPushMessageInfo = (AtmPushMessageInfo)getItem(position);
			// A new listener is made on each bind and captures this item and position, so a
			// recycled view always acts on the item it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only unread items send the request. The flag is set and written into the
					// cache at once, before the reply, so a second tap sends nothing.
					if(atmPushMessageInfo.getReadFlg() == false){
						HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, SysMsgFragment.this);
						httpGetAsyncClient.setRequestAid(1);
						Request request = new Request();
						request.setInterface(String.format("myInfo/setMessageReadFlg/%s", atmPushMessageInfo.getId()));
						httpGetAsyncClient.execute(request);
						atmPushMessageInfo.setReadFlg(true);
						MainApplication.PushStringCache.set(position, atmPushMessageInfo);
					}
				}
			});
			messageHolder.content.setText(atmPushMessageInfo.getMessage().toString());
			messageHolder.title.setText(atmPushMessageInfo.getMessageTitle());
			
			// Read rows get the text_title color and a hidden unread marker; unread rows get black
			// titles and a visible marker.
			if(atmPushMessageInfo.getReadFlg() == true){
				messageHolder.title.setTextColor(mActivity.getResources().getColor(R.color.text_title));
				messageHolder.flag.setVisibility(View.INVISIBLE);
			}else{
				messageHolder.title.setTextColor(Color.BLACK);
				messageHolder.flag.setVisibility(View.VISIBLE);
			}
			
			messageHolder.time.setText(Util.timestampToString(atmPushMessageInfo.getUpdateTimestamp()/1000+""));
			// Worked case with 5 rows: row 4 gets 10dp top and 20dp bottom, row 0 gets 20dp top
			// and 10dp bottom, and rows 1 to 3 get the saved paddings. With a single row, position
			// 0 equals getCount()-1, so the last-row branch wins. The first two branches also set
			// left and right padding to 0.
			if(position == getCount()-1){
				convertView.findViewById(R.id.message_list_item_layout).setPadding(0, DensityUtil.dip2px(mActivity, 10), 0, DensityUtil.dip2px(mActivity, 20));
			}else if(position == 0){
				convertView.findViewById(R.id.message_list_item_layout).setPadding(0, DensityUtil.dip2px(mActivity, 20), 0, DensityUtil.dip2px(mActivity, 10));
			}else{
				View itemLayout = convertView.findViewById(R.id.message_list_item_layout);
				itemLayout.setPadding(itemLayout.getPaddingLeft(), messageHolder.padTop, itemLayout.getPaddingRight(), messageHolder.padBottom);
			}
			return convertView;
		}
		
		public class MessageHolder{
			 public ImageView icon;
			 public TextView title,content,time;
			 public View flag;
			 public int padTop, padBottom;
		}
    }

	@Override
	public void onPreExecute() {
		
	}

	@Override
	public void onPostExecute(String content, int aid) {
		// A null reply is ignored for both request ids.
		if(content != null){
			switch (aid) {
			case 0:// 加载推送消息列表
				Gson gson = new Gson();
				Data<AtmPushMessageInfo> result = gson.fromJson(content, new TypeToken<Data<AtmPushMessageInfo>>(){}.getType());
				// Only status ATM1000 replaces the cache; any other status leaves the list as it
				// was.
				if(result.getStatusCode().equals("ATM1000")){
					MainApplication.PushStringCache = result.getContent();
					messageAdapter = new MessageAdapter(MainApplication.PushStringCache, mActivity);
					messageList.setAdapter(messageAdapter);
				}
				break;
			case 1:
				// mGson is inherited and parses the mark-read reply here.
				JSONResponseData jsonResponseData = mGson.fromJson(content, JSONResponseData.class);
				if(jsonResponseData.getStatusCode().equals("ATM1000")){
					// Setting the adapter again and notifying it redraws the row whose flag the
					// click listener already flipped. The push-message badge is then refreshed.
					messageList.setAdapter(messageAdapter);
					messageAdapter.notifyDataSetChanged();
					MainApplication.getApplicationInstance().updatePushMessageBadge();
				}else{
					// On failure the server's message is shown, but the local flag stays read.
					ToastUtil.show(mActivity, jsonResponseData.getMessage());
				}
			}
		}
	}

}
