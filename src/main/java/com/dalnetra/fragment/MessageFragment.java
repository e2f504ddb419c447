/*
 * Message tab page: a system-message row showing the unread push count, and one row per chat
 * conversation. refresh rebuilds both from the application and the RongIM instance. It runs when
 * the view is created, on kit changes, on handler messages, and when the back stack empties while
 * this tab is showing. Listeners are registered when the view is created and removed in
 * onDestroyView. A row click opens a private chat for that row; the system row stacks
 * SysMsgFragment above this page.
 */
package com.dalnetra.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetra.R;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 消息（底部第 2 个标签）：系统消息入口（显示未读推送数）和聊天会话列表。
 * MainApplication 收到聊天消息时发 what=2，刷新本页；融云的数据（消息、用户名）变了也刷新。
 */
public class MessageFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		RongIM.OnKitChangeListener {

	private TextView mSysMsgCount;
	private ListView mTalkList;
	/**
	 * Parallel lists: index i of mTargetIds and mTitles describes row i of the list. refresh
	 * rebuilds them together with the adapter items, so click positions line up.
	 */
	private List<String> mTargetIds = new ArrayList<String>();
	private List<String> mTitles = new ArrayList<String>();

	/**
	 * Passed to initHandler in onViewCreated; any message code other than 2 passes through without
	 * work.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				refresh();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public MessageFragment() {
		super(MessageFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Added here and removed in onDestroyView, so the listener lives exactly as long as the
		// view.
		getFragmentManager().addOnBackStackChangedListener(this);
		View view = inflater.inflate(R.layout.fragment_message, container, false);
		mSysMsgCount = (TextView) view.findViewById(R.id.message_sys_count);
		mTalkList = (ListView) view.findViewById(R.id.message_talk_list);
		// The ListView shows this empty view by itself whenever the adapter has no rows.
		mTalkList.setEmptyView(view.findViewById(R.id.message_talk_empty));
		mTalkList.setOnItemClickListener(this);
		view.findViewById(R.id.message_sys_layout).setOnClickListener(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initHandler(mHandler);
		// RongIM.getInstance() is null-checked here and in refresh; with no instance the page
		// simply shows no conversations.
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().addKitChangeListener(this);
		}
		// The first fill runs after the handler and listener are registered, so later changes
		// still trigger a refresh.
		refresh();
	}

	@Override
	public void onDestroyView() {
		getFragmentManager().removeOnBackStackChangedListener(this);
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().removeKitChangeListener(this);
		}
		super.onDestroyView();
	}

	@Override
	public void onKitChange() {
		refresh();
	}

	/**
	 * 未读推送数和聊天会话列表，并更新标签上的未读角标
	 */
	public void refresh() {
		// Handler and kit callbacks can arrive after the fragment is detached; the early return
		// then avoids touching views and mActivity.
		if (!isAdded()) {
			return;
		}
		int count = mApp.getNonReadMsgCount();
		// The count is turned into text and the badge is hidden at zero. Example: 3 unread shows
		// "3"; 0 hides it.
		mSysMsgCount.setText(count + "");
		mSysMsgCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

		// Rebuilt from scratch on every refresh. items holds the display text, and the two fields
		// hold what a click needs.
		mTargetIds = new ArrayList<String>();
		mTitles = new ArrayList<String>();
		List<String> items = new ArrayList<String>();
		RongIM rongInstance = RongIM.getInstance();
		if (rongInstance != null) {
			for (String targetId : rongInstance.getConversationTargetIds()) {
				UserInfo userInfo = rongInstance.getUserInfo(targetId);
				// Falls back to the raw target id when no user info is known. Example: target "u7"
				// with 2 unread and no user info shows "u7（2条未读）".
				String name = userInfo != null ? userInfo.getName() : targetId;
				int unread = rongInstance.getUnreadCount(targetId);
				mTargetIds.add(targetId);
				mTitles.add(name);
				items.add(unread > 0 ? name + "（" + unread + "条未读）" : name);
			}
		}
		mTalkList.setAdapter(new ArrayAdapter<String>(mActivity,
				android.R.layout.simple_list_item_1, items));
		// Keeps the tab badge consistent with the counts just shown.
		mApp.updatePushMessageBadge();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_sys_layout:
			SysMsgFragment sysMsgFragment = new SysMsgFragment();
			// add rather than replace keeps this page underneath. When Back pops the entry,
			// onBackStackChanged fires here; commitAllowingStateLoss lets the commit go through
			// even after state has been saved.
			getFragmentManager().beginTransaction().add(R.id.container, sysMsgFragment)
					.addToBackStack(sysMsgFragment.TAG).commitAllowingStateLoss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the lists built by the last refresh; the row's display name is passed
		// to the chat page.
		TalkFragment talkFragment = new TalkFragment(mTitles.get(position));
		// The conversation type is the lowercase name of PRIVATE, paired with the clicked row's
		// target id.
		talkFragment.show(getFragmentManager(), Conversation.ConversationType.PRIVATE.getName().toLowerCase(),
				mTargetIds.get(position));
	}

	/**
	 * 返回栈清空、当前是消息标签时，恢复标题并刷新（看完系统消息或聊天回来）
	 */
	@Override
	public void onBackStackChanged() {
		// The fragment must be attached, nothing may be stacked above the tabs, and this page must
		// be visible.
		if (isAdded() && mActivity.isBackStackEmpty() && this.isVisible()) {
			// Tab index 2 is the message tab; on any other tab, nothing changes.
			if (mActivity.getCurrentTab() == 2) {
				mActivity.onShowTabFragment("消息", false);
				refresh();
			}
		}
	}
}
