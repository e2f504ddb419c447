/*
 * Shows ClientInfoVO records as rows with name, status badge, update time, phone, first house type
 * and prices, a call button and, for some statuses, either remaining days or a loot button.
 * getView recycles rows through a CustomerListHolder whose views ButterKnife injects. It picks the
 * badge colour and remaining-day display from the numeric status code, then wires click listeners
 * on every bind. The loot button sends an HTTP GET through HttpGetAsyncClient. On reply, it asks
 * the owning MyCustomerFragment to refresh before reporting the result. setData swaps the list and
 * notifies observers so the list redraws.
 */
package com.dalnetra.adpter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.dalnetra.MainApplication;
import com.dalnetra.R;
import com.dalnetra.data.AtmClientRequireInfo;
import com.dalnetra.data.ClientInfoVO;
import com.dalnetra.fragment.MyCustomerFragment;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.JSONResponseData;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.TimeUtils;
import com.dalnetra.utils.ToastUtil;

import java.util.Date;
import java.util.List;

public class CustomerListAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<ClientInfoVO> mDatas;
    /**
     * The fragment whose refreshData() runs after each loot request returns.
     */
    MyCustomerFragment mFragment;

    public CustomerListAdapter(Activity activity, MyCustomerFragment fragment, List<ClientInfoVO> datas) {
        this.mActivity = activity;
        this.mDatas = datas;
        this.mFragment = fragment;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Replaces the list reference rather than copying into the old list. notifyDataSetChanged then
     * makes the attached list view call getCount and getView again.
     */
    public void setData(List<ClientInfoVO> list) {
        this.mDatas = list;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerListHolder holder;
        if (convertView == null) {
            // Inflation and holder creation happen only for a fresh row. The holder goes into the
            // tag so recycled rows reuse its injected views.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_customer_item, null);
            holder = new CustomerListHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (CustomerListHolder) convertView.getTag();
        }

        final ClientInfoVO client = (ClientInfoVO) getItem(position);

        holder.mName.setText(client.getName());
        holder.mStatus.setText(client.getCurrentstatusName());

        // The status code is a string parsed to int, so a non-numeric code throws
        // NumberFormatException. Codes 4, 5, 6 and 8 show the remaining-day frame, and the other
        // codes from 0 to 11 hide it. The badge is orange for 0 to 4, red for 5, blue for 6, green
        // for 7 and gray for 8 to 11. For example, code 5 gives a red badge and then the
        // remaining-days or loot view. Every case sets both badge and frame because a recycled row
        // still carries the previous client's state.
        switch (Integer.parseInt(client.getCurrentstatusCode())) {
            case 0:
                holder.mStatus.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_rounded_rectangle_solid_orange2));
                hideRemainday(holder);
                break;
            case 1:
                holder.mStatus.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_rounded_rectangle_solid_orange2));
                hideRemainday(holder);
                break;
            case 2:
                holder.mStatus.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_rounded_rectangle_solid_orange2));
                hideRemainday(holder);
                break;
            case 3:
                holder.mStatus.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_rounded_rectangle_solid_orange2));
                hideRemainday(holder);
                break;
            case 4:
                holder.mStatus.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_rounded_rectangle_solid_orange2));
                showRemainday(holder, client);
                break;
            case 5:
                holder.mStatus.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_rounded_rectangle_solid_red));
                showRemainday(holder, client);
                break;
            case 6:
                holder.mStatus.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_rounded_rectangle_solid_blue2));
                showRemainday(holder, client);
                break;
            case 7:
                holder.mStatus.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_rounded_rectangle_solid_green));
                hideRemainday(holder);
                break;
            case 8:
                holder.mStatus.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_rounded_rectangle_solid_gray));
                showRemainday(holder, client);
                break;
            case 9:
                holder.mStatus.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_rounded_rectangle_solid_gray));
                hideRemainday(holder);
                break;
            case 10:
                holder.mStatus.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_rounded_rectangle_solid_gray));
                hideRemainday(holder);
                break;
            case 11:
                holder.mStatus.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bg_rounded_rectangle_solid_gray));
                hideRemainday(holder);
                break;
        }

        // A null timestamp clears the time text.
        if (client.getUpdateTimestamp() != null) {
            // The non-null Long is taken as epoch milliseconds for Date and then formatted by
            // TimeUtils.
            holder.mTime.setText(TimeUtils.format(new Date(client.getUpdateTimestamp())));
        }
        else {
            holder.mTime.setText("");
        }
        holder.mPhone.setText(client.getMobilePhoneNumber());

        //类型
        if (client.getHouseTypeList().size() > 0 && client.getHouseTypeList().get(0) != null && client.getHouseTypeList().get(0).getPropertyContent() != null) {
            // Only the first entry of each property list is shown. An empty list, a null first
            // entry or null content clears the text, so a recycled row never keeps old values. The
            // lists themselves must be non-null. The same check repeats for unit price and total
            // price.
            holder.mHouseType.setText(client.getHouseTypeList().get(0).getPropertyContent());
        }
        else {
            holder.mHouseType.setText("");
        }
        //单价
        if (client.getHousePriceList().size() > 0 && client.getHousePriceList().get(0) != null && client.getHousePriceList().get(0).getPropertyContent() != null) {
            holder.mHouseSinglePrice.setText(client.getHousePriceList().get(0).getPropertyContent());
        }
        else {
            holder.mHouseSinglePrice.setText("");
        }
        //总价
        if (client.getHouseTotalList().size() > 0 && client.getHouseTotalList().get(0) != null && client.getHouseTotalList().get(0).getPropertyContent() != null) {
            holder.mHouseTotalPrice.setText(client.getHouseTotalList().get(0).getPropertyContent());
        }
        else {
            holder.mHouseTotalPrice.setText("");
        }

        //call
        holder.mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's final client, so a tap dials the number of the
                // row as last bound. ACTION_CALL dials at once and needs the CALL_PHONE
                // permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + client.getMobilePhoneNumber().toString()));
                mActivity.startActivity(intent);
            }
        });

        return convertView;
    }

    private void showRemainday(LinearLayout layout, TextView text, ClientInfoVO client) {
        text.setText("" + client.getRemainingDays());
        layout.setVisibility(View.VISIBLE);

    }

    private void showRemainday(CustomerListHolder holder, final ClientInfoVO client) {
        // Positive remaining days show the count and hide the loot layout; for example, 3 days
        // sets the text to "3". Zero or negative days swap the two and offer the loot button
        // instead. INVISIBLE rather than GONE keeps each layout's space inside the frame.
        if (client.getRemainingDays() > 0) {
            holder.mRemaindayText.setText("" + client.getRemainingDays());
            holder.mRemaindayLayout.setVisibility(View.VISIBLE);
            holder.mLootLayout.setVisibility(View.INVISIBLE);
        }
        else {
            holder.mRemaindayLayout.setVisibility(View.INVISIBLE);
            holder.mLootLayout.setVisibility(View.VISIBLE);
            // The listener is set again on every bind, so a tap always refers to the client
            // currently shown in this row.
            holder.mLootButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Request req = new Request();
                    // The path carries the logged-in uid, the client id and then the mobile
                    // number. For example, uid 7 and client id 42 give
                    // atmclientinfo/getDuplicatedClient/7/42/ followed by the phone number.
                    req.setInterface(String.format("atmclientinfo/getDuplicatedClient/%s/%s/%s", MainApplication.getApplicationInstance().getUid(), client.getId(), client.getMobilePhoneNumber()));
                    HttpGetAsyncClient client = new HttpGetAsyncClient(mActivity, new WebServiceListener() {
                        @Override
                        public void onPreExecute() {

                        }

                        @Override
                        public void onPostExecute(String content, int aid) {
                            // The fragment refreshes on every reply, including a null content,
                            // before the result is looked at.
                            mFragment.refreshData();

                            if (content != null) {
                                Gson gson = new Gson();
                                JSONResponseData jsonResponseData = gson.fromJson(content, JSONResponseData.class);
                                // The status code must be non-null. A code equal to ATM1000 opens
                                // the application's tip dialog, and any other code shows the
                                // server's message as a toast.
                                if (jsonResponseData.getStatusCode().equals("ATM1000")) {
                                    MainApplication.getApplicationInstance().onShowTipDialog("恭喜您，抢客成功！");
                                }
                                else {
                                    ToastUtil.show(mActivity, jsonResponseData.getMessage());
                                }
                            }

                        }
                    });
                    // execute sends the request asynchronously. The result arrives later through
                    // onPostExecute above.
                    client.execute(req);
                }
            });
        }

        // The frame is shown in both branches, which undoes hideRemainday from an earlier bind of
        // the same recycled row.
        holder.mRemaindayFrame.setVisibility(View.VISIBLE);
    }

    private void hideRemainday(CustomerListHolder holder) {
        // INVISIBLE hides the frame but keeps its space in the row layout.
        holder.mRemaindayFrame.setVisibility(View.INVISIBLE);
    }

    /**
     * Static, so it holds no reference to the adapter. Its package-private fields are filled by
     * ButterKnife during construction.
     */
    static class CustomerListHolder {
        @InjectView(R.id.customer_item_name)
        TextView mName;
        @InjectView(R.id.customer_item_status)
        TextView mStatus;
        @InjectView(R.id.customer_item_time)
        TextView mTime;
        @InjectView(R.id.customer_item_telephone)
        TextView mPhone;
        @InjectView(R.id.customer_item_type)
        TextView mHouseType;
        @InjectView(R.id.customer_item_singleprice)
        TextView mHouseSinglePrice;
        @InjectView(R.id.customer_item_totalprice)
        TextView mHouseTotalPrice;
        @InjectView(R.id.customer_item_tag_layout)
        LinearLayout mTagLayout;
        @InjectView(R.id.customer_item_remainday_frame_layout)
        FrameLayout mRemaindayFrame;
        @InjectView(R.id.customer_item_remainday_layout)
        LinearLayout mRemaindayLayout;
        @InjectView(R.id.customer_item_remainday)
        TextView mRemaindayText;
        @InjectView(R.id.customer_item_call)
        ImageView mCall;
        @InjectView(R.id.customer_item_remainday_loot_layout)
        LinearLayout mLootLayout;
        @InjectView(R.id.customer_item_remainday_loot_button)
        Button mLootButton;

        public CustomerListHolder(View view) {
            // Must receive the inflated list_customer_item view, so that every @InjectView id is
            // found; a missing id makes injection throw.
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Returns the adapter's own list reference. Changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<ClientInfoVO> getData() {
        return mDatas;
    }
}
