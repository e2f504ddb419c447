/*
 * Keeps app-wide session state (current user, login flag, cached push messages, favourites) and
 * lookup data from the server (an area tree and named property lists), and routes each HTTP
 * response it requests back through onPostExecute by request id. onCreate sets the singleton,
 * wires the RongIM chat client and the push agent, opens preferences, and fires requests for the
 * chat token, property lists and areas; their responses fill the fields that the lookup getters
 * read. A getter that finds its list null starts a new fetch and returns a fallback instead of
 * waiting. Login and logout write SharedPreferences, start follow-up requests and clear caches.
 * Other components register a Handler per class with initHandler and are reached through
 * sendNotify; badge counts add unread push messages to the chat client's unread total.
 */
package com.dalnetra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnetra.activity.MainActivity;
import com.dalnetra.data.Area;
import com.dalnetra.data.AtmExternalUser;
import com.dalnetra.data.AtmFieldUser;
import com.dalnetra.data.AtmHouseInfo;
import com.dalnetra.data.AtmProjectProperty;
import com.dalnetra.data.AtmPushMessageInfo;
import com.dalnetra.data.Manager;
import com.dalnetra.data.ProjectPropertyVO;
import com.dalnetra.db.DBHelper;
import com.dalnetra.fragment.LoadingFragment;
import com.dalnetra.fragment.MessageFragment;
import com.dalnetra.fragment.TalkFragment;
import com.dalnetra.net.base.Data;
import com.dalnetra.net.base.HttpGetAsyncClient;
import com.dalnetra.net.base.ImageLoader;
import com.dalnetra.net.base.JSONResponseData;
import com.dalnetra.net.base.Request;
import com.dalnetra.net.base.WebServiceListener;
import com.dalnetra.utils.ToastUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as listener for every HttpGetAsyncClient it creates, as the chat user-info provider and as
 * the chat receive listener, all registered in onCreate.
 */
