package com.oplus.logkit.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.setting.activity.LoginActivity;
import com.oplus.logkit.setting.activity.MainSettingActivity;

import host.StartApp;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

/** The settings area's screens, each run through the app's own code against the host's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LogKitApplication.class)
@LazyApplication(LazyLoad.ON)
public class SettingsTest {

    /** The host's device: a region (so the app sets up its server connection) and a user build. */
    private static void device() throws Exception {
        // Each test starts the app afresh in the same JVM: a new process would have a new default bus.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "CN");
        ShadowSystemProperties.override("ro.boot.prjname", "22001");
        ShadowSystemProperties.override("ro.secure", "1");
        StartApp.setUpHost();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the stand-ins' answers arrive (about a second). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void enter(Activity a, String user, String password) {
        ((EditText) a.findViewById(R.id.accountEditText)).setText(user);
        ((EditText) a.findViewById(R.id.passwordEditText)).setText(password);
        CheckBox agree = a.findViewById(R.id.agreeCheckBox);
        if (!agree.isChecked()) {
            agree.performClick();
        }
        a.findViewById(R.id.bt_login_submit).performClick();
    }

    private static int loginRequests() {
        int n = 0;
        for (String r : StartApp.server().requests()) {
            if (r.contains("/mobile/authentication/login")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void signIn() throws Exception {
        device();
        StartApp.server().addAccount("devuser01", null, "ADMIN", "Dev User");
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // A user name shorter than six characters is refused before anything is sent.
        enter(a, "abc", "password123");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.login_wrong_username), ShadowToast.getTextOfLatestToast());
        assertEquals(0, loginRequests());

        // An account the server doesn't know is refused with the screen's message.
        enter(a, "stranger99", "password123");
        TextView error = a.findViewById(R.id.errorTextView);
        waitFor(() -> error.getText().length() > 0);
        assertEquals(1, loginRequests());
        assertEquals(a.getString(R.string.network_system_error), error.getText().toString());
        assertFalse(a.isFinishing());

        // The host's account signs in: the screen returns RESULT_OK and the token is kept.
        enter(a, "devuser01", "password123");
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertFalse(app.util.AppInfoUtil.getAuthToken().isEmpty());
    }

    private static <T extends Activity> T open(Class<T> cls) {
        T a = Robolectric.buildActivity(cls).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @SuppressWarnings("unchecked")
    private static <P extends androidx.preference.Preference> P pref(androidx.fragment.app.FragmentActivity a, String key) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.preference.PreferenceFragmentCompat) {
                androidx.preference.Preference p = ((androidx.preference.PreferenceFragmentCompat) f).findPreference(key);
                if (p != null) {
                    return (P) p;
                }
            }
        }
        return null;
    }

    @Test
    public void developerSwitchIsKeptByTheLogCore() throws Exception {
        device();
        com.oplus.logkit.setting.activity.regular.DevSettingMobileLogActivity a =
                open(com.oplus.logkit.setting.activity.regular.DevSettingMobileLogActivity.class);
        androidx.preference.SwitchPreferenceCompat main = pref(a, "main_switch");
        settle();
        assertFalse(main.isChecked());
        // Turned on: the screen sends the model to the log-core stand-in (update_config).
        main.performClick();
        assertTrue(main.isChecked());
        StartApp.logCore().awaitIdle(5000);

        // Opened again, the screen reads the setting back (get_config) and shows it on.
        com.oplus.logkit.setting.activity.regular.DevSettingMobileLogActivity again =
                open(com.oplus.logkit.setting.activity.regular.DevSettingMobileLogActivity.class);
        androidx.preference.SwitchPreferenceCompat reopened = pref(again, "main_switch");
        waitFor(reopened::isChecked);
        assertTrue(reopened.isChecked());
    }

    @Test
    public void aboutPageShowsTheVersion() throws Exception {
        device();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "15.2.7";
        Activity a = open(com.oplus.logkit.setting.activity.statement.AboutAppActivity.class);
        String shown = String.join("\n", StartApp.screenText(a));
        assertTrue(shown, shown.contains("15.2.7"));

        // A long press offers the copy item; taking it puts the version on the clipboard.
        a.findViewById(R.id.ll_long_click).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.setting_version_copy).performClick();
        android.content.ClipboardManager clipboard = a.getSystemService(android.content.ClipboardManager.class);
        assertEquals("15.2.7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(popup.isShowing());
    }

    private static String assetText(String name) throws Exception {
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY).toString();
        }
    }

    private static void assertShowsAsset(Class<? extends Activity> cls, String asset) throws Exception {
        Activity a = open(cls);
        // Compared with runs of white space made one space: the page joins the asset's lines.
        String shown = ((TextView) a.findViewById(R.id.statement_text)).getText().toString().replaceAll("\\s+", " ");
        String expected = assetText(asset).replaceAll("\\s+", " ").trim();
        String start = expected.substring(0, Math.min(60, expected.length()));
        assertTrue(cls.getSimpleName() + ": [" + shown + "] expected [" + start + "]", !start.isEmpty() && shown.contains(start));
    }

    @Test
    public void statementPagesShowTheirAssets() throws Exception {
        device();
        assertShowsAsset(com.oplus.logkit.setting.activity.statement.MainNoticeActivity.class, "notice.html");
        assertShowsAsset(com.oplus.logkit.setting.activity.statement.StatementInfoListActivity.class, "oplus_privacy_list.html");
        assertShowsAsset(com.oplus.logkit.setting.activity.statement.OplusPrivacyAgreementActivity.class,
                RuntimeEnvironment.getApplication().getString(R.string.privacy_agreement_asserts_file));
    }

    @Test
    public void withdrawingConsentRemovesItOnTheServer() throws Exception {
        device();
        // The consent the app records when the user agrees (the same call its start screen makes).
        app.util.PrivacyInfoHelper.INSTANCE.savePrivacy(r -> kotlin.Unit.INSTANCE);
        waitFor(() -> !StartApp.server().consents().isEmpty());
        assertFalse(StartApp.server().consents().isEmpty());

        com.oplus.logkit.setting.activity.statement.StatementListActivity a =
                open(com.oplus.logkit.setting.activity.statement.StatementListActivity.class);
        androidx.preference.Preference withdraw = pref(a, "withdraw_consent");
        withdraw.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View button = null;
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                button = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(R.id.btn2);
            }
        }
        button.performClick();
        waitFor(() -> StartApp.server().consents().isEmpty());
        assertTrue(StartApp.server().consents().isEmpty());
        assertFalse(app.util.AppUtils.isFingerprintFaceEnabled(a));
    }

    /** What the manifest declares for these screens: the router finds a route's activity among them. */
    private static void declare(Class<?>... activities) {
        android.app.Application application = RuntimeEnvironment.getApplication();
        for (Class<?> c : activities) {
            android.content.pm.ActivityInfo info = new android.content.pm.ActivityInfo();
            info.name = c.getName();
            info.packageName = application.getPackageName();
            shadowOf(application.getPackageManager()).addOrUpdateActivity(info);
        }
        app.router2.LogKitRouter.scanned.set(false);
    }

    @Test
    public void developerModeGoesThroughSignIn() throws Exception {
        device();
        StartApp.server().addAccount("devuser01", null, "ADMIN", "Dev User");
        declare(MainSettingActivity.class, LoginActivity.class);
        MainSettingActivity settings = open(MainSettingActivity.class);
        settle();
        com.garberex.appcompat.preference.COUIMarkPreference user = pref(settings, "user_mode_key");
        com.garberex.appcompat.preference.COUIMarkPreference dev = pref(settings, "dev_mode_key");
        assertTrue(user.isChecked());

        // Developer mode on a user build asks for sign-in first.
        dev.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        enter(login, "devuser01", "password123");
        waitFor(login::isFinishing);
        shadowOf(settings).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        settle();
        assertTrue(dev.isChecked());

        // The mode is kept: the settings screen opened again shows developer mode.
        MainSettingActivity again = open(MainSettingActivity.class);
        com.garberex.appcompat.preference.COUIMarkPreference dev2 = pref(again, "dev_mode_key");
        waitFor(dev2::isChecked);
        assertTrue(dev2.isChecked());
    }

    /**
     * Stands where the home screen puts its home tab (the launcher activity isn't in this build yet):
     * an activity of the app's kind holding the app's own MainFragment.
     */
    public static class HomeHost extends com.oplus.logkit.dependence.base.BaseCompatActivity {
        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            android.widget.FrameLayout container = new android.widget.FrameLayout(this);
            container.setId(android.view.View.generateViewId());
            setContentView(container);
            getSupportFragmentManager().beginTransaction().replace(container.getId(), new app.history.MainFragment()).commitNow();
        }

        @Override
        public void initData() {
        }

        @Override
        public void initView() {
        }
    }

    @Test
    public void settingsOpenFromTheHomeToolbar() throws Exception {
        device();
        declare(MainSettingActivity.class);
        HomeHost home = open(HomeHost.class);
        app.history.MainFragment main = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.history.MainFragment) {
                main = (app.history.MainFragment) f;
            }
        }
        assertTrue(main.binding.toolbar.getMenu().performIdentifierAction(com.oplus.logkit.R.id.menu_setting, 0));
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainSettingActivity.class.getName(), next.getComponent().getClassName());

        MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class, next).setup().get();
        settle();
        assertTrue(StartApp.screenText(settings).contains(settings.getString(R.string.dep_setting)));
        com.garberex.appcompat.preference.COUIMarkPreference user = pref(settings, "user_mode_key");
        assertTrue(user.isChecked());
    }
}
