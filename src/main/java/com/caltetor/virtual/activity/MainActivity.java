/*
 * Runs the home screen, which shows a grid of virtual app entries fed by a presenter through the
 * HomeView callbacks. onCreate builds the drawer, title bar and grid, starts the presenter,
 * registers two broadcast receivers, schedules a repeating timer, checks for upgrades and starts
 * the network loads for the red-packet command and the banner ad. Grid taps either open the
 * add-app screen, whose result comes back through onActivityResult as AppInfoLite items, or launch
 * an entry; VIP entries go first through a login check and then a VIP status query. Long presses
 * open a menu to delete, add a shortcut or rename. onDestroy undoes the registrations, timer,
 * upgrade listener and banner that onCreate set up.
 */
package com.caltetor.virtual.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caltetor.virtual.AppUpgrade;
import com.caltetor.virtual.BaseActivity;
import com.caltetor.virtual.MyApplication;
import com.caltetor.virtual.R;
import com.caltetor.virtual.adapter.BaseGridViewAdapter;
import com.caltetor.virtual.adapter.LaunchGridListAdapter;
import com.caltetor.virtual.beans.AdInfo;
import com.caltetor.virtual.beans.AliCommandInfo;
import com.caltetor.virtual.beans.LogoutInfo;
import com.caltetor.virtual.beans.PaymentResultsInfo;
import com.caltetor.virtual.beans.database.VirtualAppDao;
import com.caltetor.virtual.control.models.AppInfoLite;
import com.caltetor.virtual.control.models.VirtualAppData;
import com.caltetor.virtual.control.repo.HomeContract;
import com.caltetor.virtual.control.repo.HomePresenterImpl;
import com.caltetor.virtual.customview.DuokaiTitleBar;
import com.caltetor.virtual.dialog.DialogHelper;
import com.caltetor.virtual.dialog.InputBoxDialog;
import com.caltetor.virtual.network.IResponse;
import com.caltetor.virtual.network.NetHelper;
import com.caltetor.virtual.network.UiNetwork;
import com.caltetor.virtual.utils.AppUtil;
import com.caltetor.virtual.utils.ImageLoaderUtil;
import com.caltetor.virtual.utils.LogUtil;
import com.caltetor.virtual.utils.NetStateUtil;
import com.caltetor.virtual.utils.SPUtils;
import com.caltetor.virtual.utils.ToastUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.lody.virtual.client.core.VirtualCore;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import share.UMShare;

public class MainActivity extends BaseActivity implements HomeContract.HomeView {
    public static final String PRICE_NUM_KEY = "price_num";
    public static final String VIP_CHOOSE_KEY = "vip_choose";

    /**
     * Starts this activity from any context with a plain explicit intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Bind(R.id.titlebar)
    DuokaiTitleBar titleBar;
    @Bind(R.id.app_list)
    RecyclerView gridAppList;
    @Bind(R.id.banner_head_llyt)
    LinearLayout bannerHeadLayout;
    @Bind(R.id.banner_llyt)
    LinearLayout bannerLayout;
    @Bind(R.id.homepage_dlyt)
    DrawerLayout drawerLayout;
    @Bind(R.id.right_content)
    LinearLayout rightLayout;
    @Bind(R.id.img_hongbao)
    ImageView hongBaoImage;

    private HomeContract.HomePresenter presenter;
    private LaunchGridListAdapter adapter;
    private RefreshDataReceiver refreshReceiver;
    private InstallerReceiver installerReceiver;
    private UMShare share;
    private GridLayoutManager layoutManager;
    private Handler handler;
    private TimerTask refreshTask;
    private AppUpgrade appUpgrade;
    private BannerView bannerView;
    private Context activityContext;
    private String appChannel;

    /**
     * One timer per activity instance holds the periodic refresh task; it is cancelled in
     * onDestroy, so it cannot be reused after that.
     */
    private final Timer timer = new Timer();

    private boolean isFirstRun = true;

    /**
     * Starts true so that only the first successful banner load is reported to the server;
     * onADReceiv clears it.
     */
    private boolean bannerReported = true;

