/*
 * Robolectric tests that drive MainActivity against a local stub server and two fake installed
 * apps. Each test opens the screen, lets background requests and the main looper settle, then
 * clicks views and checks started intents, toasts, dialogs, the grid and the database. Views are
 * found by child index, so the tests depend on the order in which each screen adds its children.
 */
package com.caltetor.virtual.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.*;
import android.content.pm.*;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import com.caltetor.virtual.R;
import com.caltetor.virtual.beans.database.VirtualAppDao;
import com.caltetor.virtual.control.models.VirtualAppData;
import com.caltetor.virtual.utils.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String CHAT = "com.example.chat";
    final Application app = RuntimeEnvironment.getApplication();
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Each test expects the stub server to be running; serverDownShowsNothing stops it first.
        StubServer.start();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Two non-system packages with temp-file APKs and launcher activities, so AddAppActivity
        // lists them and each has a launcher entry.
        for (String pkg : new String[]{CHAT, "com.example.game"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.sourceDir = File.createTempFile(pkg, ".apk").getPath();
            pm.installPackage(info);
            ComponentName launcher = new ComponentName(pkg, "Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addActivityIfNotPresent(launcher);
            pm.addIntentFilterForActivity(launcher, filter);
        }
    }

    void open(String device) throws Exception {
        // The device id reaches the server in device parameters; with null, the reports carry
        // device=null, as the banner test expects.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    void settle() throws Exception {
        // Waits while any default-named background thread runs or the main looper has work, for up
        // to 100 rounds of 50 ms, about five seconds in all. NetHelper and ImageLoaderUtil start
        // unnamed threads, which get Thread-N names.
        for (int i = 0; i < 100 && (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Thread-"))
                || !shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Lays out the grid so its child views exist for getChildAt.
        main.gridAppList.layout(0, 0, 1000, 1000);
    }

    void click(View view) throws Exception {
        view.performClick();
        settle();
    }

    /**
     * Presses the positive button of the newest AlertDialog and settles.
     */
    void confirm() throws Exception {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    List<VirtualAppData> grid() {
        return ((com.caltetor.virtual.adapter.LaunchGridListAdapter) main.gridAppList.getAdapter()).getData();
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    void addClones() throws Exception {
        // The add tile is the last grid item, so clicking the last child starts the picker.
        click(main.gridAppList.getChildAt(grid().size() - 1));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        AddAppActivity add = Robolectric.buildActivity(AddAppActivity.class, pick).setup().get();
        // AddAppActivity's root holds the confirm button at index 0 and the list at index 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).setItemChecked(0, true);
        ((ListView) root.getChildAt(1)).setItemChecked(1, true);
        root.getChildAt(0).performClick();
        // Hands the picker's result to MainActivity directly, then clears started intents so
        // next() sees only later ones.
        shadowOf(main).receiveResult(pick, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        shadowOf(app).clearNextStartedActivities();
        settle();
    }

    /**
     * Prints the visible view tree with indentation, for reading the layout when a test fails.
     */
    static void show(View view, String indent) {
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName() + (view instanceof TextView ? " " + ((TextView) view).getText() : ""));
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void mainScreenOpensAndFinishesWhenBroughtToFront() throws Exception {
        open(null);
        show(main.getWindow().getDecorView(), "");
        show(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "");
        // With no clones, the only grid cell is the add tile.
        assertEquals("添加应用", ((TextView) main.gridAppList.getChildAt(0)).getText().toString());
        ActivityListUtil.finishAll();
        assertTrue(main.isFinishing());
        // A relaunch flagged BROUGHT_TO_FRONT is expected to finish itself at once.
        Intent front = new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(Robolectric.buildActivity(MainActivity.class, front).setup().get().isFinishing());
    }

    @Test
    public void drawerOpensFromTitleBarAndColoursStatusBar() throws Exception {
        open(null);
        // Child 0 of the title bar is the menu button; computeScroll is pumped so the drawer
        // animation completes.
        click(main.titleBar.getChildAt(0));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.drawerLayout.computeScroll();
        }
        assertTrue(main.drawerLayout.isDrawerOpen(main.rightLayout));
        assertEquals(app.getColor(R.color.systembar), main.getWindow().getStatusBarColor());
    }

    @Test
    public void lostNetworkToastsAndBackKeyGoesHome() throws Exception {
        open(null);
        // With no active network, NetStateUtil reports false when the connectivity broadcast
        // arrives.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals("无网络或者网络不可用,请连接网络", ShadowToast.getTextOfLatestToast());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void addedClonesOpenFreeOrAfterVipAnswerAndSurviveRestart() throws Exception {
        open(null);
        addClones();
        // Two clones plus the add tile.
        assertEquals(3, grid().size());
        click(main.gridAppList.getChildAt(0));
        assertEquals(CHAT, next().getPackage());
        // Marks every row as VIP and reopens the screen. The first clone still opens until a
        // stored token makes the login check fail, which shows a toast and starts nothing.
        VirtualAppDao.getInstance().getDao(VirtualAppData.class).updateRaw("UPDATE virtual_app SET vipType = 1");
        open(null);
        assertEquals("添加应用", grid().get(2).getName());
        click(main.gridAppList.getChildAt(0));
        assertEquals(CHAT, next().getPackage());
        SPUtils.put(app, "token", "expired");
        click(main.gridAppList.getChildAt(0));
        assertEquals("账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void cloneMenuRenamesPinsAndDeletes() throws Exception {
        open(null);
        addClones();
        main.gridAppList.getChildAt(0).performLongClick();
        // The long-press menu offers delete, pin and rename at positions 0, 1 and 2.
        ListView sheet = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.performItemClick(null, 2, 2);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Chat 2");
        confirm();
        assertEquals("Chat 2", VirtualAppDao.getInstance().queryAll().get(0).getName());
        assertEquals("Chat 2", grid().get(0).getName());
        sheet.performItemClick(null, 1, 1);
        // The pinned shortcut's id is the package name, as createShortcut builds it.
        assertEquals(CHAT, app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
        // The clone's APK path is the temp file from setUp, and deleting the clone is expected to
        // remove it.
        String apk = grid().get(0).getApkPath();
        sheet.performItemClick(null, 0, 0);
        confirm();
        // One clone plus the add tile remain in the grid, and one row remains in the table.
        assertEquals(2, grid().size());
        assertEquals(1, VirtualAppDao.getInstance().queryAll().size());
        assertFalse(new File(apk).exists());
    }

    @Test
    public void titleBarAddDialogLeadsToAddApp() throws Exception {
        open(null);
        // Child 2 of the title bar is the + button; confirming its dialog starts the picker with
        // request code 5.
        click(main.titleBar.getChildAt(2));
        confirm();
        assertEquals(5, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void packageBroadcastReloadsAndApkFileGivesItsPackage() throws Exception {
        open(null);
        // A row written straight to the table appears after a package-added broadcast reloads the
        // list, giving one app plus the add tile.
        VirtualAppDao.getInstance().createOrUpdate(new VirtualAppData(CHAT, "Chat", null));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + CHAT)));
        settle();
        assertEquals(2, grid().size());
        assertEquals("com.caltetor.virtual", main.getApkPackageName(main, "target/r.apk"));
        assertEquals(AppUtil.APK_TYPE, next().getType());
    }

    @Test
    public void redEnvelopeShowsCopiesOrHides() throws Exception {
        open(null);
        click(main.hongBaoImage);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.img_hongbao));
        assertEquals(PaymentWebActivity.class.getName(), next().getComponent().getClassName());
        // The device id is sent with the command request; the test expects a copied code for one
        // value and a hidden image for the other.
        open("copy");
        assertEquals("红包口令 8888", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        open("none");
        assertEquals(View.GONE, main.hongBaoImage.getVisibility());
    }

    @Test
    public void bannerAdImageOpensItsLinkAndIsReported() throws Exception {
        open(null);
        // Expects the banner report with type 2 and result 0, and the downloaded image's width of
        // 320 in place of the placeholder.
        assertTrue(StubServer.REPORTS.contains("type=2&result=0&device=null"));
        assertEquals(320, ((ImageView) main.bannerLayout.getChildAt(0)).getDrawable().getIntrinsicWidth());
        click(main.bannerLayout.getChildAt(0));
        assertEquals("http://127.0.0.1:8765/ad.png", next().getStringExtra("url"));
    }

    @Test
    public void newerVersionDownloadsAndOpensInstaller() throws Exception {
        open(null);
        // Accepting the version dialog queues a download. Marking that download successful and
        // broadcasting its id lets AppUpgrade's listener match downloadId and open the installer.
        confirm();
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        Cursor cursor = downloads.query(new DownloadManager.Query());
        cursor.moveToFirst();
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle();
        assertEquals(AppUtil.APK_TYPE, next().getType());
    }

    @Test
    public void serverDownShowsNothing() throws Exception {
        // With the server stopped, every NetHelper callback gets null, so the red envelope and
        // banner stay hidden and no version dialog appears.
        StubServer.stop();
        open(null);
        assertEquals(View.GONE, main.hongBaoImage.getVisibility());
        assertEquals(View.GONE, main.bannerLayout.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
