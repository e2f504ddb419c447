/*
 * Shows the signed-in user's customers as a filterable list, grouped by status under seven header
 * tabs that each show a count. `onCreateView` binds the views and the search box, and
 * `onViewCreated` selects the All tab and starts the HTTP request. `onPostExecute` replaces the
 * master list, re-sorts every client into status buckets, updates the counts and redraws. Every
 * redraw goes through `updateDatas`, which takes the bucket chosen by `mCurrentType` and filters
 * it by the text in `mCurrName`. Two title-bar listeners swap each other to open and close the
 * search bar, and `onBackStackChanged` restores whichever one matches `isSearching` when the
 * fragment is on top again.
 */
package com.dalnetra.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.CustomerListAdapter;
import com.dalnetra.data.ClientInfoVO;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import android.animation.Animator;

import java.util.ArrayList;
import java.util.List;

/**
 * Beyond the view callbacks, it receives HTTP results as a `WebServiceListener` and back-stack
 * changes from the fragment manager.
 */
public class MyCustomerFragment extends BaseFragment implements
        View.OnClickListener,
        FragmentManager.OnBackStackChangedListener,
        WebServiceListener,
        AdapterView.OnItemClickListener {

  /**
   * These values only select which bucket `updateDatas` shows; `onclick` sets them and
   * `mCurrentType` holds the current one.
   */
  private static final int TYPE_ALL = 0;
  private static final int TYPE_SHENHE = 1;
  private static final int TYPE_YUEFANG = 2;
  private static final int TYPE_DAOFANG = 3;
  private static final int TYPE_CHENGJIAO = 4;
  private static final int TYPE_CHONGDIE = 5;
  private static final int TYPE_INVAID = 6;// 无效
  @InjectView(R.id.search_bar_input)
  EditText mSearchInput;
  @InjectView(R.id.search_bar_cancel)
  TextView mSearchCancel;
  @InjectView(R.id.home_search_layout)
  LinearLayout mSearchLayout;
  @InjectView(R.id.home_all_layout)
  LinearLayout mAllLayout;
  @InjectView(R.id.home_self_layout)
  LinearLayout mSelfLayout;
  @InjectView(R.id.home_new_layout)
  LinearLayout mNewLayout;
  @InjectView(R.id.home_appo_layout)
  LinearLayout mAppoLayout;
  @InjectView(R.id.home_visit_layout)
  LinearLayout mVisitLayout;
  @InjectView(R.id.home_deal_layout)
  LinearLayout mDealLayout;
  @InjectView(R.id.home_invaid_layout)
  LinearLayout mInvaidLayout;
  @InjectView(R.id.home_all_arrow)
  ImageView mAllArrow;
  @InjectView(R.id.home_self_arrow)
  ImageView mSelfArrow;
  @InjectView(R.id.home_new_arrow)
  ImageView mNewArrow;
  @InjectView(R.id.home_appo_arrow)
  ImageView mAppoArrow;
  @InjectView(R.id.home_visit_arrow)
  ImageView mVisitArrow;
  @InjectView(R.id.home_deal_arrow)
  ImageView mDealArrow;
  @InjectView(R.id.home_invaid_arrow)
  ImageView mInvaidArrow;

  @InjectView(R.id.home_all_count)
  TextView home_all_count;
  @InjectView(R.id.invaid_count)
  TextView invaid_count;
  @InjectView(R.id.deal_count)
  TextView deal_count;
  @InjectView(R.id.appintment_count)
  TextView appintment_count;
  @InjectView(R.id.wait_count)
  TextView wait_count;
  @InjectView(R.id.visitor_count)
  TextView visitor_count;
  @InjectView(R.id.repeat_count)
  TextView repeat_count;

  @InjectView(R.id.home_list_view)
  ListView mListView;

  private boolean mLoading;

  /**
   * Records whether the search bar is open, so that `onBackStackChanged` can put back the matching
   * title-bar button after a child fragment is popped.
   */
  private boolean isSearching;

  /**
   * Holds the search text. It is null until the first text change, and null or empty means no
   * filtering.
   */
  private String mCurrName;

  /**
   * Replaced by reference with the parsed response on each successful refresh, so other code
   * should not keep the old list object.
   */
  List<ClientInfoVO> mAllClientList = new ArrayList<ClientInfoVO>();

  /**
   * The status buckets hold references to the same `ClientInfoVO` objects as `mAllClientList`.
   * They are cleared and rebuilt together in `onPostExecute`.
   */
  List<ClientInfoVO> mWaitClientList = new ArrayList<ClientInfoVO>();
  List<ClientInfoVO> mRepeatClientList = new ArrayList<ClientInfoVO>();
  List<ClientInfoVO> mAppointMentClientList = new ArrayList<ClientInfoVO>();
  List<ClientInfoVO> mVistorClientList = new ArrayList<ClientInfoVO>();
  List<ClientInfoVO> mDealClientList = new ArrayList<ClientInfoVO>();

  List<ClientInfoVO> mInvaidClientList = new ArrayList<ClientInfoVO>();

  private int mCurrentType = TYPE_ALL;

  public MyCustomerFragment() {
    super(MyCustomerFragment.class);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Passing `false` leaves attaching the view to the fragment manager; attaching here as well
    // would add the view twice.
    View mView = inflater.inflate(R.layout.fragment_home, container, false);
    // Every bound field is null until this line, so the listener setup below must come after it.
    ButterKnife.inject(this, mView);
    mSearchInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

      // Each keystroke shows or hides the cancel button, stores the text and re-filters the tab
      // currently shown. Typing "13" then "138" rebuilds the list twice, the second time narrower.
      @Override public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence.length() == 0) {
          mSearchCancel.setVisibility(View.GONE);
        } else {
          mSearchCancel.setVisibility(View.VISIBLE);
        }
        mCurrName = charSequence.toString();
        updateDatas();
      }

      @Override public void afterTextChanged(Editable editable) {}
    });

    mSearchCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Clearing the text fires `onTextChanged` with length 0, which hides this button and
        // restores the unfiltered list.
        mSearchInput.setText("");
      }
    });

    // The search bar starts hidden, and only `searchClickListener` makes it visible.
    mSearchLayout.setVisibility(View.GONE);

    return mView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The listener is removed again in `onDestroyView`.
    addOnBackStackChangedListener(this);
    // 初始化数据
    mAllLayout.performClick();
    refreshData();
    mListView.setOnItemClickListener(this);
  }

  /**
   * Does nothing while `mApp.mUser` is null, so the lists and counts keep their previous contents.
   * The user id goes into the path (id 42 gives "extdata/myclientforext/42"), and aid 143 comes
   * back in `onPostExecute` to choose the parsing branch.
   */
  public void refreshData() {
    if (mApp.mUser != null) {
      HttpGetAsyncClient client = new HttpGetAsyncClient(mActivity, this, this);
      Request request = new Request();
      request.setInterface(String.format("extdata/myclientforext/%s", mApp.mUser.getId()));
      client.setRequestAid(143);
      client.execute(request);
    }
  }

  @Override
  public void onPreExecute() {}

  @Override
  public void onPostExecute(String content, int aid) {
    // A null body returns early, leaving all lists, counts and the shown adapter as they were.
    if (content == null) {
      return;
    }
    switch (aid) {
      case 143:
        // The anonymous `TypeToken` subclass keeps the generic `ClientInfoVO` element type, which
        // plain `Data.class` would lose.
        Data<ClientInfoVO> data = mGson.fromJson(content, new TypeToken<Data<ClientInfoVO>>() {}.getType());
        // Only this status code counts as success; any other code leaves the previous data on
        // screen.
        if (data.getStatusCode().equals("ATM1000")) {
          mAllClientList.clear();
          mWaitClientList.clear();
          mRepeatClientList.clear();
          mAppointMentClientList.clear();
          mVistorClientList.clear();
          mDealClientList.clear();
          mInvaidClientList.clear();

          mAllClientList = data.getContent();

          // Because of the else-if chain, each client lands in at most one bucket, the first
          // matching substring in this order. A status matching none appears only under All, so
          // with 10 clients of which 2 match nothing, All shows 10 and the six bucket counts add
          // up to 8.
          for (int i = 0; i < mAllClientList.size(); i++) {
            if (mAllClientList.get(i).getCurrentstatusName().contains("待审")) {
              mWaitClientList.add(mAllClientList.get(i));
            } else if (mAllClientList.get(i).getCurrentstatusName().contains("重叠")) {
              // `data.getContent()` is the same list that `mAllClientList` now refers to, so this
              // adds the same element as the other branches.
              mRepeatClientList.add(data.getContent().get(i));
            } else if (mAllClientList.get(i).getCurrentstatusName().contains("约访")) {
              mAppointMentClientList.add(mAllClientList.get(i));
            } else if (mAllClientList.get(i).getCurrentstatusName().contains("到访")) {
              mVistorClientList.add(mAllClientList.get(i));
            } else if (mAllClientList.get(i).getCurrentstatusName().contains("成交")) {
              mDealClientList.add(mAllClientList.get(i));
            } else if (mAllClientList.get(i).getCurrentstatusName().contains("无效")) {
              mInvaidClientList.add(mAllClientList.get(i));
            }
          }
          int totalCount = mAllClientList.size();

          home_all_count.setText(String.valueOf(totalCount));
          wait_count.setText(String.valueOf(mWaitClientList.size()));
          repeat_count.setText(String.valueOf(mRepeatClientList.size()));
          appintment_count.setText(String.valueOf(mAppointMentClientList.size()));
          visitor_count.setText((String.valueOf(mVistorClientList.size())));
          deal_count.setText(String.valueOf(mDealClientList.size()));
          invaid_count.setText(String.valueOf(mInvaidClientList.size()));

          // Redraws the currently selected tab with the current search text, so a refresh keeps
          // both the tab and the filter.
          updateDatas();
        }
        break;

      default:
        break;
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  @OnClick({
    R.id.home_all_layout, R.id.home_self_layout, R.id.home_new_layout, R.id.home_appo_layout, R.id.home_visit_layout,
    R.id.home_deal_layout, R.id.home_invaid_layout
  }) public void onclick(View view) {
    // Resetting first makes sure only the tab chosen below ends up highlighted.
    resetTopView();
    // The tabs map to buckets as follows: self to the wait list, new to the appointment list, appo
    // to the visitor list, visit to the deal list, deal to the repeat list, and invaid to the
    // invalid list. This pairing comes from the `TYPE_*` values set here and the cases in
    // `updateDatas`.
    switch (view.getId()) {
      case R.id.home_all_layout:
        mCurrentType = TYPE_ALL;
        mAllLayout.setBackgroundDrawable(getResources().getDrawable(R.color.orange_2));
        mAllArrow.setVisibility(View.VISIBLE);
        updateDatas();
        break;
      case R.id.home_self_layout:
        mCurrentType = TYPE_SHENHE;
        mSelfLayout.setBackgroundDrawable(getResources().getDrawable(R.color.orange_2));
        mSelfArrow.setVisibility(View.VISIBLE);
        updateDatas();
        break;
      case R.id.home_new_layout:
        mCurrentType = TYPE_YUEFANG;
        mNewLayout.setBackgroundColor(getResources().getColor(R.color.orange_2));
        mNewArrow.setVisibility(View.VISIBLE);
        updateDatas();
        break;
      case R.id.home_appo_layout:
        mCurrentType = TYPE_DAOFANG;
        mAppoLayout.setBackgroundColor(getResources().getColor(R.color.orange_2));
        mAppoArrow.setVisibility(View.VISIBLE);
        updateDatas();
        break;
      case R.id.home_visit_layout:
        mCurrentType = TYPE_CHENGJIAO;
        mVisitLayout.setBackgroundColor(getResources().getColor(R.color.orange_2));
        mVisitArrow.setVisibility(View.VISIBLE);
        updateDatas();
        break;
      case R.id.home_deal_layout:
        mCurrentType = TYPE_CHONGDIE;
        mDealLayout.setBackgroundColor(getResources().getColor(R.color.orange_2));
        mDealArrow.setVisibility(View.VISIBLE);
        updateDatas();
        break;
      case R.id.home_invaid_layout:
        mCurrentType = TYPE_INVAID;
        mInvaidLayout.setBackgroundColor(getResources().getColor(R.color.orange_2));
        mInvaidArrow.setVisibility(View.VISIBLE);
        updateDatas();
        break;
    }
  }

  @Override
  public void onDestroyView() {
    // The listener is unregistered here so that later back-stack changes do not reach this
    // fragment after its view is gone.
    getFragmentManager().removeOnBackStackChangedListener(this);
    super.onDestroyView();
  }

  @Override
  public void onClick(View v) {
    System.out.println("11");
  }

  /**
   * Paints all seven tabs `color_red` and hides every arrow. `INVISIBLE`, unlike `GONE`, keeps
   * each arrow's space so the tabs do not shift when the selection moves.
   */
  private void resetTopView() {
    mAllLayout.setBackgroundColor(getResources().getColor(R.color.color_red));
    mSelfLayout.setBackgroundColor(getResources().getColor(R.color.color_red));
    mNewLayout.setBackgroundColor(getResources().getColor(R.color.color_red));
    mAppoLayout.setBackgroundColor(getResources().getColor(R.color.color_red));
    mVisitLayout.setBackgroundColor(getResources().getColor(R.color.color_red));
    mDealLayout.setBackgroundColor(getResources().getColor(R.color.color_red));
    mInvaidLayout.setBackgroundColor(getResources().getColor(R.color.color_red));
    mAllArrow.setVisibility(View.INVISIBLE);
    mSelfArrow.setVisibility(View.INVISIBLE);
    mNewArrow.setVisibility(View.INVISIBLE);
    mAppoArrow.setVisibility(View.INVISIBLE);
    mVisitArrow.setVisibility(View.INVISIBLE);
    mDealArrow.setVisibility(View.INVISIBLE);
    mInvaidArrow.setVisibility(View.INVISIBLE);
  }

  /**
   * Called on a tab click, on every search keystroke and after each successful response. Each call
   * builds a new adapter over a fresh filtered copy of one bucket, so the bucket lists themselves
   * are never changed here. An unknown `mCurrentType` leaves the current adapter in place.
   */
  public void updateDatas() {
    switch (mCurrentType) {
      case TYPE_ALL:
        CustomerListAdapter mAllListAdapter =
            new CustomerListAdapter(mActivity, this, getListAfterSearch(mAllClientList));
        mListView.setAdapter(mAllListAdapter);
        mAllListAdapter.notifyDataSetChanged();
        break;

      case TYPE_SHENHE:
        CustomerListAdapter waitRepeatListAdapter =
            new CustomerListAdapter(mActivity, this, getListAfterSearch(mWaitClientList));
        mListView.setAdapter(waitRepeatListAdapter);
        waitRepeatListAdapter.notifyDataSetChanged();
        break;
      case TYPE_YUEFANG:
        CustomerListAdapter appointMentAdapter =
            new CustomerListAdapter(mActivity, this, getListAfterSearch(mAppointMentClientList));
        mListView.setAdapter(appointMentAdapter);
        appointMentAdapter.notifyDataSetChanged();
        break;
      case TYPE_DAOFANG:
        CustomerListAdapter vistorAdapter =
            new CustomerListAdapter(mActivity, this, getListAfterSearch(mVistorClientList));
        mListView.setAdapter(vistorAdapter);
        vistorAdapter.notifyDataSetChanged();
        break;
      case TYPE_CHENGJIAO:
        CustomerListAdapter deaListAdapter =
            new CustomerListAdapter(mActivity, this, getListAfterSearch(mDealClientList));
        mListView.setAdapter(deaListAdapter);
        deaListAdapter.notifyDataSetChanged();
        break;
      case TYPE_CHONGDIE:
        CustomerListAdapter repeatListAdapter =
            new CustomerListAdapter(mActivity, this, getListAfterSearch(mRepeatClientList));
        mListView.setAdapter(repeatListAdapter);
        repeatListAdapter.notifyDataSetChanged();
        break;
      case TYPE_INVAID:
        CustomerListAdapter invalidListAdapter =
            new CustomerListAdapter(mActivity, this, getListAfterSearch(mInvaidClientList));
        mListView.setAdapter(invalidListAdapter);
        invalidListAdapter.notifyDataSetChanged();
        break;
      default:
        break;
    }
  }

  /**
   * Returns a new list and keeps the order of the input. An entry is kept when its name or mobile
   * number contains the text as a case-sensitive substring; for example, "138" keeps a client
   * whose phone is "13800001111". A null or empty query keeps every entry.
   */
  private List<ClientInfoVO> getListAfterSearch(List<ClientInfoVO> list) {
    // 按姓名或手机号过滤列表
    List<ClientInfoVO> result = new ArrayList<ClientInfoVO>();
    for (ClientInfoVO info : list) {
      if (mCurrName == null
          || mCurrName.length() == 0
          || info.getName().contains(mCurrName)
          || info.getMobilePhoneNumber().contains(mCurrName)) {
        result.add(info);
      }
    }
    return result;
  }

  /**
   * Clears the search text first, which restores the full list, then slides the bar out over 300
   * ms. The bar becomes `GONE` only when the animation ends. It then points the title-bar button
   * back at `searchClickListener`.
   */
  MainActivity.OnRightClickListener cancelListener = new MainActivity.OnRightClickListener() {
    @Override
    public void onRightClick() {
      mSearchInput.setText("");
      rope = YoYo.with(Techniques.SlideOutRight).duration(300).onEnd(new YoYo.AnimatorCallback() {
        @Override public void call(Animator animator) {
          mSearchLayout.setVisibility(View.GONE);
        }
      }).playOn(mSearchLayout);
      mActivity.onShowChildFragment(
          getResources().getString(R.string.my_customer),
          R.drawable.search_pressed,
          searchClickListener);
      isSearching = false;
    }
  };
  /**
   * Makes the bar visible before animating so the slide-in can be seen, then turns the title-bar
   * button into a cancel button wired to `cancelListener`. The two listeners hand control back and
   * forth this way.
   */
  MainActivity.OnRightClickListener searchClickListener = new MainActivity.OnRightClickListener() {
    @Override
    public void onRightClick() {
      mSearchLayout.setVisibility(View.VISIBLE);
      rope = YoYo.with(Techniques.SlideInRight).duration(300).playOn(mSearchLayout);
      mActivity.onShowChildFragment(getResources().getString(R.string.my_customer),
          getResources().getString(R.string.app_cancel), cancelListener);
      isSearching = true;
    }
  };

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onBackStackChanged() {
    // Back-stack callbacks can arrive while the fragment is detached, and `getResources` would
    // then throw, so this returns early.
    if (!isAdded()) {
      return;
    }
    // Acts only when this fragment is on top of the back stack, for example after the detail
    // fragment is popped. It then rebuilds the title-bar button to match `isSearching`.
    if (mActivity.isOnBackStackTop(TAG)) {
      if (isSearching) {
        mActivity.onShowChildFragment(getResources().getString(R.string.my_customer),
            getResources().getString(R.string.app_cancel), cancelListener);
      } else {
        mActivity.onShowChildFragment(getResources().getString(R.string.my_customer), R.drawable.search_pressed,
            searchClickListener);
      }
    }
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The item comes from the adapter, so the position indexes the filtered list on screen rather
    // than `mAllClientList`.
    ClientInfoVO clientInfoVO = (ClientInfoVO) parent.getAdapter().getItem(position);
    MyCustomerDetailFragment myCustomerDetailFragment = new MyCustomerDetailFragment();
    Bundle mBundle = new Bundle();
    // The detail fragment must read its argument under the same "clientInfoVO" key.
    mBundle.putParcelable("clientInfoVO", clientInfoVO);
    myCustomerDetailFragment.setArguments(mBundle);
    // `add` keeps this fragment beneath the detail fragment, and `addToBackStack` means Back pops
    // the detail and fires `onBackStackChanged` here. `commitAllowingStateLoss` also commits after
    // the state has been saved, and in that case the transaction can be lost on restore.
    getFragmentManager()
      .beginTransaction()
      .add(R.id.container, myCustomerDetailFragment)
      .addToBackStack(myCustomerDetailFragment.TAG)
      .commitAllowingStateLoss();
  }
}
