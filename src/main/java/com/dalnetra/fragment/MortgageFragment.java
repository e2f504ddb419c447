/*
 * Shows two inflated layouts in a swipeable pager, with a pair of buttons acting as tabs, and
 * keeps the buttons' selected state and text colors in step with the visible page whether the user
 * taps a button or swipes. Taps go through showPage, which moves the pager. Swipes arrive in the
 * page change listener, which restyles the buttons itself. While its view exists, the fragment
 * listens to the back stack, and when its own TAG is the top entry it asks the hosting activity to
 * show its header.
 */
package com.dalnetra.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.dalnetra.R;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.net.base.WebServiceListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MortgageFragment extends WebViewFragment implements WebServiceListener,
        View.OnClickListener, AdapterView.OnItemClickListener, FragmentManager.OnBackStackChangedListener,
        View.OnTouchListener {

    /**
     * Host activity cast in onAttach; the back-stack and page callbacks call into it, so they rely
     * on the fragment being attached to a MainActivity.
     */
    private MainActivity mActivity;

    public MortgageFragment() {
        super(MortgageFragment.class);
    }

    // views
    private Button mortgageLeft, mortgageRight;
    private ViewPager mViewPager;


    // ActivityPageState
    public static final int ACTIVITY_PAGE_ACTIVITY = 0;
    public static final int ACTIVITY_PAGE_NEWS = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered here and removed in onDestroyView, so back stack changes are only handled
        // while this view exists.
        getFragmentManager().addOnBackStackChangedListener(this);

        // Inflated with attachToRoot false because the framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.mortgage_layout, container,
                false);

        // init views
        mortgageLeft = (Button) view.findViewById(R.id.btn_mortgage_01);
        mortgageRight = (Button) view.findViewById(R.id.btn_mortgage_02);
        mViewPager = (ViewPager) view.findViewById(R.id.mortgage_view_pager);

        mortgageLeft.setOnClickListener(this);
        mortgageRight.setOnClickListener(this);

        // The two page views are built once per onCreateView; their order in this list fixes their
        // pager positions.
        List<View> views = new ArrayList<View>();
        View view1 = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_mortgage_one, null);
        View view2 = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_mortgage_two, null);

        views.add(view1);
        views.add(view2);
        mViewPager.setAdapter(new ActivityPagerAdapter(views));
        mViewPager.setOnPageChangeListener(new ActivityPagerChangeListener());
        // Styles the buttons for the first page; the pager already starts at position 0.
        showPage(ACTIVITY_PAGE_ACTIVITY);

        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        // With the root view swallowing touches (see onTouch), taps in empty areas do not fall
        // through to whatever lies beneath this fragment.
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);
    }
    private int y = 0;
    /**
     * Consumes all touches so they do not reach views underneath.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a MainActivity.
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so each visible period is timed.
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
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(String content, int aid) {
    }

    @Override
    public void onClick(View v) {
        // Unknown ids fall to default and leave the page unchanged.
        switch (v.getId()) {
            case R.id.btn_mortgage_01:
                showPage(ACTIVITY_PAGE_ACTIVITY);
                break;
            case R.id.btn_mortgage_02:
                showPage(ACTIVITY_PAGE_NEWS);
                break;
            default:

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    /**
     * Right-button callback handed to the activity together with the exit icon; its handler takes
     * no action.
     */
    private MainActivity.OnRightClickListener logoutListener = new MainActivity.OnRightClickListener() {

        @Override
        public void onRightClick() {
        }
    };

    @Override
    public void onBackStackChanged() {

        // The manager can be null when this callback runs while the fragment is not attached.
        if (getFragmentManager() != null
                && getFragmentManager().getBackStackEntryCount() > 0) {
            // Only the newest entry matters. For example, with three entries, index 2 is
            // inspected, and the header is set only if that entry's name equals this fragment's
            // TAG.
            FragmentManager.BackStackEntry entry = getFragmentManager().getBackStackEntryAt(
                    getFragmentManager().getBackStackEntryCount() - 1);
            if (TextUtils.equals(entry.getName(), TAG)) {
                // Restores the activity header for this screen each time its entry returns to the
                // top of the stack.
                mActivity.onShowChildFragment(getResources().getString(
                                R.string.mortgage_caculator), R.drawable.icon_exit,
                        "", logoutListener);
            }
        }


    }


    /**
     * Sets both buttons' selection and swaps their colors so the chosen one is WhiteSmoke and the
     * other color_main, then moves the pager; values other than the two constants do nothing.
     */
    private void showPage(int page) {

        switch (page) {
            case ACTIVITY_PAGE_ACTIVITY:
                mortgageLeft.setSelected(true);
                mortgageRight.setSelected(false);
                mortgageLeft.setTextColor(getResources().getColor(
                        R.color.WhiteSmoke));
                mortgageRight.setTextColor(getResources().getColor(
                        R.color.color_main));
                // When the position actually changes, setCurrentItem also triggers onPageSelected,
                // so the button styling is applied again there.
                mViewPager.setCurrentItem(0);
                break;
            case ACTIVITY_PAGE_NEWS:
                mortgageLeft.setSelected(false);
                mortgageRight.setSelected(true);
                mortgageLeft.setTextColor(getResources().getColor(
                        R.color.color_main));
                mortgageRight.setTextColor(getResources().getColor(
                        R.color.WhiteSmoke));
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }



    /**
     * Serves a fixed list of already-inflated views; each position maps to the view at that index,
     * and the view itself is the page's key object.
     */
    class ActivityPagerAdapter extends PagerAdapter {

        private List<View> mViews;

        public ActivityPagerAdapter(List<View> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Works because instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ViewPager pViewPager = ((ViewPager) container);
            // Adds the pre-built view; destroyItem removes the same instance, so a page can be
            // added again later without reinflating.
            pViewPager.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

    }

    /**
     * Keeps the button styling in sync when the user swipes instead of tapping.
     */
    class ActivityPagerChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            switch(position){
                case 0:
                    mortgageLeft.setSelected(true);
                    mortgageRight.setSelected(false);
                    mortgageLeft.setTextColor(getResources().getColor(
                            R.color.WhiteSmoke));
                    mortgageRight.setTextColor(getResources().getColor(
                            R.color.color_main));
                    break;
                // The second page also sets the activity header to the calculator title; the first
                // page does not touch the header.
                case 1:
                    mortgageLeft.setSelected(false);
                    mortgageRight.setSelected(true);
                    mortgageRight.setTextColor(getResources().getColor(
                            R.color.WhiteSmoke));
                    mortgageLeft.setTextColor(getResources().getColor(
                            R.color.color_main));
                    mActivity
                            .onShowChildFragment(getResources().getString(
                                    R.string.mortgage_caculator));
                    break;
            }
        }
    }
}
