// Stand-in for the RongCloud IM kit's conversation screen: shows the conversation its Uri names
// (targetId, title) from RongIM's in-memory store, each message under its sender's name from the
// user-info provider, with a send box that adds to it; redraws while shown when the store changes.
// Built in code, no resources.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * setUri must run before the fragment resumes, because refresh reads mTargetId; the kit listener
 * is registered only between onResume and onPause; and each refresh that runs rebuilds the whole
 * list and clears that target's unread count, so just showing a conversation marks it read.
 */
public class ConversationFragment extends Fragment implements RongIM.OnKitChangeListener {

	private String mTargetId;
	private String mTargetTitle;
	private ArrayAdapter<String> mAdapter;

	public ConversationFragment() {
	}

	public void setUri(Uri uri) {
		mTargetId = uri.getQueryParameter("targetId");
		mTargetTitle = uri.getQueryParameter("title");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		ListView list = new ListView(getActivity());
		mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(mAdapter);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout row = new LinearLayout(getActivity());
		final EditText input = new EditText(getActivity());
		row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(getActivity());
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				if (text.length() == 0)
					return;
				if (RongIM.getInstance() == null || RongIM.getInstance().sendMessage(mTargetId, text) == null) {
					Toast.makeText(getActivity(), "聊天未连接", Toast.LENGTH_SHORT).show();
					return;
				}
				input.setText("");
				refresh();
			}
		});
		row.addView(send);
		root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (RongIM.getInstance() != null)
			RongIM.getInstance().addKitChangeListener(this);
		refresh();
	}

	@Override
	public void onPause() {
		if (RongIM.getInstance() != null)
			RongIM.getInstance().removeKitChangeListener(this);
		super.onPause();
	}

	@Override
	public void onKitChange() {
		if (isResumed())
			refresh();
	}

	private void refresh() {
		RongIM im = RongIM.getInstance();
		if (im == null || mAdapter == null)
			return;
		mAdapter.clear();
		for (Message msg : im.getMessages(mTargetId)) {
			UserInfo sender = im.getUserInfo(msg.getSenderUserId());
			mAdapter.add((sender != null ? sender.getName() : msg.getSenderUserId()) + "：" + msg.getContent());
		}
		im.clearUnread(mTargetId);
	}
}