    private String hongBaoUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 matches the add-app launch in handleAppClick. Each returned AppInfoLite
        // is handed to the presenter, which later reports it back through onAppAdded. Any other
        // result, including a cancelled add-app request, is passed on to the share helper.
        if (requestCode == 5 && resultCode == RESULT_OK && data != null ){
           List<AppInfoLite> result = data.getParcelableArrayListExtra("va.extra.APP_INFO_LIST");
            if (result != null) {
                for (AppInfoLite info : result) {
                    presenter.addApp(info);
                }
            }
        }else{
            share.onActivityResult(requestCode,resultCode,data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appChannel = MyApplication.getChannel();
        activityContext =this;
        // When the launch intent only brought an existing task to the front, this instance
        // finishes without building its UI. Its view and receiver fields then stay null, which the
        // null checks in onDestroy rely on.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.activity_main);
            ButterKnife.bind(this);
            // The status bar color follows the drawer state. The closed flag records the last
            // fully opened or closed state, so a drag that starts from closed shows the drawer
            // color and a drag that starts from open shows the title color.
            drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener(){

                private boolean closed = true;
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    updateDrawerState();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    setStatusBarColor(R.color.systembar);
                    closed = false;
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    setStatusBarColor(R.color.colorTitleBg);
                    closed = true;
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    if (newState == DrawerLayout.STATE_DRAGGING){
                        if (closed) {
                            setStatusBarColor(R.color.systembar);
                        }else{
                            setStatusBarColor(R.color.colorTitleBg);
                        }
                    }else if (newState == DrawerLayout.STATE_IDLE){
                        // Once movement settles, the color is taken from the real state of the
                        // start drawer rather than from the flag, so a drag that is abandoned
                        // midway still ends with the right color.
                        if (drawerLayout.isDrawerOpen(Gravity.START)) {
                            setStatusBarColor(R.color.systembar);
                        }else {
                            setStatusBarColor(R.color.colorTitleBg);
                        }
                    }

                }
            });
            share = new UMShare(this);
            initTitleBar();
            initAppGrid();

            // The presenter is not kept here; the presenter field is filled only through
            // setPresenter, and every later presenter call depends on that having happened.
            new HomePresenterImpl(this).start();
            registerRefreshReceiver();
            scheduleRefreshTimer();
            appUpgrade = new AppUpgrade(this);
            // The upgrade listener is registered on the application object, so onDestroy must
            // remove it or the application keeps a reference to this activity.
            MyApplication.getInstance().addListener(appUpgrade.getListener());
            appUpgrade.checkVersion(null);


