/*
 * Shows a list of visit records in a ListView and opens a detail fragment for a tapped record.
 * newInstance stores the records in a static field, onViewCreated wraps that field in the inner
 * adapter, and getView fills one reused row per record through a ViewHolder. Tapping a row adds a
 * detail fragment on top in the shared container and pushes it onto the back stack. The back-stack
 * listener is registered in onCreateView and removed in onDestroyView, and it sets the activity
 * title back when the top entry is named after this fragment.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.base.BaseAdapter;
import com.dalnetra.data.ClientDetailVisitVO;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.AMapUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class VistorDetailListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,View.OnTouchListener,FragmentManager.OnBackStackChangedListener,
        WebServiceListener,MainActivity.OnRightClickListener {
    public static final String TITLE = "到访记录";
    private MainActivity mActivity;
  	private ListView mListView;
	/**
	 * Static, so it is shared by every instance: the most recent newInstance call decides what any
	 * instance shows the next time its view is created.
	 */
	public static List<ClientDetailVisitVO> visitedList;
	public VistorDetailListFragment() {
		super(VistorDetailListFragment.class);
	}
	
	 /**
	  * No arguments bundle is set; the records reach the fragment only through the static field.
	  * This must run before the view is created, or the adapter is built from whatever list was
	  * stored last, or null if none was ever stored.
	  */
	 public static VistorDetailListFragment newInstance(List<ClientDetailVisitVO> visitedLists) {
		 VistorDetailListFragment fragment = new VistorDetailListFragment();
		 visitedList = visitedLists;
	        return fragment; 
	}
	 
	  @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
		    // Registered here and removed in onDestroyView, so the listener lives only as long as
		    // the view.
		    getFragmentManager().addOnBackStackChangedListener(this);
	        View newsLayout = inflater.inflate(R.layout.upload_list_layout, container, false);
	        mListView = (ListView) newsLayout.findViewById(R.id.list_contacts);
	        mListView.setOnItemClickListener(this);
	        
	        return newsLayout;
	    }
	  
	  @Override
	    public void onViewCreated(View view, Bundle savedInstanceState) {
		 
		    view.setOnTouchListener(this);
	        super.onViewCreated(view, savedInstanceState);
	        @SuppressWarnings("unused")
			Bundle bundle = getArguments();
	        Gson mGson = new Gson();
	        // mActivity is set in onAttach, which runs before onViewCreated, so the adapter gets
	        // the host activity as its context.
	        VistorDetailAdapter  areaAdapter = new VistorDetailAdapter(visitedList,mActivity);
	        mListView.setAdapter(areaAdapter);
	        areaAdapter.notifyDataSetChanged();
	        
	    }
	  
	  /**
	   * Returning true consumes every touch on the root view, so taps do not fall through to
	   * fragments lying under this one in the container that added fragments share.
	   */
	  @Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	   
	  @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        // A host that is not a MainActivity makes this cast throw ClassCastException.
	        mActivity = (MainActivity)activity;
	    }
	    
	    @Override
	    public void onResume() {
	    	super.onResume();
	    	// Starts page tracking under TAG; onPause ends it with the same TAG.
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
	    public void onDetach() {
	        super.onDetach();
	    }
	    
	    @Override
	    public void onStop() {
	        super.onStop();
	    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
        	
        }
    }
    
    public class VistorDetailAdapter extends BaseAdapter<ClientDetailVisitVO,MainActivity> {

		public VistorDetailAdapter(List<ClientDetailVisitVO> mData,
				MainActivity mCtx) {
			super(mData, mCtx);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row is inflated only when the ListView offers no recycled view. Its child
			// lookups are cached in a ViewHolder stored as the view's tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.list_appointment_item,null);
				viewHolder = new ViewHolder();

				viewHolder.txtStatusType = (TextView) convertView.findViewById(R.id.txt_statusType);
				viewHolder.textType = (TextView) convertView
						.findViewById(R.id.appointment_item_index_text);
				viewHolder.index = (TextView) convertView
						.findViewById(R.id.appointment_item_index);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.appointment_item_manager_name);
				viewHolder.memo = (TextView) convertView
						.findViewById(R.id.appointment_item_remark);
				viewHolder.manager = (TextView) convertView
						.findViewById(R.id.appointment_item_manager_name);
				viewHolder.updateTime = (TextView) convertView
						.findViewById(R.id.appointment_item_date);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			ClientDetailVisitVO mClientDetailVisitVO = mData.get(position);
			// Numbering is 1-based: the record at position 0 shows 1.
			viewHolder.index.setText(String.valueOf(position + 1));
			viewHolder.textType.setText("次到访");
			viewHolder.txtStatusType.setText("到访于");
			viewHolder.manager.setText("案场经理：" + mClientDetailVisitVO.getSysUserName());
			// Calling toString on the memo means a record with a null memo throws
			// NullPointerException here; a null create time likewise fails at longValue below.
			viewHolder.memo.setText(mClientDetailVisitVO.getMemo().toString());
			viewHolder.updateTime.setText(AMapUtil.convertToTime(mClientDetailVisitVO.getCreateTime().longValue(), ""));
			
			
			return convertView;
		}
		
	}
    
    static class ViewHolder {
		public TextView textType, index, title, memo, manager,updateTime,txtStatusType;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View parent, int position,
			long id) {
		FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();
        // The item comes from the adapter, so it is the same record the row shows. position + 1 is
        // passed so the detail screen uses the row's 1-based number.
        ClientDetailVisitVO vo =  (ClientDetailVisitVO)adapterView.getAdapter().getItem(position);
        VistorDetailFragment mVistorDataoFragment = VistorDetailFragment.newInstance(vo,position+1);
        tx.add(R.id.container,mVistorDataoFragment);
        tx.addToBackStack(VistorDetailFragment.TAG);
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state, but then the transaction is not kept if that state is restored.
        tx.commitAllowingStateLoss();
	}
	@Override
	public void onBackStackChanged() {
		// Acts only when the back stack is non-empty and the top entry's name is TAG. The names
		// are compared with ==, so a match depends on both being the same String reference.
		if(getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0 && (getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount()-1).getName()) == TAG) {
            mActivity.onShowChildFragment(VistorDetailListFragment.TITLE);
        }
	}
	@Override
	public void onPreExecute() {
		
	}
	@Override
	public void onPostExecute(String content, int aid) {
		switch (aid) {
		case 0: {
			break;
		}
		}
	}
	
	@Override
	public void onRightClick() {
		
	}
}
