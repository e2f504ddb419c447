/*
 * Shows the user's wallet: points and bonus from the current user, plus bank card details fetched
 * from the server. Taps open the bank card, points and bonus screens. refresh fills the two values
 * and sends an HTTP GET for the bank card bind info, and onPostExecute parses the reply and fills
 * the bank rows. refresh runs when the view is created, when the back stack's top entry is named
 * TAG, and when the handler given to the application receives message 0. ButterKnife binds the
 * view fields in onCreateView and clears them in onDestroyView, so refresh and onPostExecute check
 * them for null.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.AtmBankcardBindInfo;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WalletFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,WebServiceListener,View.OnTouchListener{
	public WalletFragment() {
		super(WalletFragment.class);
	}
	/**
	 * Holds the first record of the last successful bind-info reply. It is passed to the bind
	 * screen as bindInfo when a card is already shown.
	 */
	private AtmBankcardBindInfo mAtmBankcardBindInfo;
	@InjectView(R.id.my_wallet_layout_bank_name)
	TextView myWalletLayoutBankName;
	@InjectView(R.id.my_wallet_layout_bank_number)
	TextView myWalletLayoutBankNumber;
	@InjectView(R.id.txt_btn_plus)
	TextView txtBtnPlus;
	@InjectView(R.id.rel_my_info_header)
	RelativeLayout relMyInfoHeader;
	@InjectView(R.id.rel_my_walet_01)
	RelativeLayout relMyWalet01;
	@InjectView(R.id.img_my_wallet_01)
	ImageView imgMyWallet01;
	@InjectView(R.id.my_wallet_layout_integral_value)
	TextView myWalletLayoutIntegralValue;
	@InjectView(R.id.txt_my_wallet_02)
	TextView txtMyWallet02;
	@InjectView(R.id.myInterger)
	LinearLayout myInterger;
	@InjectView(R.id.img_my_wallet_02)
	ImageView imgMyWallet02;
	@InjectView(R.id.my_wallet_layout_bonus_value)
	TextView myWalletLayoutBonusValue;
	@InjectView(R.id.txt_my_wallet_04)
	TextView txtMyWallet04;
	@InjectView(R.id.myPoint)
	LinearLayout myPoint;
	
	/**
	 * Lets code outside the fragment trigger refresh by sending message 0 to this handler, which
	 * onAttach gives to the application; other message codes are ignored.
	 */
	Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                refresh();
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getFragmentManager().addOnBackStackChangedListener(this);
        View view = inflater.inflate(R.layout.my_wallet_layout, container, false);
        // Binds the @InjectView fields; they stay set until ButterKnife.reset runs in
        // onDestroyView.
        ButterKnife.inject(this, view);
        return view;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity;
        MainApplication.getApplicationInstance().initHandler(
                WalletFragment.class, mHandler);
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
   public boolean onTouch(View v, MotionEvent event) {
       return true;
   }
   
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
	   view.setOnTouchListener(this);
       super.onViewCreated(view, savedInstanceState);
       
       relMyInfoHeader.setOnClickListener(this);
       myInterger.setOnClickListener(this);
       myPoint.setOnClickListener(this);
       refresh();
   }
    
    public void refresh() {
    	// Needs a logged-in user and a bound view. The handler or the back-stack listener can call
    	// this after onDestroyView, when the fields are null.
    	if(mApp.mUser!=null && myWalletLayoutIntegralValue != null){
        	// Appending an empty string turns the numeric point and bonus values into text.
        	myWalletLayoutIntegralValue.setText(MainApplication.getApplicationInstance().getCurrentUser().getPoint()+"");
        	myWalletLayoutBonusValue.setText(MainApplication.getApplicationInstance().getCurrentUser().getBonus()+"");
        	
        	Request request = new Request();
            HttpGetAsyncClient httpGetAsyncClient = new HttpGetAsyncClient(mActivity, this);
            // The request id 134 comes back to onPostExecute as its aid argument.
            httpGetAsyncClient.setRequestAid(134);
            // The user id fills the %s, so user 42 requests myInfo/getBankcardBindInfo/42.
            request.setInterface(String.format("myInfo/getBankcardBindInfo/%s", mApp.mUser.getId()));
            httpGetAsyncClient.execute(request);
    	}
    }
    
    @Override
	public void onDestroyView() {
		super.onDestroyView();
		getFragmentManager().removeOnBackStackChangedListener(this);
		// Nulls the injected fields; refresh and onPostExecute check for this to skip work once
		// the view is gone.
		ButterKnife.reset(this); 
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.rel_my_info_header:
				Bundle bundle = new Bundle();
				BindBankcardFragment bindFragment = new BindBankcardFragment();
				// An empty bank name means no card is shown, since onPostExecute clears it when
				// the reply has no records, so the bind title is used. Otherwise the update title
				// is used and the current record is passed along.
				if(myWalletLayoutBankName.getText().toString().length()==0){
					bundle.putString("title", getResources().getString(R.string.bindbankcard));
				}else{
					bundle.putString("title", getResources().getString(R.string.updatebankcard));
					bundle.putSerializable("bindInfo", mAtmBankcardBindInfo);
				}
				bindFragment.setArguments(bundle);
				getFragmentManager()
						.beginTransaction()
						.add(R.id.container, bindFragment)
						.addToBackStack(BindBankcardFragment.TAG)
						.commit();
				break;
			case R.id.myInterger:
	            MyIntegralFragment myIntegralFragment = new MyIntegralFragment();
	            mActivity.getSupportFragmentManager().beginTransaction().add(R.id.container,myIntegralFragment)
	            .addToBackStack(MyIntegralFragment.TAG)
	            .commitAllowingStateLoss();
	            break;
			case R.id.myPoint:
				MyBonusFragment myBonusFragment = new MyBonusFragment();
				getFragmentManager().beginTransaction().add(R.id.container,myBonusFragment)
				.addToBackStack(myBonusFragment.TAG).commitAllowingStateLoss();
				break;
		}
	}
    
    @Override
    public void onBackStackChanged() {
        // Runs only when the top back-stack entry's name is TAG, compared by reference with ==. It
        // then restores the wallet title and reloads the values through refresh.
        if(getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0 && (getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount()-1).getName()) == TAG) {
            mActivity.onShowChildFragment(getResources().getString(R.string.my_wallet));
            refresh();
        }
    }

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(String content, int aid) {
		// A null reply or a destroyed view skips the update entirely.
		if(null != content && myWalletLayoutBankName != null) {
			Gson mGson = new Gson();
			Data<AtmBankcardBindInfo> resultData = mGson.fromJson(content,
					new TypeToken<Data<AtmBankcardBindInfo>>() {
					}.getType());
			// Only status code ATM1000 updates the view; any other code leaves it unchanged.
			if(resultData.getStatusCode().equals("ATM1000")) {
				List<AtmBankcardBindInfo> data  = resultData.getContent();
				if(data.size()>0){
					// Only the first record is used, and showing a card hides the plus button.
					mAtmBankcardBindInfo = data.get(0);
					myWalletLayoutBankName.setVisibility(View.VISIBLE);
					myWalletLayoutBankName.setText(data.get(0).getBankName());
					myWalletLayoutBankNumber.setText(data.get(0).getBankCardNo());
					txtBtnPlus.setVisibility(View.GONE);
				}else{
					// With no records, the name is cleared so onClick treats the card as unbound,
					// and the number field shows a prompt.
					myWalletLayoutBankName.setText("");				
					myWalletLayoutBankNumber.setText("点击绑定银行卡");
				}
			}
		}
	}

	@Override
	public void onPreExecute() {
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Nothing is loaded on pull; the refresh indicator is closed at once.
		refreshView.onRefreshComplete();
	}
	
	/**
	 * Pager adapter over a fixed list of views. Each page's key object is its own view, so
	 * isViewFromObject can compare by identity.
	 */
	public class NewsPagerAdapter extends PagerAdapter {
    	List<View> list = new ArrayList<View>();  
		public 	NewsPagerAdapter(ArrayList<View> list) {
			// Keeps the caller's list itself and replaces the empty list created at the field.
			this.list = list;
		}
        /** 
         * 销毁position位置的界面 
         */  
        @Override  
        public void destroyItem(ViewGroup container, int position, Object object) {
        	ViewPager pViewPager = ((ViewPager)container); 
            pViewPager.removeView(list.get(position));
        }
        @Override  
        public boolean isViewFromObject(View view, Object object) {
        	return view == object;
        }
        @Override  
        public int getCount() {
        	return  list.size();
        }
        /** 
         * 初始化position位置的界面
         */   
        @Override  
        public Object instantiateItem(View container, int position) {  
            ViewPager pViewPager = ((ViewPager)container);
            // Adds the page view to the pager and returns it as the key that destroyItem and
            // isViewFromObject later receive.
            pViewPager.addView(list.get(position));
            return list.get(position);  
        }  
        @Override  
        public void restoreState(Parcelable state, ClassLoader loader) {  
        }  
        @Override  
        public Parcelable saveState() {  
            // No state is saved, so restoreState has nothing to read back.
            return null;  
        }  
        @Override  
        public void startUpdate(View container) {  
        }
    }
}