public class MainApplication extends MultiDexApplication implements
        WebServiceListener, RongIM.UserInfoProvider, RongIMClient.OnReceiveMessageListener {
    /**
     * Page codes that callers store with setLastWantPage and read back with getLastWantPage; no
     * code here branches on them.
     */
    public final static int PAGE_NONE = 0;// 不想去哪里
    public final static int PAGE_MINE = 1;// 想去个人中心
    public final static int PAGE_UPLOAD = 2;// 上传战绩
    public final static int PAGE_SHOP = 3;
    public final static int PAGE_MALL = 4;// 想去周边商铺
    public final static int PAGE_AVTIVITY = 5;
    public final static int PAGE_CUSTOMER = 6;
    public final static int PAGE_WALLET = 7;
    public final static int PAGE_MESSAGE = 8;
    public final static int PAGE_MAIN = 9;
    public final static int COLLECTION = 10;
    public final static int PAGE_HOME = 11;
    public final static int PAGE_DATA = 12;

    public HttpGetAsyncClient mHttpGetAsyncClient;
    /**
     * Set true by onLogin and false by onLogout; at startup checkLoginStatus derives it from
     * preferences.
     */
    public boolean isLogin = false;
    public boolean isCancel;
    public LoadingFragment mLoadingFragment;
    public AtmExternalUser mUser;
    /**
     * Static and shared, newest first: push arrivals insert at index 0, a request-120 response
     * replaces the whole list, and onLogout clears it.
     */
    public static List<AtmPushMessageInfo> PushStringCache = new ArrayList<>();// 推送消息缓存
    public List<Manager> managers;

    /**
     * Null until createSPHandler runs in onCreate; one editor is reused and committed after each
     * group of puts.
     */
    public SharedPreferences share;
    public SharedPreferences.Editor editor;
    private MainActivity mActivity;
    /**
     * Assigned at the start of onCreate, so getApplicationInstance returns null before that.
     */
    private static MainApplication mApplication;
    private DBHelper mDBHelper;

    public static Tencent mTencent;
    private String mDeviceToken;// 手机识别码
    /**
     * Overwritten by sendNotify with the handler it looked up last.
     */
    public Handler handler;
    private long mLastSendCodeTime = 0;
    /**
     * Keyed by fully qualified class name; registering a second handler for the same class
     * replaces the first.
     */
    private HashMap<String, Handler> handlers = new HashMap<String, Handler>();
    public ImageLoader mImageLoader = new ImageLoader(this);
    /**
     * Starts as an empty list rather than null, so before request 116 answers, the getters find no
     * group and return their fallback without refetching; their null branches run only if a
     * response's content was null.
     */
    private List<ProjectPropertyVO> mProjectPropertyList = new ArrayList<>();
    /**
     * Null until a request-115 response arrives; getters that see null start another fetch.
     */
    private List<Area> mAreaList;
    private int mLastWantPage;
    /**
     * Replaced by the request-139 response and cleared on logout.
     */
    public List<AtmHouseInfo> mFavouriteList = new ArrayList<>();

    /**
     * Set by connectedRongIM right after the connect call, before its callback reports success;
     * request 145 uses it to drop an existing session before reconnecting.
     */
    public boolean isConnected = false;
    Gson gson = new Gson();

    public void initHandler(Class name, Handler handler) {
        handlers.put(name.getName(), handler);
    }

    public MainActivity getmActivity() {
        return mActivity;
    }

    public void setmActivity(MainActivity mActivity) {
        this.mActivity = mActivity;
    }

    public static MainApplication getApplicationInstance() {
        return mApplication;
    }

    /**
     * Obtains the ORMLite helper on first use and then returns the same instance.
     */
    public DBHelper getDbHelper() {
        if (mDBHelper == null)
            mDBHelper = OpenHelperManager.getHelper(this, DBHelper.class);
        return mDBHelper;
    }

    /**
     * Returns false and sends nothing when no handler is registered for the class; otherwise the
     * message is queued on that handler's thread, not handled here.
     */
    public boolean sendNotify(Class name, Message msg) {
        boolean res = false;
        handler = handlers.get(name.getName());
        if (handler != null) {
            res = true;
            handler.sendMessage(msg);
        }
        return res;
    }

    private void startService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = (MainApplication) getApplicationContext();
        mController = UMServiceFactory.getUMSocialService("com.umeng.login");
        RongIM.init(this);
        RongIM.setUserInfoProvider(this, false);
        RongIM.setOnReceiveMessageListener(this);
        mTalkToken = null;
        // Registers this class's own handler under MainApplication's name so sendNotify can target
        // it.
        getApplicationInstance().initHandler(MainApplication.class, mHandler);
        // 创建sharedPreferences
        createSPHandler();
        startService();
        checkLoginStatus();// 检查用户是否是登录状态
        // mUser is still null here, so getUid yields 0 and the token is requested for uid "0";
        // onLogin asks again with the real id.
        startGetTalkToken(getUid() + "");
        mDeviceToken = UmengRegistrar.getRegistrationId(this);
        mPushAgent = PushAgent.getInstance(this);
        // Turns on the push agent's debug mode.
        mPushAgent.setDebugMode(true);
        // Every received push becomes an unread AtmPushMessageInfo; a "message_timestamp" extra is
        // read as seconds and scaled to milliseconds, e.g. "120" becomes 120000, else the current
        // time is used.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(Context context,
                                                    UMessage msg) {
                AtmPushMessageInfo newMsg = new AtmPushMessageInfo();
                newMsg.setRequestId(msg.msg_id);
                String curtime_str = msg.extra.get("message_timestamp");
                if (curtime_str != null)
                    newMsg.setUpdateTimestamp(Long.parseLong(curtime_str) * 1000);
                else
                    newMsg.setUpdateTimestamp(System.currentTimeMillis());
                newMsg.setMessage(msg.text);
                newMsg.setReadFlg(false);
                // Index 0 keeps the newest message first in the shared cache.
                PushStringCache.add(0, newMsg);
                // 未读消息变化时改变通知
                Intent intent = new Intent();
                // The unread-change broadcast goes out for every message, whether or not push is
                // enabled.
                intent.setAction("com.atm.action.NEW_PUSH_MESSAGE");
                sendBroadcast(intent);
                //设置了收到提示才走系统通知
                if (getApplicationInstance().getPushEnabled())
                    super.dealWithNotificationMessage(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        /**
         * 该Handler是在BroadcastReceiver中被调用，故
         * 如果需启动Activity，需添加Intent.FLAG_ACTIVITY_NEW_TASK
         * */
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // 启动app
                Intent mainIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                mainIntent.setPackage(null);
                // NEW_TASK is required because this runs from a receiver context with no activity
                // task.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
                // 发送广播给各个页面接收并处理
                Intent intent = new Intent();
                intent.setAction("com.atm.action.NOTIFY_CLICK_MESSAGE");
                intent.putExtra("AD", msg.extra.get("ad"));
                sendBroadcast(intent);
                super.dealWithCustomAction(context, msg);
            }

        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        startFindProjectProperty();// 查询项目属性
        startFindAreas();
    }
    /**
     * 商圈调用
     */
    public void startFindProjectProperty() {
        final int AID_FIND_PROJECT = 116;
        Request findProperty = new Request();
        findProperty.setInterface("projectProperty/findProjectProperty");
        HttpGetAsyncClient client =
                new HttpGetAsyncClient(this.getApplicationContext(), this);
        client.setRequestAid(AID_FIND_PROJECT);
        client.execute(findProperty);
    }

    /**
     * 商圈调用1
     */
    public void startFindAreas() {
        final int AID_FIND_AREA = 115;
        Request findAreas = new Request();
        findAreas.setInterface("projectProperty/findValidArea");
        HttpGetAsyncClient client =
                new HttpGetAsyncClient(this.getApplicationContext(), this);
        client.setRequestAid(AID_FIND_AREA);
        client.execute(findAreas);
    }

    /**
     * 调用得到推送消息
     */
    public void startGetPushMsg() {
        HttpGetAsyncClient client = new HttpGetAsyncClient(this, this);
        client.setRequestAid(120);
        Request request = new Request();
        request.setInterface("myInfo/getPushMessageInfoForExt/");
        request.appendUrl(String.valueOf(this.getUid()));
        request.appendUrl(File.separator);
        request.appendUrl("ext");
        client.execute(request);
    }

    /**
     * Nothing is sent while the push registration id is null; otherwise request 145 carries device
     * token, user type "ext" and the given uid in the query string.
     */
    public void startGetTalkToken(String uid){
        String deviceToken = getDeviceToken();
        if(deviceToken!=null) {
            HttpGetAsyncClient client = new HttpGetAsyncClient(this, this);
            int aid = 145;
            client.setRequestAid(aid);
            Request request = new Request();
            request.setInterface(String.format("myInfo/getUserOnlineToken?deviceToken=%s&userType=%s&userId=%s", deviceToken, "ext", uid));
            client.execute(request);
        }
    }

    /**
     * 更新未读消息角标，返回未读推送消息数
     */
    public int updatePushMessageBadge() {
        int total = 0;
        int pushCount = 0;
        if (PushStringCache.size() != 0) {
            for (AtmPushMessageInfo msg : PushStringCache) {
                if (msg.getReadFlg() == false) {
                    pushCount++;
                }
            }
        }
        RongIM rongInstance = RongIM.getInstance();
        if(rongInstance!=null) {
            RongIMClient client = rongInstance.getRongIMClient();
            if(client!=null)
                total = client.getTotalUnreadCount();
        }
        MainActivity.showBadge(pushCount+total);
        return pushCount;
    }

    /**
     * Same badge total as updatePushMessageBadge, using getNonReadMsgCount for the push part and
     * returning nothing.
     */
    public void updateBadgeState(){
        int total = 0;
        RongIM rongInstance = RongIM.getInstance();
        if(rongInstance!=null) {
            RongIMClient client = rongInstance.getRongIMClient();
            if(client!=null)
                total = client.getTotalUnreadCount();
        }
        MainActivity.showBadge(total + getNonReadMsgCount());
    }
    /**
     * 得到未读的推送消息
     */
    public int getNonReadMsgCount() {
        int count = 0;
        for(AtmPushMessageInfo msg : PushStringCache) {
            if(!msg.getReadFlg()) {
                count++;
            }
        }
        return count;
    }

    // 创建sharedPreferences
    private void createSPHandler() {
        share = getSharedPreferences("houseagent", Context.MODE_PRIVATE);
        editor = share.edit();
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Returns 0 when no user is set or the user has no id, so request paths built from it use "0".
     */
    public long getUid() {
        return mUser == null || mUser.getId() == null ? 0 : mUser.getId();
    }

    public void onChangePhone(String newPhone) {
        // 保存修改后的登陆名
        editor.putString("user_name", newPhone);
        editor.commit();
    }

    /**
     * Saves the credentials before the login request, so onLogin can compare the stored user_name
     * with the returned user's phone number.
     */
    public void onBeforeLogin(String loginName, String loginPassword) {
        editor.putString("user_name", loginName);
        editor.putString("password", loginPassword);
        editor.commit();
    }

    /**
     * Marks the session live, then starts the follow-up requests: push list (120), device
     * registration (114), favourites (139) and chat token (145).
     */
    public void onLogin(AtmExternalUser user) {
        isLogin = true;
        mUser = user;
        // 自动登录用保存的手机号和密码，只在登录的正是该手机号的用户时开启
        editor.putBoolean("auto_login", user != null && share.getString("user_name", "").equals(user.getMobilePhoneNumber()));
        editor.commit();
        startGetPushMsg();// 开始获取推送消息列表
        saveChannelMess();// 登记设备token信息
        getFavoriteList();
        if (user != null && user.getId().toString() != null)
            startGetTalkToken(user.getId().toString());
    }

    /**
     * Sends request 139 for the current uid's collected houses; the response replaces
     * mFavouriteList.
     */
    private void getFavoriteList() {
        final int AID_GET_USER_SPECIALHOUSE_LIST = 139;
        HttpGetAsyncClient client =
                new HttpGetAsyncClient(this, this);
        client.setRequestAid(AID_GET_USER_SPECIALHOUSE_LIST);
        Request request = new Request();
        request.setInterface(String.format("myInfo/getCollectHouseInfo/%s", getApplicationInstance().getUid()));
        client.execute(request);
    }

    // ===基础调用===//
    public void saveChannelMess() {
        mDeviceToken = UmengRegistrar.getRegistrationId(this);
        Request request = new Request();
        request.setInterface("atmChannelMessage/saveChannelBaseMess?");
        request.addParam("deviceTokens", mDeviceToken);
        request.addParam("userType", "ext");
        request.addParam("userId", mUser.getId());
        request.addParam("deviceType", 0);
        HttpGetAsyncClient mHttpGetAsyncClient =
                new HttpGetAsyncClient(this, this);
        mHttpGetAsyncClient.setRequestAid(114);
        mHttpGetAsyncClient.execute(request);
    }

    /**
     * Unlike onLogin, registration enables auto login unconditionally.
     */
    public void onRegisterSuccess(String loginName, String loginPassword) {
        editor.putString("user_name", loginName);
        editor.putString("password", loginPassword);
        editor.putBoolean("auto_login", true);
        editor.commit();
    }

    /**
     * With a user present, asks the server to clear device tokens (request 121, which
     * onPostExecute does not handle), then ends the third-party session for type "0" or "1". The
     * user is cleared last because the request path and the third-party checks still read mUser.
     */
    public void onLogout() {
        isLogin = false;
        editor.putBoolean("auto_login", false);
        editor.commit();
        if(mUser!=null){
            HttpGetAsyncClient client =
                    new HttpGetAsyncClient(this, this);
            client.setRequestAid(121);
            Request request = new Request();
            request.setInterface(String.format("atmauth/cleanDeviceTokensForLogout/%s/%s",getApplicationInstance().getUid(),"ext"));
            client.execute(request);
            String id = mUser.getThirdPartyId();
            if(id!=null) {
                if (mUser.getThirdPartyType().equals("0")) {
                    // The toast appears only when the callback reports status 200; other codes
                    // pass silently.
                    mController.deleteOauth(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.SocializeClientListener() {
                        @Override
                        public void onStart() {

                        }
                        @Override
                        public void onComplete(int i, SocializeEntity socializeEntity) {
                            if (i == 200) {
                                ToastUtil.show(MainApplication.this, "微信退出成功");
                            }
                        }
                    });
                } else if (mUser.getThirdPartyType().equals("1")) {
                    mTencent.logout(this);
                }
            }
        }
        getApplicationInstance().mFavouriteList.clear();
        MainApplication.PushStringCache.clear();
        mUser = null;
    }

    /**
     * 得到推送消息是否启用
     *
     * @return
     */
    public boolean getPushEnabled() {
        return share.getBoolean("push_enabled", true);
    }

    /**
     * 设置推送消息是否启用
     */
    public void setPushEnabled(boolean enabled) {
        editor.putBoolean("push_enabled", enabled);
        editor.commit();
    }

    /**
     * These dialog helpers delegate to mActivity, so setmActivity must have been called first.
     */
    public void onShowExitDialog() {
        mActivity.showEixtDialog();
    }

    public void onShowTipDialog(String tip) {
        mActivity.showTipDialog(tip);
    }

    public void onShowTipDialog(String title, String tip) {
        mActivity.showTipDialog(title, tip);
    }

    public void onShowConfirmDialog(String title, DialogInterface.OnClickListener listener) {
        mActivity.showConfirmDialog(title, listener);
    }

    /**
     * Defaults to false when the key was never written.
     */
    public boolean isAutoLogin() {
        return share.getBoolean("auto_login", false);
    }

    /**
     * Prefers the logged-in user's number and falls back to the stored login name, or "" if none.
     */
    public String getPhoneNumber() {
        return mUser != null ? mUser.getMobilePhoneNumber() : share
                .getString("user_name", "");
    }

    public String getPassword() {
        return mUser != null ? mUser.getPassword()
                : share.getString("password", "");
    }

    /**
     * When "remembered" is true the stored login name wins over the user's name; otherwise the
     * result is the user's name, or "" with no user.
     */
    public String getUserName() {
        String result = "";
        if (share.getBoolean("remembered", false)) {
            result = share.getString("user_name", "");
        } else {
            if (mUser != null) {
                result = mUser.getName();
            }
        }
        return result;
    }

    public AtmExternalUser getCurrentUser() {
        return mUser;
    }

    /**
     * Login state counts as restored only when a non-empty "uid" and a true "remembered" flag are
     * both stored.
     */
    public void checkLoginStatus(){
        // 判断自动登录状态
        if (!share.getString("uid", "").equals("") && share.getBoolean("remembered", false))
        {
            isLogin = true;
        }
        else
        {
            isLogin = false;
        }
    }
    /**
     * 设置最近一次发送验证码请求时间
     */
    public void setLastSendCodeTime(long time) {
        this.mLastSendCodeTime = time;
    }

    /**
     * 得到最近一次发送验证码请求时间
     */
    public long getLastSendCodeTime() {
        return mLastSendCodeTime;
    }

    /**
     * 设置启动时想去哪里
     */
    public void setLastWantPage(int pageMine) {
        this.mLastWantPage = pageMine;
    }

    /**
     * 得到启动时想去哪里
     */
    public int getLastWantPage() {
        return mLastWantPage;
    }

    /**
     * 商圈调用2
     *
     */
    public List<AtmProjectProperty> getHouseTypePropertyList() {
        if(mProjectPropertyList != null){
            for(ProjectPropertyVO propertyList : mProjectPropertyList) {
                if(propertyList!=null&&propertyList.getName().equals("houseTypeList")){
                    for(int i=0;i<propertyList.getList().size();i++)
                    {
                        //初始化要这样来
                        propertyList.getList().get(i).setSelect(false);
                    }
                    return propertyList.getList();
                }
            }
        }else{
            startFindProjectProperty();
        }
        return null;
    }

    /**
     * 商圈调用3
     *
     */
    public List<AtmProjectProperty> getHouseUnitPriceList() {
        if(mProjectPropertyList == null){
            startFindProjectProperty();
        }else if(mProjectPropertyList != null){
            for(ProjectPropertyVO propertyList : mProjectPropertyList) {
                if (propertyList.getName().equals("unitPriceRangeList")) {
                    for(int i=0;i<propertyList.getList().size();i++)
                    {
                        //初始化要这样来
                        propertyList.getList().get(i).setSelect(false);
                    }
                    return propertyList.getList();

                }
            }

        }
        return null;

    }
    /**
     * 商圈调用4
     *
     */
    public List<AtmProjectProperty> getHouseTotalPriceList() {
        if(mProjectPropertyList != null){
            for(ProjectPropertyVO propertyList : mProjectPropertyList) {
                if (propertyList.getName().equals("totalPriceRange")) {
                    for(int i=0;i<propertyList.getList().size();i++)
                    {
                        //初始化要这样来
                        propertyList.getList().get(i).setSelect(false);
                    }
                    return propertyList.getList();

                }
            }
        }else{
            startFindProjectProperty();
        }
        return null;
    }


    /**
     * 商圈调用5
     *
     */
    public List<Area> getAreaList() {
        if(mAreaList == null){
            startFindAreas();
        }
        return mAreaList;
    }


    //得到地区实体类
    public Area getAreaEntityById(String sId) {
        Area mArea = new Area();
        if (mAreaList != null) {
            for (int i = 0; i < mAreaList.size(); i++) {
                Area area = mAreaList.get(i);
                if (area.getId() != null && String.valueOf(area.getId()).equals(sId)) {
                    return area;
                }
            }
        }
        return mArea;
    }

    /**
     * Collects the direct children: areas whose parent id, as a string, equals the given id; empty
     * when none match or areas are not loaded.
     */
    public List<Area> getAreaListById(String id){
        List<Area> mAreas = new ArrayList<Area>();
        if(mAreaList!=null) {
            for (int i=0;i<mAreaList.size();i++) {
                if (mAreaList.get(i).getpId()!=null&&String.valueOf(mAreaList.get(i).getpId()).equals(id)) {
                    mAreas.add(mAreaList.get(i));
                }
            }
        }
        return mAreas;
    }
    /**
     * The loop does not stop at a match, so with duplicate names the last one's id is returned; ""
     * when nothing matches.
     */
    public String getCityIDByName(String sCityName) {
        String sCityId = "";
        if (mAreaList != null) {
            for (int i = 0; i < mAreaList.size(); i++) {
                if (mAreaList.get(i).getArea() != null && mAreaList.get(i).getArea().equals(sCityName)) {
                    sCityId = String.valueOf(mAreaList.get(i).getId());
                }
            }

        }
        return sCityId;
    }



    //根据ID得到地区
        public String getAreaById(String sId){
        Long lId;
        try{
            lId = Long.parseLong(sId);
        }catch(Exception e){
            lId = (long) -1;
        }
        if(lId == -1){
            return "";
        }else{
            return getAreaById(lId);
        }
    }
    /**
     * Returns the fixed unknown-area label both when no id matches and while the area list is
     * still being fetched.
     */
    public String getAreaById(Long id){
        if(mAreaList != null){
            for(Area param : mAreaList){
                if(param.getId().equals(id)){
                    return param.getArea();
                }
            }
        }else{
            startFindAreas();
        }
        return "未知地区";
    }
    //根据地区名得到ID
    public Long getAreaIdByName(String name){
        Long id = (long) 0;
        if(mAreaList != null){
            for(Area param : mAreaList){
                if(param.getArea().equals(name)){
                    return param.getId();
                }
            }
        }else{
            startFindAreas();
        }
        return id;
    }

    /**
     * 通过ID得到户型
     */
    public String getHouseTypeById(String sId){
        Long lId;
        try{
            lId = Long.parseLong(sId);
        }catch(Exception e){
            lId = (long) -1;
        }
        if(lId == -1){
            return "";
        }else{
            return getHouseType(lId);
        }
    }
    /**
     * Searches only the "houseTypeList" group by pid and returns its display value, or the
     * unknown-type label.
     */
    public String getHouseType(long id){
        if(mProjectPropertyList != null){
            for(ProjectPropertyVO propertyList : mProjectPropertyList) {
                if (propertyList.getName().equals("houseTypeList")) {
                    for (AtmProjectProperty atmProperty : propertyList.getList()) {
                        if (atmProperty.getPid() == id) {
                            return atmProperty.getpValue();
                        }
                    }
                }
            }
        }else{
            startFindProjectProperty();
        }
        return "未知户型";
    }
    /**
     * Reverse of getHouseType: display value to pid, 0 when not found.
     */
    public Long getHouseTypeIdByName(String name){
        Long id = (long) 0;
        if(mProjectPropertyList != null){
            for(ProjectPropertyVO propertyList : mProjectPropertyList) {
                if (propertyList.getName().equals("houseTypeList")) {
                    for (AtmProjectProperty atmProperty : propertyList.getList()) {
                        if (atmProperty.getpValue().equals(name)) {
                            return atmProperty.getPid();
                        }
                    }
                }
            }
        }else{
            startFindProjectProperty();
        }
        return id;
    }
    //单价ID得到单价
    public String getUnitPriceById(String sId) {
        Long lId;
        try {
            lId = Long.parseLong(sId);
        } catch (Exception e) {
            lId = (long) -1;
        }
        if (lId == -1) {
            return "";
        } else {
            return getUnitPriceById(lId);
        }
    }

    /**
     * Matches pid within "unitPriceRangeList"; falls back to the unknown-price label.
     */
    public String getUnitPriceById(long id) {
        if (mProjectPropertyList != null) {
            for (ProjectPropertyVO propertyList : mProjectPropertyList) {
                if (propertyList.getName().equals("unitPriceRangeList")) {
                    for (AtmProjectProperty property : propertyList.getList()) {
                        if (property.getPid() == id) {
                            return property.getpValue();
                        }
                    }
                }
            }
        } else {
            startFindProjectProperty();
        }
        return "未知单价";
    }
    /**
     * 通过单价名称得到单价id
     */
    public Long getSinglePriceIdByName(String area) {
        if (mProjectPropertyList != null) {
            // 房源类型单价
            for (ProjectPropertyVO proList : mProjectPropertyList) {
                if (proList.getName().equals("unitPriceRangeList")) {
                    for (AtmProjectProperty param : proList.getList()) {
                        if (param.getpValue().equals(area)) {
                            return param.getPid();
                        }
                    }
                }
            }

        } else {
            startFindProjectProperty();
        }
        return (long) 0;
    }
    /**
     * Matches pid within "totalPriceRange"; falls back to the unknown-total label.
     */
    public String getTotalPriceById(long id){
        if(mProjectPropertyList != null){
            for(ProjectPropertyVO propertyList : mProjectPropertyList) {
                if (propertyList.getName().equals("totalPriceRange")) {
                    for (AtmProjectProperty atmProperty : propertyList.getList()) {

                        if (atmProperty.getPid() == id) {
                            return atmProperty.getpValue();
                        }
                    }
                }
            }
        }else{
            startFindProjectProperty();
        }
        return "未知总价";
    }

    /**
     * 根据面积名字得到面积id
     */
    public Long getSquareIdByName(String area) {
        if (mProjectPropertyList != null) {
            for (ProjectPropertyVO proList : mProjectPropertyList) {
                // 面积
                if (proList.getName().equals("architectureList")) {
                    for (AtmProjectProperty param : proList.getList()) {
                        if (param.getpValue().equals(area)) {
                            return param.getPid();
                        }
                    }
                }
            }

        } else {
            startFindProjectProperty();
        }
        return (long) 0;

    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(String jsonString, int aid) {
        switch (aid) {
            // A parse failure shows the raw response text in a toast on mActivity.
            case 102:// 登录
                if (jsonString != null) {
                    Gson gson = new Gson();
                    try {
                        com.dalnetra.net.base.Result<AtmExternalUser> atmExternalUserResult =
                                gson.fromJson(
                                        jsonString,
                                        new TypeToken<com.dalnetra.net.base.Result<AtmExternalUser>>() {
                                        }.getType());
                        if (atmExternalUserResult.getStatusCode().equals("ATM1000")) {
                            AtmExternalUser externaUser = atmExternalUserResult.getContent();
                            externaUser.setLoginType(0);
                            getApplicationInstance().onLogin(externaUser);
                            MobclickAgent.onEvent(mActivity, "login");
                        }
                    } catch (Exception e) {
                        Toast.makeText(mActivity, jsonString, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Only a non-success status is reported, using the server's message.
            case 114: // 提交渠道信息
                if (jsonString != null) {
                    JSONResponseData data = gson.fromJson(jsonString, JSONResponseData.class);
                    if (!data.getStatusCode().equals("ATM1000")) {
                        ToastUtil.show(this, gson.fromJson(jsonString, JSONResponseData.class)
                                .getMessage());
                    }
                }
                break;
            // After storing the areas, the call resets the unit-price select flags, or starts a
            // property fetch if that list is null; its return value is not used.
            case 115:
                if (jsonString != null) {
                    Gson gson = new Gson();
                    com.dalnetra.net.base.Result<List<Area>> areaResult = gson.fromJson(
                            jsonString,
                            new TypeToken<com.dalnetra.net.base.Result<List<Area>>>() {
                            }.getType());
                    if (areaResult.getStatusCode().equals("ATM1000")) {
                        mAreaList = areaResult.getContent();
                        getHouseUnitPriceList();
                    }
                }
                break;
            case 116: // 下载project property筛选条件（面积、户型等）
                if (jsonString != null) {
                    com.dalnetra.net.base.Result<List<ProjectPropertyVO>> responseData = gson
                            .fromJson(
                                    jsonString,
                                    new TypeToken<com.dalnetra.net.base.Result<List<ProjectPropertyVO>>>() {
                                    }.getType());
                    if (responseData.getStatusCode().equals("ATM1000")) {
                        mProjectPropertyList = responseData.getContent();
                    }
                }
                break;
            // The server list replaces the whole cache; MainActivity gets what=2 only when the
            // list is non-empty, and the badge is refreshed either way.
            case 120:// 下载推送列表
                if (jsonString != null) {
                    Gson gson = new Gson();
                    Data<AtmPushMessageInfo> result =
                            gson.fromJson(
                                    jsonString,
                                    new TypeToken<Data<AtmPushMessageInfo>>() {
                                    }.getType());
                    if (result.getStatusCode().equals("ATM1000")) {
                        PushStringCache = result.getContent();
                        if(PushStringCache.size()!=0) {
                            Message message = new Message();
                            message.what = 2;
                            sendNotify(MainActivity.class, message);
                        }
                        updatePushMessageBadge();
                    }

                }
                break;
            // Parses with MainActivity's shared Gson and replaces the favourites only on success.
            case 139:
                if(jsonString != null){
                    Data<AtmHouseInfo> mdata =
                            MainActivity.mGson.fromJson(jsonString, new TypeToken<Data<AtmHouseInfo>>() { } .getType());
                    if (mdata.getStatusCode().equals("ATM1000")) {
                        getApplicationInstance().mFavouriteList = mdata.getContent();
                    }
                }
                break;
            // The returned message is the chat token; an existing session is disconnected before
            // connecting with the new one.
            case 145:
                if(jsonString!=null) {
                    JSONResponseData mData = new Gson()
                            .fromJson(jsonString, JSONResponseData.class);
                    if (mData.getStatusCode().equals("ATM1000")) {
                        mTalkToken = mData.getMessage();
                        if (isConnected) {
                            RongIM.getInstance().disconnect(false);
                            isConnected = false;
                        }
                        connectedRongIM();
                    }
                }
                break;
            // Response to getUserInfo's lookup: parsed first as a field user, and on any exception
            // again as an external user; in both shapes the device tokens serve as the chat user
            // id in the refreshed cache entry.
            case 146:
                if(jsonString!=null) {
                    try {
                        com.dalnetra.net.base.Result<AtmFieldUser> mData = new Gson()
                            .fromJson(jsonString,
                                new TypeToken<com.dalnetra.net.base.Result<AtmFieldUser>>() { }.getType());
                        if (mData.getStatusCode().equals("ATM1000")) {
                            AtmFieldUser user = mData.getContent();
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.getDeviceTokens(), user.getRealname(), Uri.parse(user.getBaseProfileImage())));
                        }
                    }catch(Exception e){
                        try {
                            com.dalnetra.net.base.Result<AtmExternalUser> mData = new Gson()
                                    .fromJson(jsonString,
                                            new TypeToken<com.dalnetra.net.base.Result<AtmExternalUser>>() { }.getType());
                            if (mData.getStatusCode().equals("ATM1000")) {
                                AtmExternalUser user = mData.getContent();
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.getDeviceTokens(), user.getName(), Uri.parse(user.getBaseProfileImage())));
                            }

                        }catch(Exception f){
                            f.printStackTrace();
                        }
                    }
                }
                break;

        }

    }
    /**
     * 得到城市下面的区域
     * @param cityName
     * @return
     */
    public List<String> getDistrictNameList(String cityName){
        List<String> result = new ArrayList<>();
        if(mAreaList != null) {
            Long id = getAreaIdByName(cityName);
            for (Area param : mAreaList) {
                if (param.getpId() != null && param.getpId().equals(id)) {
                    result.add(param.getArea());
                }
            }
        }else{
            startFindAreas();
        }
        return result;
    }

    /**
     * Same lookup one level down: names of areas whose parent is the named district.
     */
    public List<String> getBusinessNameList(String districtName){
        List<String> result = new ArrayList<>();
        if(mAreaList != null) {
            Long id = getAreaIdByName(districtName);
            for (Area param : mAreaList) {
                if (param.getpId() != null && param.getpId().equals(id)) {
                    result.add(param.getArea());
                }
            }
        }else{
            startFindAreas();
        }
        return result;
    }
    /**
     * 得到户型名称列表
     */
    public List<String> getHouseTypeNameList() {
        List<String> result = new ArrayList<>();
        if (mProjectPropertyList != null) {
            for (ProjectPropertyVO proList : mProjectPropertyList) {
                if (proList.getName().equals("houseTypeList")) {
                    for (AtmProjectProperty property : proList.getList()) {
                        result.add(property.getpValue());
                    }
                }
            }
        } else {
            startFindProjectProperty();
        }
        return result;
    }

    /**
     * Display values of the "architectureList" group.
     */
    public List<String> getSquareNameList(){
        List<String> result = new ArrayList<>();
        if (mProjectPropertyList != null) {
            for (ProjectPropertyVO proList : mProjectPropertyList) {
                if (proList.getName().equals("architectureList")) {
                    for (AtmProjectProperty property : proList.getList()) {
                        result.add(property.getpValue());
                    }
                }
            }
        } else {
            startFindProjectProperty();
        }
        return result;
    }

    /**
     * Display values of the "unitPriceRangeList" group.
     */
    public List<String> getSinglePriceNameList(){
        List<String> result = new ArrayList<>();
        if (mProjectPropertyList != null) {
            for (ProjectPropertyVO proList : mProjectPropertyList) {
                if (proList.getName().equals("unitPriceRangeList")) {
                    for (AtmProjectProperty property : proList.getList()) {
                        result.add(property.getpValue());
                    }
                }
            }
        } else {
            startFindProjectProperty();
        }
        return result;
    }

    @Override
    public UserInfo getUserInfo(String key) {
        UserInfo result;
        if(isLogin() && key.equals(mTalkUid) && mUser.getBaseProfileImage()!=null) {
            result = new UserInfo(key, mUser.getNickname(), Uri.parse(mUser.getBaseProfileImage()));
        }else{
            result = new UserInfo(key, "未知", Uri.EMPTY);
            Request request = new Request();
            request.setInterface(String.format("myInfo/getOnlineTokenModel/%s", key));
            HttpGetAsyncClient client = new HttpGetAsyncClient(this.getApplicationContext(), this);
            int aid = 146;
            client.setRequestAid(aid);
            client.execute(request);
        }
        return result;
    }
    private String mTalkToken;
    /**
     * Set by the connect callback's onSuccess with the chat user id.
     */
    private String mTalkUid;

    public String getTalkToken(){
        return mTalkToken;
    }
    /**
     * Reads the registration id again on each call and caches it; it can be null before push
     * registration completes.
     */
    public String getDeviceToken(){
        mDeviceToken = UmengRegistrar.getRegistrationId(this.getApplicationContext());
        return mDeviceToken;
    }

    PushAgent mPushAgent;
    UMSocialService mController;
    /**
     * Skips connecting when the token is null or empty.
     */
    public void connectedRongIM(){
        if(!TextUtils.isEmpty(mTalkToken)) {
            RongIM.connect(mTalkToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    System.out.println("error");
                }

                @Override
                public void onSuccess(String s) {
                    mTalkUid = s;
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    System.out.println("error");
                }
            });
            isConnected = true;
        }
    }
    /**
     * Registered under MainApplication's name in onCreate; it handles no message codes itself.
     */
    Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){

            }
            super.handleMessage(msg);
        }
    };
    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int i) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mActivity!=null && !mActivity.isOnBackStackTop(TalkFragment.TAG)) {
                    updateBadgeState();
                }
                if(mActivity!=null&&mActivity.getSupportFragmentManager()!=null&&mActivity.getSupportFragmentManager().getBackStackEntryCount()==0) {
                    Message message1 = new Message();
                    message1.what = 2;
                    sendNotify(MessageFragment.class, message1);
                }
            }
        },10);
        return false;
    }
}
