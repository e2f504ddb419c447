/*
 * Shows a consultant information screen. It inflates the information layout and binds its views,
 * then on view creation sends a getFieldCommentInfo request whose reply arrives in onPostExecute
 * under request ID 144. The fragment also listens to back-stack changes so it can restore its
 * title when it becomes the top entry again. The listener and view bindings made during view
 * creation are undone in onDestroyView.
 */
package com.dalnetra.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.dalnetra.R;
import com.dalnetra.data.AtmFieldUser;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.WebServiceListener;

public class FragmentConsultant extends BaseFragment implements WebServiceListener,FragmentManager.OnBackStackChangedListener {

    @InjectView(R.id.information_head)
    ImageView informationHead;

    @InjectView(R.id.information_name)
    TextView informationName;

    @InjectView(R.id.information_level_star1)
    ImageView informationLevelStar1;

    @InjectView(R.id.information_level_star2)
    ImageView informationLevelStar2;

    @InjectView(R.id.information_level_star3)
    ImageView informationLevelStar3;

    @InjectView(R.id.information_level_star4)
    ImageView informationLevelStar4;

    @InjectView(R.id.information_level_star5)
    ImageView informationLevelStar5;

    @InjectView(R.id.information_level_layout)
    LinearLayout informationLevelLayout;

    @InjectView(R.id.information_label_layout)
    LinearLayout informationLabelLayout;


    @InjectView(R.id.information_remark)
    TextView informationRemark;

    @InjectView(R.id.information_remark_layout)
    LinearLayout informationRemarkLayout;

    @InjectView(R.id.mListView)
    ListView mListView;

    @InjectView(R.id.txt_message_call)
    TextView txtMessageCall;

    @InjectView(R.id.txt_message_bar_chat)
    TextView txtMessageBarChat;

    @InjectView(R.id.message_bar_layout)
    LinearLayout messageBarLayout;

    public FragmentConsultant() {
        super(FragmentConsultant.class);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. ButterKnife then fills the @InjectView fields from this view.
        View view =  inflater.inflate(R.layout.fragment_information, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is registered here and removed in onDestroyView, so each view lifetime adds
        // it once.
        addOnBackStackChangedListener(this);
        mRequest.setInterface("getFieldCommentInfo");
        // onPostExecute switches on 144 to recognize this reply, so the two values must match.
        mHttpGetAsyncClient.setRequestAid(144);
        mHttpGetAsyncClient.initHttpClient(this, this);
        mHttpGetAsyncClient.execute(mRequest);
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(String content, int aid) {
        // A null content, or an ID other than 144, leaves the screen unchanged. "ATM1000" is the
        // only status code that leads to the content list being read.
        if(content!=null){
            switch (aid){
                case 144:
                    Data<AtmFieldUser> atmFieldUserData = mGson.fromJson(content,new TypeToken<Data<AtmFieldUser>>(){}.getType());
                    if (atmFieldUserData.getStatusCode().equals("ATM1000")){
                        java.util.List<AtmFieldUser> atmFieldUser = atmFieldUserData.getContent();

                    }
                    break;
                default:break;
            }
        }
    }

    @Override
    public void onBackStackChanged() {
        // isAdded guards getResources, which needs an attached fragment. The title is set only
        // when this fragment's TAG is at the top of the activity's back stack.
        if (isAdded() && mActivity.isOnBackStackTop(TAG)) {
            mActivity.onShowChildFragment(getResources().getString(R.string.my_gold_customer));
        }
    }

    @Override
    public void onDestroyView() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
