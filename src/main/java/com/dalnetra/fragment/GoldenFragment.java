/*
 * Shows a searchable list of field users fetched for the current city; in edit mode the user picks
 * one, otherwise a tap opens a detail screen. onViewCreated sends request 140, and onPostExecute
 * parses the reply, marks the user matching atmFieldUser as selected and calls updateData, which
 * filters mGoldenList by mCurrName and rebuilds the adapter. Selection toggles come back through
 * onSelectGold. The right-button listeners either post a message on mHandler that notifies
 * HomeFragment or push UploadDataConfirmFragment with the data stored by newInstance. isEditAble,
 * recordMent, isSearching and atmFieldUser together decide which title and right button
 * onBackStackChanged and onSelectGold show.
 */
package com.dalnetra.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.adpter.ItemGoldConsultantAdapter;
import com.dalnetra.data.Area;
import com.dalnetra.data.AtmClientInfo;
import com.dalnetra.data.AtmFieldUser;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.data.AtmProjectProperty;
import com.dalnetra.data.Manager;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GoldenFragment extends BaseFragment implements
        FragmentManager.OnBackStackChangedListener, WebServiceListener,
        AdapterView.OnItemClickListener, ItemGoldConsultantAdapter.onSelectGold,
        MainActivity.OnRightClickListener {

    @InjectView(R.id.golden_search_list)
    ListView mListView;

    /**
     * The chosen user. It is set by setSelectObject or onSelectGold, nulled in recordMent mode
     * when a selection is toggled off, and passed on to HomeFragment or UploadDataConfirmFragment.
     */
    AtmFieldUser atmFieldUser;

    List<Area> areaData;
    List<Area> houseArea;
    List<AtmProjectProperty> houseType;
    List<AtmProjectProperty> houseSinglePrice;
    List<AtmProjectProperty> houseTotalPrice;
    List<AtmHouseInfo> mTempData;
    Manager manager;
    AtmClientInfo atmClientInfo;

    /**
     * Full, unfiltered server list. It starts empty, so a filter before the reply arrives lists
     * nobody, and each successful reply replaces it wholesale.
     */
    List<AtmFieldUser> mGoldenList = new ArrayList<>();
    List<AtmFieldUser> mData;

    @InjectView(R.id.golden_search_layout)
    LinearLayout mSearchLayout;
    @InjectView(R.id.search_bar_input)
    EditText mSearchInput;
    @InjectView(R.id.search_bar_cancel)
    TextView mSearchCancel;

    private ItemGoldConsultantAdapter mAdapter;


    boolean isEditAble;
    /**
     * Whether the search bar is open outside edit mode. searchClickListener sets it,
     * cancelListener clears it, and updateData forces it true in edit mode.
     */
    private boolean isSearching;

    /**
     * Current search text. It stays null until the first edit, and null means no filtering.
     */
    private String mCurrName;

    /**
     * Chooses the right-button flow: false leads to Complete, which notifies HomeFragment, and
     * true leads to next step or jump, which open UploadDataConfirmFragment.
     */
    private boolean recordMent;

    /**
     * The lists start empty so the jump and preview listeners pass empty lists rather than null if
     * newInstance was never called; areaData and houseArea stay null until then.
     */
    public GoldenFragment() {
        super(GoldenFragment.class);
        houseType = new ArrayList<>();
        houseSinglePrice = new ArrayList<>();
        houseTotalPrice = new ArrayList<>();
        mTempData = new ArrayList<>();
    }

    /**
     * Creates nothing and returns nothing; it only stores the given references on this fragment
     * for later use by the jump and preview listeners.
     */
    public void newInstance(AtmClientInfo mAtmClientInfo, List<Area> areaData, Manager manager, List<AtmProjectProperty> houseType,
                            List<AtmProjectProperty> houseSinglePrice, List<AtmProjectProperty> houseTotalPrice, List<AtmHouseInfo> mTempData,
                            boolean isEditAble) {
        Bundle args = new Bundle();
        this.atmClientInfo = mAtmClientInfo;
        this.areaData = areaData;
        this.manager = manager;
        this.isEditAble = isEditAble;
        this.mTempData = mTempData;

        this.houseArea = areaData;
        this.houseType = houseType;
        this.houseSinglePrice = houseSinglePrice;
        this.houseTotalPrice = houseTotalPrice;

        // mTempData must not be null here because size() is called on it; an empty list is cleared
        // and a non-empty one is kept.
        if (mTempData.size() != 0) {
            this.mTempData = mTempData;
        } else {
            this.mTempData.clear();
        }

    }

    /**
     * Preselects a user; when the list arrives, onPostExecute flags the entry with the same id,
     * and onBackStackChanged picks its title from this value.
     */
    public void setSelectObject(AtmFieldUser atmFieldUser) {
        this.atmFieldUser = atmFieldUser;
    }

    public void setIsEditAble(boolean isEditAble) {
        this.isEditAble = isEditAble;
    }

    @Override
    public void addOnBackStackChangedListener(
            FragmentManager.OnBackStackChangedListener listener) {
        super.addOnBackStackChangedListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_golden_list, container, false);
        ButterKnife.inject(this, view);
        initHandler(mHandler);
        // Every keystroke shows or hides the cancel button and re-filters the list at once through
        // updateData.
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mSearchCancel.setVisibility(View.GONE);
                } else {
                    mSearchCancel.setVisibility(View.VISIBLE);
                }
                mCurrName = s.toString();
                updateData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged again, which hides this button and
                // refreshes the list.
                mSearchInput.setText("");
            }
        });

        // Hidden at first; updateData opens it in edit mode, and searchClickListener opens it
        // otherwise.
        mSearchLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Rebuilds the shown list from mGoldenList. A user is kept when the term is a substring of the
     * real name, the phone number or the name pinyin. The match is case-sensitive, as
     * String.contains is. Example: the term "138" keeps a user whose phone is "13800000000" even
     * when the name does not match. This must run after onCreateView, because it touches mListView
     * and mSearchLayout.
     */
    private void updateData() {
        List<AtmFieldUser> userList = new ArrayList<>();
        for (AtmFieldUser user : mGoldenList) {
            // Without a search term every user is listed
            if (mCurrName == null || (user.getRealname() != null && user.getRealname().contains(mCurrName)) || (user.getMobilePhoneNumber() != null && user.getMobilePhoneNumber().contains(mCurrName)) || (user.getRealNamePinyin() != null && user.getRealNamePinyin().contains(mCurrName))) {
                userList.add(user);
            }
        }
        // A new adapter replaces the old one on every call. userList holds the same objects as
        // mGoldenList, so selection flags set on mGoldenList appear in it.
        mAdapter = new ItemGoldConsultantAdapter(userList, mActivity, isEditAble, mApp);
        mAdapter.setonSelectGoldListener(this);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Edit mode always opens the search bar; otherwise the bar keeps whatever state
        // isSearching records.
        if (isEditAble) {
            mSearchLayout.setVisibility(View.VISIBLE);
            isSearching = true;
        }else {
            if (isSearching) {
                mSearchLayout.setVisibility(View.VISIBLE);
            } else {
                mSearchLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.addOnBackStackChangedListener(this);
        super.onViewCreated(view, savedInstanceState);
        mListView.setOnItemClickListener(this);
        HttpGetAsyncClient mHttpGetAsyncClient = new HttpGetAsyncClient(
                mActivity);
        // The aid is handed back to onPostExecute, which handles only 140.
        mHttpGetAsyncClient.setRequestAid(140);
        mHttpGetAsyncClient.initHttpClient(this, this);
        mRequest.setInterface("field/getAllFieldSysUserInfoForExt?");
        // Without city data on the activity, a fixed default city code is sent.
        if (mActivity.cityData != null) {
            mRequest.addParam("city", mActivity.cityData.getCityCode());
        } else {
            mRequest.addParam("city", "210200");
        }

        mHttpGetAsyncClient.execute(mRequest);

    }

    @Override
    public void onDestroyView() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
    }

    /**
     * Besides the base teardown, this resets the injected views, so mSearchLayout, mSearchInput,
     * mSearchCancel and mListView become null.
     */
    @Override
    public void onDestroyView(Fragment fragment) {
        super.onDestroyView(this);
        ButterKnife.reset(this);
    }

    @Override
    public void onBackStackChanged() {
        if (isAdded()) {
            if (mActivity.isOnBackStackTop(TAG)) {
                if (isEditAble) {
                    if (atmFieldUser != null) {
                        if (!recordMent) {
                            mActivity.onShowChildFragment(getResources().getString(R.string.golden), getResources().getString(R.string.btn_Complete), confrimClickListener);
                        } else {
                            if (atmFieldUser.isSelected()) {
                                mActivity.onShowChildFragment(getResources().getString(R.string.golden_select), 0, getResources().getString(R.string.app_nextstep), previewClickListener);
                            } else {
                                mActivity.onShowChildFragment(getResources().getString(R.string.golden_select), getResources().getString(R.string.golden_jump), jumpClickListener);
                            }
                        }
                    } else {
                        mActivity.onShowChildFragment(getResources().getString(R.string.golden), getResources().getString(R.string.golden_jump), jumpClickListener);
                    }
                } else {
                    // Outside edit mode the button mirrors the search state: cancel while
                    // searching, the search icon otherwise.
                    if (isSearching) {
                        mActivity.onShowChildFragment(getResources().getString(R.string.golden), getResources().getString(R.string.golden_cancel), cancelListener);
                    } else {
                        mActivity.onShowChildFragment(getResources().getString(R.string.golden), R.drawable.search_pressed, searchClickListener);
                    }
                }


            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap on a row does nothing here; selection arrives through onSelectGold
        // from the adapter.
        if (isEditAble) {
            AtmFieldUser item = (AtmFieldUser) parent.getAdapter().getItem(
                    position);
        } else {
            AtmFieldUser atmFieldUser = (AtmFieldUser) parent.getAdapter().getItem(
                    position);

            // The detail screen gets the user as the parcelable "atmFieldUser" with recommending
            // enabled. It is added over this one and put on the back stack, so Back returns to
            // this list. commitAllowingStateLoss lets the commit go through even after state is
            // saved.
            GodenInformationFragment godenInformationFragment = new GodenInformationFragment();
            Bundle args = new Bundle();
            args.putParcelable("atmFieldUser", atmFieldUser);
            godenInformationFragment.setArguments(args);
            godenInformationFragment.setRecommendAble(true);
            getFragmentManager().beginTransaction()
                    .add(R.id.container, godenInformationFragment)
                    .addToBackStack(godenInformationFragment.TAG)
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(String content, int aid) {
        // A null reply is ignored, and the list stays as it was.
        if (content != null) {
            switch (aid) {

                case 140:
                    Type t1 = new TypeToken<Data<AtmFieldUser>>() {
                    }.getType();
                    Data<AtmFieldUser> atmFieldUserData = mGson.fromJson(content,
                            t1);
                    // Only status "ATM1000" updates the list; any other status leaves the current
                    // list shown.
                    if (atmFieldUserData.getStatusCode().equals("ATM1000")) {
                        mGoldenList = atmFieldUserData.getContent();
                        // Exactly the entry whose id equals atmFieldUser's is flagged and every
                        // other flag is cleared; with no atmFieldUser, all flags are cleared.
                        for (AtmFieldUser user : mGoldenList) {
                            if (atmFieldUser != null && user.getId().equals(atmFieldUser.getId())) {
                                user.setIsSelected(true);
                            } else {
                                user.setIsSelected(false);
                            }
                        }
                        updateData();
                    }
                    break;
            }
        }
    }

    @Override
    public void onSelectGold(AtmFieldUser atmFieldUser) {
        this.atmFieldUser = atmFieldUser;
        boolean isSelect = false;
        for (int i = 0; i < mGoldenList.size(); i++) {
            if (mGoldenList.get(i).getId().equals(atmFieldUser.getId())) {
                if (!mGoldenList.get(i).isSelected()) {
                    isSelect = true;
                } else {
                    isSelect = false;
                }
                mGoldenList.get(i).setIsSelected(isSelect);
            } else {
                mGoldenList.get(i).setIsSelected(false);
            }
        }

        mAdapter.notifyDataSetChanged();
        if (!recordMent) {
            if (isSelect) {
                mActivity.onShowChildFragment(getResources().getString(R.string.golden_select), 0, getResources().getString(R.string.btn_Complete), confrimClickListener);
            } else {
                // With nothing selected and recordMent off, only the title is shown, so Complete
                // cannot be pressed.
                mActivity.onShowChildFragment(getResources().getString(R.string.golden_select));
            }
        } else {
            if (isSelect) {
                mActivity.onShowChildFragment(getResources().getString(R.string.golden_select), 0, getResources().getString(R.string.app_nextstep), previewClickListener);
            } else {
                // Deselecting in recordMent mode forgets the user, so jump passes null to
                // UploadDataConfirmFragment.
                this.atmFieldUser = null;
                mActivity.onShowChildFragment(getResources().getString(R.string.golden_select), 0, getResources().getString(R.string.golden_jump), jumpClickListener);
            }
        }

    }

    @Override
    public void onRightClick() {

    }

    public void setRecordMent(boolean isCheck) {
        this.recordMent = isCheck;
    }

    public boolean isRecordMent() {
        return recordMent;
    }

    /**
     * Handles what 2 from confrimClickListener: it forwards the user to HomeFragment as what 5 and
     * closes the soft keyboard if it is open.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    AtmFieldUser user = (AtmFieldUser) msg.obj;
                    Message message = new Message();
                    message.what = 5;
                    message.obj = user;
                    mApp.sendNotify(HomeFragment.class, message);
                    if (mActivity != null && mActivity.isImmActive()) {
                        mApp.getmActivity().closeInputMethod();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Posts the current user through mHandler rather than notifying directly, so the work runs on
     * a later pass of the handler's message loop instead of inside the click.
     */
    MainActivity.OnRightClickListener confrimClickListener = new MainActivity.OnRightClickListener() {
        @Override
        public void onRightClick() {
            Message message = new Message();
            message.what = 2;
            message.obj = atmFieldUser;
            mHandler.sendMessage(message);
        }
    };

    /**
     * Opens the upload confirmation over this screen with the data stored by newInstance and the
     * current user, which may be null; previewClickListener does the same.
     */
    MainActivity.OnRightClickListener jumpClickListener = new MainActivity.OnRightClickListener() {
        @Override
        public void onRightClick() {
            FragmentTransaction Transaction = getFragmentManager().beginTransaction();
            UploadDataConfirmFragment uploadDataConfirmFragment  = new UploadDataConfirmFragment();
            uploadDataConfirmFragment.newInstance(atmClientInfo, areaData, atmFieldUser, houseType, houseSinglePrice, houseTotalPrice, mTempData);
            Transaction.add(R.id.container, uploadDataConfirmFragment);
            Transaction.addToBackStack(UploadDataConfirmFragment.TAG);
            Transaction.commitAllowingStateLoss();
        }

    };

    /**
     * Clearing the text also refreshes the list through the text watcher; the button then returns
     * to the search icon.
     */
    MainActivity.OnRightClickListener cancelListener = new MainActivity.OnRightClickListener() {
        @Override
        public void onRightClick() {
            mSearchInput.setText("");
            mSearchLayout.setVisibility(View.GONE);
            mActivity.onShowChildFragment(getResources().getString(R.string.golden_select), R.drawable.search_pressed, searchClickListener);
            isSearching = false;
        }
    };
    /**
     * Opens the search bar and swaps the button to cancel, which undoes this through
     * cancelListener.
     */
    MainActivity.OnRightClickListener searchClickListener = new MainActivity.OnRightClickListener() {
        @Override
        public void onRightClick() {
            mSearchLayout.setVisibility(View.VISIBLE);
            mActivity.onShowChildFragment(getResources().getString(R.string.golden_select), getResources().getString(R.string.app_cancel), cancelListener);
            isSearching = true;
        }
    };

    MainActivity.OnRightClickListener previewClickListener = new MainActivity.OnRightClickListener() {
        @Override
        public void onRightClick() {
            FragmentTransaction Transaction = getFragmentManager().beginTransaction();
            UploadDataConfirmFragment uploadDataConfirmFragment  = new UploadDataConfirmFragment();
            uploadDataConfirmFragment.newInstance(atmClientInfo, areaData, atmFieldUser, houseType, houseSinglePrice, houseTotalPrice, mTempData);
            Transaction.add(R.id.container, uploadDataConfirmFragment);
            Transaction.addToBackStack(UploadDataConfirmFragment.TAG);
            Transaction.commitAllowingStateLoss();
        }

    };


}
