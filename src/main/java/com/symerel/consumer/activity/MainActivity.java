/*
 * Hosts a three-tab home screen and routes incoming intents either to a tab or to a deep link.
 * onCreate resolves the fragment classes, builds the tab host in initViews, checks runtime
 * permissions and then passes the launch intent to handleIntentUrl; onNewIntent repeats the
 * link-or-tab choice for later intents. Bus events received through msgSubscription switch tabs
 * and re-post booking refresh events, and the subscription is released in onDestroy. onResume
 * refreshes the home fragment when needRefresh was set or when the sign-in state no longer matches
 * lastLoginState.
 */
package com.symerel.consumer.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import cn.symerel.android.core.route.RouteRequest;
import cn.symerel.android.push.huawei.agent.HMSAgent;
import cn.symerel.consumer.launcher.R;
import cn.tongdun.android.shell.utils.LogUtil;

import com.baidu.location.BDLocation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lormevan.hotel.bizlibrary.cc.CCUtil;
import com.symerel.consumer.account.route.AccountRequest;
import com.symerel.consumer.account.route.OnekeyLoginRequest;
import com.symerel.consumer.api.model.User;
import com.symerel.consumer.cache.CacheManager;
import com.symerel.consumer.fragment.BaseFragment;
import com.symerel.consumer.homepage.ui.HomePageFragment;
import com.symerel.consumer.init.InitTalkingData;
import com.symerel.consumer.interfaces.LocationConnectionCallbacks;
import com.symerel.consumer.managers.PersistentManager;
import com.symerel.consumer.managers.UserData;
import com.symerel.consumer.msg.MsgEvent;
import com.symerel.consumer.msg.RxBus;
import com.symerel.consumer.push.ClickPushMessageEvent;
import com.symerel.consumer.ui.view.HomeTabView;
import com.symerel.consumer.utils.AsynchronousProcess;
import com.symerel.consumer.utils.DeviceUtil;
import com.symerel.consumer.utils.HomePageManager;
import com.symerel.consumer.utils.HomePageManager.HomePageListener;
import com.symerel.consumer.utils.HomePageNearByHelper;
import com.symerel.consumer.utils.LocationHelper;
import com.symerel.consumer.utils.PermissionUtils;
import com.symerel.consumer.utils.SystemUICompat;
import com.symerel.consumer.utils.VersionCheck;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MainActivity extends BaseActivity implements LocationConnectionCallbacks {
    /**
     * Filled in onCreate before initViews reads it: index 0 is HomePageFragment, and 1 and 2 are
     * the runtime classes of two fragment instances created there. The order must match
     * tabTitleRes and tabIconRes, because initViews walks all three arrays with the same index.
     */
    public Class[] fragmentClasses = new Class[3];
    /**
     * The length of this array sets how many tabs initViews builds; tabIconRes and fragmentClasses
     * need at least as many entries, or the loop throws ArrayIndexOutOfBoundsException.
     */
    public int[] tabTitleRes = new int[]{R.string.home, R.string.bookings, R.string.you};
    public int[] tabIconRes = new int[]{
            R.drawable.ic_menu_home,
            R.drawable.ic_menu_booking,
            R.drawable.ic_menu_home_you};
    /**
     * Created once in onCreate and reused, so onPause cancels the same instance that onBackPressed
     * shows.
     */
    public Toast exitToast;
    /**
     * Time in milliseconds of the back press that last showed the exit toast; starting at 0 means
     * the first press on the home tab always shows the toast rather than exiting.
     */
    public long lastBackPressTime = 0;
    public HomeTabView tabView;
    public HomePageManager homePageManager;
    /**
     * 定位
     */
    public LocationHelper locationHelper;

    /**
     * Built in initViews around the same locationHelper and asked for a fresh location on each
     * onResume.
     */
    public HomePageNearByHelper nearByHelper;
    /**
     * 是否需要刷新
     */
    public boolean needRefresh = false;

    /**
     * Sign-in state recorded in onCreate and updated by onResume; a difference from
     * UserData.isSignedIn() means a login or logout happened while the activity was not in front.
     */
    public boolean lastLoginState = false;

    /**
     * Assigned by subscribeMsgEvents, which initViews calls once per onCreate; onDestroy hands it
     * back to the bus to unsubscribe.
     */
    public Disposable msgSubscription;

    /**
     * True from onResume until onPause.
     */
    public boolean pageActive;

    /**
     * Passed as the trace unit to enterMethod in onCreate, onResume and onStop.
     */
    public NBSTraceUnit traceUnit;

    public static void launchHome(Context context) {
        launch(context, 0);
    }

    /**
     * Starts this activity with the tab index under "extra_tab_index", which selectTabFromIntent
     * reads back, either during creation or from onNewIntent when the new intent carries no URL.
     */
    public static void launch(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_tab_index", tabIndex);
        context.startActivity(intent);
    }

    /**
     * Writes an integer result code to the log under the push tag.
     */
    public static void logHmsConnectResult(int rst) {
        Log.i("OYOPush", "HMS connect end: --> " + rst);
    }

    public static void logPushTokenResult(int rst) {
        Log.i("OYOPush", "get token: " + rst);
    }

    /**
     * Created at field initialisation so that it already exists when onCreate hands it to
     * homePageManager.
     */
    public final HomePageListener homePageListener = new HomePageListenerImpl(this);

    /**
     * Assumes the inflated layout's first child is the ImageView and its second child the
     * TextView; reordering that layout makes these casts throw ClassCastException. position
     * indexes both resource arrays.
     */
    public final View createTabView(LayoutInflater inflater, int position) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.view_main_tab_item, null);
        ImageView ivTabIcon = (ImageView) linearLayout.getChildAt(0);
        TextView tvTabTitle = (TextView) linearLayout.getChildAt(1);
        ivTabIcon.setImageResource(tabIconRes[position]);
        tvTabTitle.setText(tabTitleRes[position]);
        return linearLayout;
    }

    //缓存加载
    public String readStream(InputStream is) {
        // Joins the lines with no separator, so line breaks are dropped: "{\n\"a\":1\n}" becomes
        // "{\"a\":1}". On IOException the text read so far is returned. The reader uses the
        // platform default charset, and the stream passed in is closed in finally.
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuilder response = new StringBuilder();
        String line;
        try {
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return response.toString();
    }

    /**
     * Copies three bundled asset files into CacheManager once; the "TRUE" marker under
     * homeDefaultDataKey in homeCacheFile makes every later call return at once.
     */
    public final void preloadCacheFromAssets(Context context) {
        if ("TRUE".equals(CacheManager.get("homeCacheFile", "homeDefaultDataKey"))) {
            return;
        }

        // Each asset has its own try, so a missing file skips only its own key and the remaining
        // two are still loaded.
        try {
            CacheManager.put("HomeHotCityBean", readStream(context.getAssets().open("HomeHotCityBean")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            CacheManager.put("fetchSlideshow", readStream(context.getAssets().open("fetchSlideshow")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            CacheManager.put("HomeHotHotelBean", readStream(context.getAssets().open("HomeHotHotelBean")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Written after all three attempts, including failed ones, so an asset that failed to load
        // is not retried on later calls.
        CacheManager.put("homeCacheFile", "homeDefaultDataKey", "TRUE");
    }

    /**
     * Only an authed user moves the screen to the bookings tab (index 1), and the current sign-in
     * state is broadcast under "user_login_status_update_tag"; for anyone else nothing happens.
     */
    public void handleUserAuthed(User user) {
        if (user.isAuthed()) {
            tabView.setCurrentTab(1);
            RxBus.getDefault().post(new MsgEvent("user_login_status_update_tag", UserData.isSignedIn()));
        }
    }

    /**
     * Tags other than the two below are ignored. A cancelled booking posts refresh code 2. A
     * finished booking detail always selects tab 1, then posts 2 for true, -1 for false and
     * nothing when the data is not a Boolean, null included.
     */
    public void handleMsgEvent(MsgEvent msgEvent) {
        switch (msgEvent.getTag()) {
            case "action_booking_cancel":
                RxBus.getDefault().post(new MsgEvent("booking_refresh_key", 2));
                break;
            case "req_booking_detail_finish_tag":
                tabView.setCurrentTab(1);
                if (!(msgEvent.getData() instanceof Boolean)) {
                    return;
                }
                if ((Boolean) msgEvent.getData()) {
                    RxBus.getDefault().post(new MsgEvent("booking_refresh_key", 2));
                } else {
                    RxBus.getDefault().post(new MsgEvent("booking_refresh_key", -1));
                }
        }
    }

    public final void subscribeMsgEvents() {
        // Receives every MsgEvent on the shared bus; the returned Disposable is kept so onDestroy
        // can release it.
        msgSubscription = RxBus.getDefault().toObservable(MsgEvent.class).subscribe(new MsgEventConsumer(this));
    }

    /**
     * Clears the first-start flag and records a first sign-in when a user object exists; neither
     * flag is ever set back in this class.
     */
    public final void syncLoginState() {
        User user = UserData.getInstance().getUser();
        if (PersistentManager.isFirstStart()) {
            PersistentManager.setFirstStart(false);
        }

        if (!PersistentManager.hasSignedInOnce() && user != null) {
            PersistentManager.setSignedInOnce(true);
        }
    }

    /**
     * Location helpers come first because nearByHelper needs locationHelper and getScreenName. The
     * tab host must exist before the bus subscription and initLocation, since the event handlers
     * and selectTabFromIntent both call tabView.setCurrentTab.
     */
    public final void initViews() {
        locationHelper = new LocationHelper();
        locationHelper.setCallbacks(this);
        nearByHelper = new HomePageNearByHelper(mActivity, locationHelper);
        nearByHelper.setPageName("Home Page");
        nearByHelper.setScreenName(getScreenName());
        setContentView(R.layout.activity_home_layout);
        tabView = findViewById(android.R.id.tabhost);
        tabView.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabView.setOnTabChangedListener(new TabChangeListener(this));
        tabView.setOnHomeTabClickListener(new HomeTabClickListener(this));
        LayoutInflater inflater = LayoutInflater.from(this);
        // One tab per title; the localized title string doubles as the tab id passed to
        // newTabSpec.
        for (int i = 0, count = tabTitleRes.length; i < count; i++) {
            String tabTitle = getString(tabTitleRes[i]);
            View tabIndicator = createTabView(inflater, i);
            TabSpec tabSpec = tabView.newTabSpec(tabTitle).setIndicator(tabIndicator);
            if (i == 0 || i == 1) {
                tabView.addGuardedTab(tabSpec, fragmentClasses[i], null);
            } else {
                tabView.addTab(tabSpec, fragmentClasses[i], null);
            }
        }
        // Subscribed only after every tab exists, so a queued event that switches tabs finds tab 1
        // already added.
        subscribeMsgEvents();
        initLocation();
        syncLoginState();
    }

    public void checkDead() {
        if (isDead()) {

        }
    }

    /**
     * Reads "home_page_index" with a default of 0 and applies status bar styling; updateSystemUi
     * picks the style from tabView's current tab, which selectTabFromIntent has already set during
     * initViews.
     */
    public final void handleHomePageIndex() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        try {
            String pageIndex = String.valueOf(intent.getIntExtra("home_page_index", 0));
            updateSystemUi(pageIndex);
        } catch (Exception e) {
            Log.e("", e.toString());
        }
    }

    /**
     * initViews has already created locationHelper, so the null branch only matters when this runs
     * on its own; the intent's tab is then applied as the initial selection.
     */
    public final void initLocation() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
        }
        selectTabFromIntent(true);
    }

    /**
     * Both extras default to 0. Example: tab 1 with booking index 2 during creation selects tab 1
     * and sets arguments {extra_tab_booking_index: 2} on its fragment; from onNewIntent the same
     * index is posted as "change_booking_tab" with data 2 instead. Nothing extra is sent for tabs
     * 0 and 2, or when tab 1 has no fragment yet.
     */
    public final void selectTabFromIntent(boolean isInit) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        int tabIndex = intent.getIntExtra("extra_tab_index", 0);
        int bookingIndex = intent.getIntExtra("extra_tab_booking_index", 0);
        Bundle bundle;
        tabView.setCurrentTab(tabIndex);
        if (tabIndex == 1 && tabView.getTabFragment(tabIndex) != null) {
            if (isInit) {
                bundle = new Bundle();
                bundle.putInt("extra_tab_booking_index", bookingIndex);
                tabView.getTabFragment(tabIndex).setArguments(bundle);
            } else {
                RxBus.getDefault().post(new MsgEvent("change_booking_tab", bookingIndex));
            }
        }
    }

    /**
     * Returns false only for the bookings tab (1) while signed out, after starting an
     * AccountRequest whose result goes to LoginResultObserver; every other case allows the switch.
     */
    public boolean checkLoginForTab(int targetTab, int previousTab) {
        if (targetTab == 1 && !UserData.isSignedIn()) {//booking 未登录先登录
            AccountRequest accountRequest = new AccountRequest();
            accountRequest.subscribe(new LoginResultObserver(this));
            return false;
        }
        return true;
    }

    /**
     * Runs when READ_PHONE_STATE is already granted at check time or is granted later in the
     * request-code-130 callback.
     */
    public final void oneKeyLogin() {
        OnekeyLoginRequest onekeyLoginRequest = new OnekeyLoginRequest();
        onekeyLoginRequest.post();
    }

    /**
     * On API 23 and above, missing permissions defer InitTalkingData.init to the permission
     * callback. Example: fine location missing and phone state granted runs oneKeyLogin at once,
     * sends request 130 and returns. The request lists all three permissions, not only the missing
     * ones, so the callback visits each of them.
     */
    public final void checkPermissionsAndInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requestPermissions = new ArrayList<>();

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(Manifest.permission.READ_PHONE_STATE);
            } else {
                oneKeyLogin();
            }

            if (!requestPermissions.isEmpty()) {
                //有未授予的权限时先申请，在权限回调中再初始化
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE},
                        130);
                return;
            }
        }

        new InitTalkingData().init();
    }

    /**
     * Tab 1 gets a white status bar with dark icons, tabs 0 and 2 get the default system UI with
     * light icons, and any other index leaves the bar as it is.
     */
    public final void updateSystemUi(String pageIndex) {
        switch (tabView.getCurrentTab()) {
            case 0:
                SystemUICompat.setupSystemUi(this);
                SystemUICompat.setStatusBarDarkFont(this, false);
                break;
            case 1:
                SystemUICompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
                SystemUICompat.setStatusBarDarkFont(this, true);
                break;
            case 2:
                SystemUICompat.setupSystemUi(this);
                SystemUICompat.setStatusBarDarkFont(this, false);
                break;
            default:
                break;
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Both push calls use singleton callbacks, so no reference to this activity is passed to the
     * agent.
     */
    public final void connectHms() {
        HMSAgent.connect(this, HmsConnectCallback.INSTANCE);
    }

    public final void fetchPushToken() {
        HMSAgent.Push.getToken(PushTokenCallback.INSTANCE);
    }

    /**
     * Makes sure the bundled asset cache is loaded before the tab is reported to the analytics
     * helper under its id.
     */
    @SensorsDataInstrumented
    public void onHomeTabSelected(String tabId) {

        CacheManager.get(tabId);
        preloadCacheFromAssets(this);

        SensorsDataAutoTrackHelper.trackTabHost(tabId);
    }

    /**
     * Tracing starts before any other work and exitMethod closes it at the end of the method; if
     * enterMethod throws NoSuchFieldError, the catch closes that trace straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MainActivity.class.getName());
        try {
            NBSTraceEngine.enterMethod(traceUnit, "MainActivity#onCreate", null);
        } catch (NoSuchFieldError e) {
            NBSTraceEngine.exitMethod(null, "MainActivity#onCreate", null);
        }

        // Clearing the support library's saved fragment state before super.onCreate means the tab
        // fragments are created fresh instead of being restored from the bundle.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        SystemUICompat.setupSystemUi(this);
        SystemUICompat.setStatusBarDarkFont(this, false);

        try {
            // Any exception from starting the cache load is only logged, so startup continues
            // without it.
            new AsynchronousProcess(getCacheDir().toString()).execute(new CacheLoadCallback(this));
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        homePageManager = new HomePageManager(mActivity);
        homePageManager.setHomePageListener(homePageListener);
        exitToast = Toast.makeText(this, R.string.msg_double_back_press, Toast.LENGTH_LONG);


        // Only getClass() of each instance is stored in fragmentClasses; the instances themselves
        // are not kept by this activity.
        BaseFragment bookingFragment = CCUtil.a.a();
        BaseFragment youFragment = CCUtil.a.d();

        fragmentClasses[0] = HomePageFragment.class;
        fragmentClasses[1] = bookingFragment.getClass();
        fragmentClasses[2] = youFragment.getClass();
        // Must follow the fragmentClasses assignments, since the tab loop reads all three entries.
        initViews();
        PersistentManager.setHomeState(1);

        VersionCheck.getInstance().check(this, true);
        checkPermissionsAndInit();
        // Runs after initViews because updateSystemUi reads the tab that selectTabFromIntent has
        // just selected.
        handleHomePageIndex();

        // Baseline that onResume compares against to detect a sign-in change.
        lastLoginState = UserData.isSignedIn();

        // The HMS connection and push token are requested only when DeviceUtil.getManufacturer()
        // returns "huawei".
        if ("huawei".equals(DeviceUtil.getManufacturer())) {
            connectHms();
            fetchPushToken();
        }

        // On creation both the initial tab selection and URL routing happen; onNewIntent does only
        // one of them.
        handleIntentUrl(getIntent());


        NBSTraceEngine.exitMethod();
    }

    public final boolean handleIntentUrl(Intent intent) {
        String action = intent.getDataString();
        if (TextUtils.isEmpty(action)) {
            if (intent.getExtras() != null) {
                action = intent.getExtras().getString("url");
            }
        }

        if (!TextUtils.isEmpty(action)) {
            if (action.contains("&msgId=")) {
                String msgId = action.substring(action.indexOf("&msgId=") + "&msgId=".length());
                if (!TextUtils.isEmpty(msgId)) {
                    action = action.substring(0, action.indexOf("&msgId="));
                    new ClickPushMessageEvent("推送消息", msgId, action).post();
                }
            }
            // Decoding happens after the split, so an encoded "%26msgId%3D" is not recognised as a
            // marker.
            new RouteRequest(Uri.decode(action)).post();
            return true;
        }

        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // selectTabFromIntent reads getIntent(), which the system does not update by itself.
        setIntent(intent);
        // A URL takes priority; the tab extras are only used when the intent carries no URL.
        if (!handleIntentUrl(intent)) {
            selectTabFromIntent(false);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MainActivity.class.getName());
        try {
            NBSTraceEngine.enterMethod(traceUnit, "MainActivity#onResume", null);
        } catch (NoSuchFieldError e) {
            NBSTraceEngine.exitMethod(null, "MainActivity#onResume", null);
        }
        super.onResume();
        // Location is requested on every resume, not only the first one.
        if (nearByHelper != null) {
            nearByHelper.requestLocation();
        }
        pageActive = true;

        HomePageFragment home = (HomePageFragment) tabView.getTabFragment(0);
        // When needRefresh is set, lastLoginState is left unchanged, so a sign-in change is still
        // detected on a later resume.
        if (needRefresh) {
            needRefresh = false;
            if (home != null) {
                home.refreshHomePageData();
            }
        } else {
            if (lastLoginState != UserData.isSignedIn()) {
                if (home != null) {
                    home.refreshHomePageData();
                }
                lastLoginState = UserData.isSignedIn();
            }
        }

        // When the home tab is in front this runs on every resume, in addition to any refresh
        // above.
        if (tabView.getCurrentTabFragment() instanceof HomePageFragment) {
            home.backRefreshHomePageData();
        }

        NBSTraceEngine.exitMethod();
    }

    @Override
    public void onPause() {
        // Cancelling here keeps the exit toast from staying on screen after the activity leaves
        // the foreground.
        if (null != exitToast) {
            exitToast.cancel();
        }
        // Replaces the transition animation with a pair of alpha animations.
        overridePendingTransition(R.anim.anim_alpha_appear, R.anim.anim_alpha_disappear);
        super.onPause();
        pageActive = false;
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MainActivity.class.getName());
        super.onStart();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MainActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MainActivity.class.getName());
        try {
            NBSTraceEngine.enterMethod(traceUnit, "MainActivity#onStop", null);
        } catch (NoSuchFieldError e) {
            NBSTraceEngine.exitMethod(null, "MainActivity#onStop", null);
        }
        super.onStop();
        // Location updates stop whenever the activity is no longer visible and restart through
        // nearByHelper in onResume.
        if (locationHelper != null) {
            locationHelper.stop();
        }
        NBSTraceEngine.exitMethod();
    }

    @Override
    public void onDestroy() {
        // Stopped again here as well as in onStop, and the bus subscription is released so no
        // event reaches a destroyed activity.
        if (locationHelper != null) {
            locationHelper.stop();
        }
        RxBus.getDefault().unsubscribe(msgSubscription);
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(MainActivity.class.getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(MainActivity.class.getName());
        super.onPostResume();
    }

    /**
     * Code 130 runs analytics init whatever the user chose. A granted coarse location fetches
     * location data; a denial with rationale logs a refusal; a denial without rationale means
     * "don't ask again" and opens a settings dialog. Fine location results are not read. Code 139
     * only reports allow or refuse events. Because the 139 check is a separate if, code 130 also
     * reaches super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        HomePageFragment home = (HomePageFragment) tabView.getTabFragment(0);
        if (requestCode == 130) {
            new InitTalkingData().init();
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.equals(Manifest.permission.ACCESS_COARSE_LOCATION, permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        if (home != null) {
                            home.fetchLocationData();
                        }
                    } else {
                        //拒绝位置权限
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            if (home != null) {
                                home.clickPermissionRefuseLocationEvent();
                            }
                        } else {    // 点击了“不再询问”
                            PermissionUtils.showSettingsDialog(mContext,
                                    getString(R.string.title_open_location_permission),
                                    getString(R.string.text_find_nearby_hotel));
                        }
                    }

                } else if (TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        oneKeyLogin();
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                            // refuse
                        } else {    // 点击了“不再询问”
                            PermissionUtils.showSettingsDialog(mContext,
                                    getString(R.string.permission_call_phone_tip_title),
                                    getString(R.string.permission_call_phone_tip_content));
                        }
                    }
                }
            }
        }
        if (requestCode == 139) {
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.equals(Manifest.permission.ACCESS_COARSE_LOCATION, permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        if (home != null) {
                            home.clickPermissionAllowLocationEvent();
                        }
                    } else {
                        //拒绝位置权限
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            if (home != null) {
                                home.clickPermissionRefuseLocationEvent();
                            }
                        } else {    // 点击了“不再询问”
                            PermissionUtils.showSettingsDialog(mContext,
                                    getString(R.string.title_open_location_permission),
                                    getString(R.string.text_find_nearby_hotel));
                        }
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // From tab 1 or 2, back returns to the home tab without starting the exit timer.
        if (tabView.getCurrentTab() != 0) {
            tabView.setCurrentTab(0);
        } else {
            // The window is 2000 + 1700 = 3700 ms. Example: with last at 0, a press at 10000 shows
            // the toast and stores 10000; a press at 12000 is 2000 ms later, within the window, so
            // the activity exits.
            if (System.currentTimeMillis() - lastBackPressTime > 2000 + 1700) {
                lastBackPressTime = System.currentTimeMillis();
                exitToast.show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean shouldOverrideExitAnimation() {
        return false;
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        Log.e("devuser", "onLocationReceived: first ");
    }

    @Override
    public String getScreenName() {
        return "";
    }
}
