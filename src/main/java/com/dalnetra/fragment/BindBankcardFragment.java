/*
 * Form for binding a new bank card or editing a bound one, chosen by comparing the "title"
 * argument with the bind-card title. While typing, the card number is regrouped into blocks of
 * four digits separated by tabs. A res flag keeps this from reacting to its own setText or to
 * delete key presses. Submit checks that all three fields are filled, then sends an insert (aid
 * 132) or update (aid 142) request. onPostExecute takes the reply, pops the back stack, shows a
 * tip and notifies WalletFragment with what = 0. When this fragment's entry becomes the top of the
 * back stack, it asks the activity to show its title.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.AtmBankcardBindInfo;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.Result;
import com.dalnetra.net.base.WebServiceListener;

import java.net.URLEncoder;

public class BindBankcardFragment extends Fragment implements View.OnClickListener,
		FragmentManager.OnBackStackChangedListener, View.OnTouchListener, WebServiceListener {

	/**
	 * onBackStackChanged compares this with the top entry's name, so the title is only restored if
	 * the fragment was added to the back stack under this name.
	 */
	public static String TAG = BindBankcardFragment.class.getName();

	private EditText mNameInput;
	private EditText mNumberInput;
	private EditText mBankInput;
	private Button mSubmitBtn;

	private MainActivity mActivity;
	/**
	 * Mode switch: equal to the bind-card title means a new binding, any other value means edit
	 * mode with a "bindInfo" argument.
	 */
	private String tilteString;
	private AtmBankcardBindInfo mdata;
	/**
	 * One-shot gate for textWatcher. true means the next change is reformatted. false means the
	 * next change is skipped and the flag flips back to true. It is set to false before the
	 * watcher's own setText and when delete is pressed.
	 */
	private boolean res=true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getFragmentManager().addOnBackStackChangedListener(this);
		View rootView = inflater.inflate(R.layout.layout_bind_bankcard, container, false);
		mNameInput = (EditText) rootView.findViewById(R.id.bind_bankcard_name_input);
		mNumberInput = (EditText) rootView.findViewById(R.id.bind_bankcard_number_input);
		mBankInput = (EditText) rootView.findViewById(R.id.bind_bankcard_bank_input);
		mSubmitBtn = (Button) rootView.findViewById(R.id.bind_bankcard_submit);
		mNumberInput.addTextChangedListener(textWatcher);
		// Arguments and "title" must be present, or this throws a NullPointerException.
		tilteString=getArguments().getString("title");
		if(!tilteString.equals("绑定银行卡")){
			mSubmitBtn.setText("修改");
			// Edit mode expects "bindInfo" to hold an AtmBankcardBindInfo; its fields prefill the
			// inputs with the cursor at the end.
			AtmBankcardBindInfo bindInfo=(AtmBankcardBindInfo) getArguments().get("bindInfo");
			mNameInput.setText(bindInfo.getBankCardUser());
			mNameInput.setSelection(mNameInput.getText().length());
			
			mNumberInput.setText(bindInfo.getBankCardNo());
			mNumberInput.setSelection(mNumberInput.getText().length());
			
			mBankInput.setText(bindInfo.getBankName());
			mBankInput.setSelection(mBankInput.getText().length());
			
		}
		mNumberInput.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// On a delete key press, res is cleared so the following text change is not
				// regrouped; returning false still lets the deletion happen.
				if(keyCode== KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)   {
					res=false;
		        }
				
				return false;
			}
		});
		mSubmitBtn.setOnClickListener(this);
		return rootView;
	}
	
	
	
	private TextWatcher textWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Example: typing "123456789" rebuilds the text as "1234\t5678\t9". The i < length-1
			// check stops a trailing tab, so "12345678" becomes "1234\t5678". The setText below
			// fires onTextChanged again; res is false by then, so that call only resets it to
			// true.
			if(res){
				//先去掉所有制表符，然后每4位添加一次制表符
		        String str = s.toString().replace("\t", "");
		        StringBuilder sb = new StringBuilder();
		        for(int i = 0 ; i < str.length() ; i++){
		            sb.append(str.charAt(i));
		            if((i + 1) % 4 == 0 && i< str.length()-1){
		                sb.append("\t");
		            }
		        }
		        res=false;
		        mNumberInput.setText(sb.toString());
		        mNumberInput.setSelection(sb.length());
			}else{
				res=true;
			}
			
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	/**
	 * Consumes touches on the root view (set in onViewCreated) so they do not fall through to
	 * views underneath.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Removes the listener added in onCreateView, when the manager is still reachable.
		if (getFragmentManager() != null) {
			getFragmentManager().removeOnBackStackChangedListener(this);
		}
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_bankcard_submit:
			String name = mNameInput.getText().toString();
			String cardnumber = mNumberInput.getText().toString();
			String bankname = mBankInput.getText().toString();
			// Checks run in order name, number, bank; the first empty field shows a tip and
			// nothing is sent.
			if (name.length() == 0) {
				MainApplication.getApplicationInstance().onShowTipDialog("请输入持卡人姓名！");
			} else if (cardnumber.length() == 0) {
				MainApplication.getApplicationInstance().onShowTipDialog("请输入银行卡号！");
			} else if (bankname.length() == 0) {
				MainApplication.getApplicationInstance().onShowTipDialog("请输入银行名称！");
			} else {
				final Request request;
				request = new Request();
				// The aids set below, 132 for insert and 142 for update, are the two cases handled
				// in onPostExecute.
				HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this,this);
				if(tilteString.equals("绑定银行卡")){
					mdata=new AtmBankcardBindInfo();
					httpGetAsyncClient.setRequestAid(132);
					request.setInterface("myInfo/insertAtmBankcardBindInfo?");
					mdata.setBankCardUserId(MainApplication.getApplicationInstance().mUser.getId());
				}else{
					mdata = (AtmBankcardBindInfo) getArguments().getSerializable("bindInfo");
					httpGetAsyncClient.setRequestAid(142);
					request.setInterface("myInfo/updateAtmBankcardBindInfo?");
					mdata.setId(mdata.getId());
				}
				try {
					// Tabs added by the grouping are stripped from the number, and the name and
					// bank are URL-encoded as UTF-8. If encoding throws, the exception is printed
					// and the request is still sent.
					mdata.setBankCardNo(mNumberInput.getText().toString().replace("\t", ""));
					mdata.setBankCardUser(URLEncoder.encode(mNameInput.getText().toString(), "UTF-8"));
					mdata.setBankName(URLEncoder.encode(mBankInput.getText().toString(), "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				request.setObj(mdata);
				
				httpGetAsyncClient.execute(request);
			}
			break;
		}
	}

	@Override
	public void onBackStackChanged() {
		// An empty or unreachable back stack leaves the title unchanged.
		if (getFragmentManager() == null
				|| getFragmentManager().getBackStackEntryCount() <= 0)
			return;
		FragmentManager.BackStackEntry backStackEntryAt = getFragmentManager()
				.getBackStackEntryAt(
						getFragmentManager().getBackStackEntryCount() - 1);

		if (TAG.equals(backStackEntryAt.getName())) {// Fragment会自动调用此方法
			mActivity.onShowChildFragment(tilteString);
		}
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(String str, int requestTag) {
		switch (requestTag) {
		case 132:// 绑定银行卡
			if (str != null) {
				Result<AtmBankcardBindInfo> data = (Result<AtmBankcardBindInfo>) mActivity.mGson.fromJson(
						str, new TypeToken<Result<AtmBankcardBindInfo>>() {
						}.getType());
				mdata = data.getContent();
				if (getFragmentManager() != null) {
					getFragmentManager().popBackStack();
				}
				MainApplication.getApplicationInstance().onShowTipDialog("恭喜您,绑定成功！");
				Message message=new Message();
				message.what=0;
				MainApplication.getApplicationInstance().sendNotify(WalletFragment.class, message);
			} else {
				MainApplication.getApplicationInstance().onShowTipDialog("绑定失败！");
			}
			break;
		case 142:// 修改绑定银行卡
			if (str != null) {
				if (getFragmentManager() != null) {
					getFragmentManager().popBackStack();
				}
				MainApplication.getApplicationInstance().onShowTipDialog("恭喜您,修改成功！");
				Message message=new Message();
				message.what=0;
				MainApplication.getApplicationInstance().sendNotify(WalletFragment.class, message);
			} else {
				MainApplication.getApplicationInstance().onShowTipDialog("修改失败！");
			}
			break;
		}

	}

}