            loadCommandInfo();
            loadBannerAd(1);
            hongBaoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
                    dialog.setCancelable(true);
                    // The custom layout is installed on the window after show(), once the dialog
                    // window exists. The transparent background lets the layout's own shape show
                    // through.
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.setContentView(R.layout.dialog_hongbao);
                    View open = window.findViewById(R.id.img_hongbao);
                    open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the URL saved by loadCommandInfo; if no command has arrived
                            // yet, hongBaoUrl is still null here.
                            PaymentWebActivity.start(MainActivity.this, "true", hongBaoUrl);
                            dialog.dismiss();
                        }
                    });
                }
            });

        }
    }

    public void loadCommandInfo() {
        NetHelper.getAliCommand(new IResponse() {
            @Override
            public void onData(Object data) {
                handleCommandInfo((AliCommandInfo) data);
            }

            public void handleCommandInfo(AliCommandInfo info) {
                // Status 1 and status 2 both show the red-packet image and store its URL; status 2
                // also puts the command's content text on the clipboard. Any other status hides
                // the image. A null response leaves the image as it was.
                if (info != null) {
                    if (info.getData().getStatus() == 1){
                        hongBaoImage.setVisibility(View.VISIBLE);
                        hongBaoUrl = info.getData().getUrl();
                    } else if(info.getData().getStatus() == 2){
                        hongBaoImage.setVisibility(View.VISIBLE);
                        hongBaoUrl = info.getData().getUrl();
                        ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", info.getData().getContent()));
                    }else{
                        hongBaoImage.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    private void initTitleBar() {
        refreshData();
        titleBar.init();
        titleBar.setLeftClick(drawerLayout);
        titleBar.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showAddDialog(MainActivity.this,share,-1,-1,null);
            }
        });
    }

    private void refreshData(){
    }


    private void initAppGrid() {
        adapter = new LaunchGridListAdapter(this);
        // Four columns, vertical scrolling, not reversed.
        layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        gridAppList.setLayoutManager(layoutManager);
        gridAppList.setHasFixedSize(true);
        gridAppList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemLongClick(Object item, int position) {
                showAppMenu((VirtualAppData) item, position);
            }

            @Override
            public void onItemClick(Object item, int position) {
                handleAppClick((VirtualAppData) item, position);
            }

            // Three cases by entry. The add tile, recognized by its fixed label and a null package
            // name, opens the add-app screen for result 5. An entry whose display name equals its
            // package name is removed and added again using the source path from the unhooked
            // package manager; a failed lookup is ignored and the entry stays removed. Finally,
            // any entry that is not still loading is launched.
            public void handleAppClick(VirtualAppData data,int position) {
                if (data == null && position == 0) {
                    return;
                }else if (data.getName().equals("添加应用") && data.getPackageName() == null){
                    Intent addIntent = new Intent(MainActivity.this, AddAppActivity.class);
                    startActivityForResult(addIntent, 5);
                } else {
                    if (data == null || data.getName().equals(data.getPackageName())) {
                        presenter.deleteApp(data);
                        adapter.removeItem(data);
                        PackageManager pm = VirtualCore.get().getUnHookPackageManager();
                        try {
                            ApplicationInfo applicationInfo = pm.getApplicationInfo(data.getPackageName(), 0);
                            presenter.addApp(new AppInfoLite(data.getPackageName(), applicationInfo.sourceDir, true));
                        } catch (Throwable e) {
                            // Ignore
                        }
                    }
                    if (!data.isLoading()) {
                        launchApp(data);
                    }
                }
            }

            public void showAppMenu(final VirtualAppData data, final int position) {
                if (data == null) {
                    return;
                }
                // Entries without a name and the add tile get no menu, so only real app entries
                // can be deleted, pinned or renamed.
                if (data.getName() == null || (data.getName().equals("添加应用") && data.getPackageName() == null)){
                    return;
                }
                final String[] menuItems = {"删除多开", "添加到桌面", "修改名称"};
                final ActionSheetDialog actionSheet = new ActionSheetDialog(MainActivity.this, menuItems, null);
                actionSheet.a(false);
                actionSheet.f(ContextCompat.getColor(MainActivity.this,R.color.colorTheme)).b(300).show();
                actionSheet.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                        // The menu is picked by the id argument, which for this sheet follows the
                        // item order: 0 deletes, 1 creates a shortcut and 2 renames.
                        if (id == 0){
                            DialogHelper.showConfirmDialog(MainActivity.this, "删除将清空相关数据", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Deletion removes the entry from the presenter, the
                                            // grid and the database. It also deletes the copied
                                            // APK file, but only when that path names a regular
                                            // file.
                                            presenter.deleteApp(data);
                                            adapter.removeItem(data);
                                            File file = new File(data.getApkPath());
                                            if (file.isFile()) {
                                                file.delete();
                                            }
                                            VirtualAppDao.getInstance().delete(data);
                                            actionSheet.dismiss();
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            actionSheet.dismiss();
                                        }
                                    });

                        } else if (id == 1){
                            presenter.createShortcut(data);
                            ToastUtil.show(MainActivity.this,"正在为您添加");
                            actionSheet.dismiss();
                        } else if (id == 2) {
                            actionSheet.dismiss();
                            final InputBoxDialog dialog = new InputBoxDialog(MainActivity.this,"修改应用名称", data.getName());
                            dialog.setSubmitOnClick(new InputBoxDialog.ISubmitOnClick() {
                                @Override
                                public void onSubmit(String result) {
                                    // The new name is stored on the data object, saved to the
                                    // database and copied onto the adapter item at the
                                    // long-pressed position. Position is assumed to still index
                                    // the same entry in the adapter's list.
                                    data.setName(result);
                                    VirtualAppDao.getInstance().createOrUpdate(data);
                                    adapter.getData().get(position).setName(result);
                                    adapter.refresh();
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        }
                    }
                });
            }
        });
    }

    private void updateDrawerState() {
    }

    /**
     * The first receiver takes app-defined refresh, login and user-info actions plus connectivity
     * changes. The second takes package added and removed broadcasts, which carry the package name
     * in their data, hence the "package" scheme filter. Both must be unregistered together in
     * onDestroy.
     */
    public void registerRefreshReceiver(){
        refreshReceiver = new RefreshDataReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_data");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("login_code");
        intentFilter.addAction("modify_user_info");
        registerReceiver(refreshReceiver,intentFilter);
        installerReceiver = new InstallerReceiver();
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        registerReceiver(installerReceiver,packageFilter);
    }


    private void scheduleRefreshTimer() {
        if (handler == null){
            // The handler is created on the thread running onCreate, so refreshData runs on the UI
            // thread even though the timer fires on its own background thread.
            handler = new Handler(){

                @Override
                public void handleMessage(Message msg) {
                    refreshData();
                    super.handleMessage(msg);
                }
            };
        }
        if (refreshTask == null){
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
            // The first run comes after 7200000 ms, which is 2 hours, and runs repeat every
            // 14400000 ms, which is 4 hours. The null checks keep a second call from scheduling a
            // duplicate task.
            timer.schedule(refreshTask,7200000L,14400000L);
        }

    }

    /**
     * Builds the banner at most once per activity; once bannerView is set, later calls do nothing.
     * adType 2 selects the head position id and the head container, and any other value selects
     * the bottom ones.
     */
    private void loadBannerAd(int adType) {
        if (bannerView == null) {
            String positionId = "YOUR_BANNER_POS_ID";
            if (adType == 2){
                positionId = "YOUR_HEAD_BANNER_POS_ID";
            }
            bannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", positionId);
            bannerView.setRefresh(30);
            bannerView.setADListener(new BannerADListener() {
                @Override
                public void onNoAD(int i) {
                    // With no ad available, both containers are hidden, the miss is reported, and
                    // the code falls back to a server-supplied image for the same slot.
                    bannerLayout.setVisibility(View.GONE);
                    bannerHeadLayout.setVisibility(View.GONE);
                    NetHelper.reportAd(2,0);
                    loadAdImage(adType);
                }

                @Override
                public void onADReceiv() {
                    if (adType == 2){
                        bannerHeadLayout.setVisibility(View.VISIBLE);
                    }else {
                        bannerLayout.setVisibility(View.VISIBLE);
                    }
                    if (bannerReported) {
                        NetHelper.reportAd(2,1);
                        bannerReported = false;
                    }
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }
            });
            if (adType == 2){
                bannerHeadLayout.addView(bannerView);
            }else {
                bannerLayout.addView(bannerView);
            }

            bannerView.loadAD();
        }
    }

    /**
     * Fallback for a missing banner: it fetches ad info and, when an image URL is present,
     * replaces the slot's contents with an ImageView that opens the link URL on tap. An empty URL
     * or a null response leaves the slot hidden.
     */
    private void loadAdImage(final int adType) {
        NetHelper.getAdInfo(2, new IResponse() {
            @Override
            public void onData(Object data) {
                handleAdInfo((AdInfo) data);
            }

            public void handleAdInfo(final AdInfo info) {
                if (info != null) {

                    if (!TextUtils.isEmpty(info.getData().getImgkurl())) {
                        ImageView imgview = new ImageView(MainActivity.this);
                        // The refresh icon serves as the placeholder while the image loads.
                        ImageLoaderUtil.loadImage(info.getData().getImgkurl(), imgview, R.mipmap.ic_refresh);
                        if (adType == 2){
                            bannerHeadLayout.removeAllViews();
                            bannerHeadLayout.setVisibility(View.VISIBLE);
                            bannerHeadLayout.addView(imgview);
                        }else{
                            bannerLayout.removeAllViews();
                            bannerLayout.setVisibility(View.VISIBLE);
                            bannerLayout.addView(imgview);
                        }

                        imgview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonWebActivity.start(MainActivity.this, "", info.getData().getLinkurl(), true);
                            }
                        });

                    }
                }
            }
        });

    }

    private void launchApp(final VirtualAppData app) {
        if (app.getVipType() == 0){//非vip可以直接开启
            presenter.startApp(app);
        }else{//vip判断是否登录
            // checkLogin returns a code and may also answer later through the callback, so the VIP
            // check can start from either path. A return of 2 starts it at once; a callback whose
            // data is the string "true" starts it from the response.
            int canLaunch = NetHelper.checkLogin(this, new IResponse() {
                        @Override
                        public void onData(Object data) {
                            handleLogoutInfo((LogoutInfo) data);
                        }

                        public void handleLogoutInfo(LogoutInfo info) {
                            if (info != null){
                                if (info.getData().equals("true")){
                                    checkVipAndLaunch(app);
                                }else{
                                    String msg = info.getData();
                                    // A refusal message is split on the full-width colon and only
                                    // its last part is shown. For example "A：B" shows "B", and a
                                    // message with no colon is shown whole.
                                    String[] msgs = TextUtils.split(msg,"：");
                                    ToastUtil.show(MainActivity.this,msgs[msgs.length-1]);
                                }
                            }

                        }
                    },
                    new UiNetwork(getActivity()));
            if (canLaunch==2){
               checkVipAndLaunch(app);
            }
        }

    }

    private void checkVipAndLaunch(final VirtualAppData app){
        NetHelper.queryVipStatus(new IResponse() {
                    @Override
                    public void onData(Object data) {
                        handlePaymentResult((PaymentResultsInfo) data);
                    }

                    public void handlePaymentResult(PaymentResultsInfo info) {
                        if (info != null) {
                            // Code 0 leads to presenter.startApp. Whatever the code, the returned
                            // status is saved under "isVipCode" and the grid is redrawn so that
                            // entries can reflect it.
                            if (info.getData().getCode() == 0) {

                                if (info.getData().getStatus() == 1 || info.getData().getStatus() == 2){
                                    presenter.startApp(app);
                                }else{
                                    presenter.startApp(app);
                                }
                            }
                            SPUtils.put(MyApplication.getContext(), "isVipCode", info.getData().getStatus());
                            adapter.refresh();

                        }
                    }
                },
                new UiNetwork(getActivity()) {
                    // Only the no-network case gets its own message here; other network failures
                    // use UiNetwork's default handling.
                    @Override
                    public void onNoNetwork() {
                        ToastUtil.show(MainActivity.this,"无网络或者网络不可用,请连接网络");
                    }
                });
    }

    /**
     * Reads the package name from an APK file without installing it and returns an empty string
     * when the archive cannot be parsed. AppUtil.handleApkFile is called in both cases.
     */
    public String getApkPackageName(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        String pkgName = "";
        if (packageInfo != null) {
            pkgName = packageInfo.packageName;
        }
        AppUtil.handleApkFile(this, filePath);
        return pkgName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (share != null ){
            share.onResume();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // nothing was registered when onCreate finished early
        if (refreshReceiver != null) {
            unregisterRefreshReceiver();
        }
        ButterKnife.unbind(this);
        // Cancelling the timer stops the refresh task before the handler it posts to is dropped.
        timer.cancel();
        handler=null;
        if (appUpgrade != null) {
            MyApplication.getInstance().removeListener(appUpgrade.getListener());
        }
        // The banner is destroyed only if loadBannerAd created it, which does not happen when
        // onCreate finished early.
        if (bannerView != null){
            bannerView.destroy();
            bannerView = null;
        }
    }

    public void unregisterRefreshReceiver() {
        unregisterReceiver(refreshReceiver);
        unregisterReceiver(installerReceiver);
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onLoadFailed(Throwable err) {
        // A failed load shows an empty grid instead of leaving stale entries.
        adapter.setData(new ArrayList<VirtualAppData>());
        err.printStackTrace();
    }

    @Override
    public void onAppRefreshed(VirtualAppData data) {
        LogUtil.i("duokai", "refresh" + data.toString());
    }

    @Override
    public void onAppRemoved(VirtualAppData data) {
        adapter.removeItem(data);
    }

    @Override
    public void onAppAdded(VirtualAppData data) {
        adapter.addItem(data);
        // Every entry the presenter adds is also written to the database, so it can be found again
        // on a later start.
        VirtualAppDao.getInstance().createOrUpdate(data);
        gridAppList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAppsLoaded(List<VirtualAppData> data) {
        adapter.setData(data);
        gridAppList.setVisibility(View.VISIBLE);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setPresenter(HomeContract.HomePresenter presenter) {
        this.presenter = presenter;
    }

    public class RefreshDataReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Refresh and login actions always refresh. The user-info action does nothing. Any
            // other action, which in practice is the connectivity change, refreshes when a network
            // is available and otherwise shows a no-network toast.
            if (intent.getAction().equals("refresh_data")){
                refreshData();
            }else if (intent.getAction().equals("login_code")){
                refreshData();
            }else if (intent.getAction().equals("modify_user_info")){
            }else {
                if (NetStateUtil.isNetworkAvailable(getActivity())){
                    refreshData();
                }else {
                    ToastUtil.show(MainActivity.this,"无网络或者网络不可用,请连接网络");
                }
            }
        }
    }

    public class InstallerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any package install or removal reloads the whole list. The check skips this before a
            // presenter has been set.
            if (presenter != null) {
                presenter.reload();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen instead of finishing this activity, so the grid,
        // timer and receivers stay alive in the background.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
