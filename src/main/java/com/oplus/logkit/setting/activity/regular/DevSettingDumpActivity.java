/*
 * Shows the dump log settings: onCreate asks init to start ordump_init (skipped on MediaTek and
 * external installs), builds a COUI toolbar padded below the status bar, and loads
 * DevSettingDumpFragment. Each onResume re-reads the precheck system property into a not-null
 * delegate and, when the value contains a comma, splits it into precheckParts. isSupported and
 * isUnsupported answer from the whole value, while isRus and getPrecheckSecondPart answer from the
 * split parts. Any query on the value must run after the first onResume, because the delegate
 * throws when read before it is set.
 */
package com.oplus.logkit.setting.activity.regular;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import app.log.LogKit;
import app.logkit.service.PlatformHelper;
import app.router2.Route;
import app.util.AppUtils;
import app.util.PropertyUtil;
import app.util.StatusBarHelper2;
import app.util.StatusBarTheme;

import kotlin.collections.CollectionsKt;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.setting.R;
import com.oplus.logkit.setting.fragment.regular.DevSettingDumpFragment;

import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

@Route("logkit://app.activity.setting.dev.regular.dump_log")
public final class DevSettingDumpActivity extends BaseCompatActivity {
    /**
     * Pause in milliseconds after requesting ordump_init; initOrdumpService sleeps this long on
     * the calling thread, which is the main thread when reached from onCreate.
     */
    public static final long INIT_DELAY_MS = 60L;

    @NotNull
    public static final String TAG = "DevSettingDumpActivity";
    /**
     * Property metadata handed to preCheckValueDelegate on every get and set; index 0 is its only
     * entry.
     */
    public static final KProperty<?>[] mPreCheckValueProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(DevSettingDumpActivity.class, "mPreCheckValue", "getMPreCheckValue()Ljava/lang/String;", 0))};

    /**
     * Boolean system property read by isDumpEnabled, with false as the default.
     */
    @NotNull
    public static final String ENABLE_PROP = "persist.sys.oplus.ordump.enable";

    /**
     * Holds the precheck result; onResume reads it and clearPreCheck writes an empty string to it.
     */
    @NotNull
    public static final String PRE_CHECK_PROP = "persist.sys.oplus.ordump.precheck";

    /**
     * isSupported and isUnsupported compare the whole property value with these, so a value with a
     * comma such as "support,rus" matches neither.
     */
    @NotNull
    public static final String SUPPORT_STATUS = "support";

    @NotNull
    public static final String UNSUPPORT_STATUS = "unsupport";

    @NotNull
    public static final String RUS_STATUS = "rus";

    @NotNull
    public static final String HALF_SUPPORT_STATUS = "halfsupport";

    /**
     * Writing a service name to ctl.start is the init request to start that service;
     * initOrdumpService writes ordump_init.
     */
    @NotNull
    public static final String CTL_START_PROP = "ctl.start";

    @NotNull
    public static final String ORDUMP_INIT_CMD = "ordump_init";

    /**
     * Empty until onResume finds a comma in the precheck value; then holds every comma-separated
     * piece, e.g. "halfsupport,rus" gives ["halfsupport", "rus"], and it keeps its last split when
     * a later value has no comma.
     */
    @NotNull
    public List<String> precheckParts = CollectionsKt.emptyList();

    /**
     * Kotlin notNull delegate: reading before the first setMPreCheckValue throws
     * IllegalStateException.
     */
    @NotNull
    public final ReadWriteProperty<Object, String> preCheckValueDelegate = Delegates.INSTANCE.notNull();

    /**
     * Sets the view's top padding to the app bar's measured height minus the toolbar divider
     * height, e.g. a 200 px bar and a 2 px divider give 198 px; other paddings are kept and a null
     * view is skipped.
     */
    public static final void applyDividerPadding(AppBarLayout appBarLayout, DevSettingDumpActivity activity, View view) {
        int divHeight = appBarLayout.getMeasuredHeight() - activity.getBaseContext().getResources().getDimensionPixelSize(R.dimen.toolbar_divider_height);
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), divHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public final String getMPreCheckValue() {
        return this.preCheckValueDelegate.getValue(this, mPreCheckValueProperties[0]);
    }

    @NotNull
    public final String getPrecheckSecondPart() {
        // Returns the second part unless there are no parts or it is "rus": "halfsupport,abc"
        // yields "abc", while "support,rus" or an unsplit value yields "". A non-empty list always
        // comes from splitting a string with a comma, so index 1 exists.
        return (this.precheckParts.isEmpty() || Intrinsics.areEqual(this.precheckParts.get(1), "rus")) ? "" : this.precheckParts.get(1);
    }

    public final boolean isDumpEnabled() {
        return PropertyUtil.getBooleanProperty(ENABLE_PROP, false);
    }

    /**
     * True only when the value has been split and its second part is exactly "rus".
     */
    public final boolean isRus() {
        if (this.precheckParts.isEmpty()) {
            return false;
        }
        return Intrinsics.areEqual(this.precheckParts.get(1), "rus");
    }

    public final boolean isSupported() {
        return Intrinsics.areEqual(getMPreCheckValue(), SUPPORT_STATUS);
    }

    public final boolean isUnsupported() {
        return Intrinsics.areEqual(getMPreCheckValue(), UNSUPPORT_STATUS);
    }

    public final void setMPreCheckValue(String str) {
        this.preCheckValueDelegate.setValue(this, mPreCheckValueProperties[0], str);
    }

    /**
     * Only the system property is emptied; mPreCheckValue and precheckParts change at the next
     * onResume.
     */
    public final void clearPreCheck() {
        PropertyUtil.setProperty(PRE_CHECK_PROP, "");
    }

    @Override
    public void initData() {
    }

    public final void initOrdumpService() {
        try {
            // MediaTek platforms and external installs skip the start request and only log.
            if (PlatformHelper.getInstance().isMediaTek()) {
                LogKit.debug(TAG, "MTK has no or_dump init, return");
            } else if (AppUtils.isExternalInstall()) {
                LogKit.debug(TAG, "ExternalInstall has no permission to get or_dump init up, return");
            } else {
                try {
                    PropertyUtil.setProperty(CTL_START_PROP, ORDUMP_INIT_CMD);
                    Thread.sleep(INIT_DELAY_MS);
                } catch (SecurityException e) {
                    LogKit.error(TAG, "SecurityException of setting ctl.start, ordump_init");
                }
            }
        } catch (InterruptedException e) {
            // An interrupted sleep is rethrown unchecked through sneakyThrow, so the method needs
            // no throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Runs the base toolbar setup, then sets up the COUI toolbar again: title, up arrow, neutral
     * title colour, divider hidden under the immersive theme, and app bar padding.
     */
    @Override
    public void initToolbar(@Nullable String title, @Nullable View contentView) {
        super.initToolbar(title, contentView);
        View divView = findViewById(R.id.divider_line);
        // The divider is hidden under the immersive theme.
        if (StatusBarTheme.isImmersiveTheme() && divView != null) {
            divView.setVisibility(View.GONE);
        }
        COUIToolbar couiToolbar = (COUIToolbar) findViewById(R.id.toolbar);
        this.mToolbar = couiToolbar;
        if (couiToolbar != null) {
            couiToolbar.setTitle(title);
            setSupportActionBar(this.mToolbar);
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            this.mToolbar.setTitleTextColor(getColor(R.color.coui_color_primary_neutral));
        }
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        if (appBarLayout != null) {
            // Posted so the padding is computed after the app bar has been laid out; called at
            // once, getMeasuredHeight could still be 0.
            appBarLayout.post(() -> applyDividerPadding(appBarLayout, this, contentView));
            // Pushes the app bar's content down by the status bar height.
            appBarLayout.setPadding(0, StatusBarHelper2.getStatusBarHeight(getBaseContext()), 0, 0);
        }
        // Receives the app bar as null when it was not found.
        initToolbarBackground(appBarLayout, this.mToolbar);
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DevSettingDumpFragment()).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        // The ordump_init request and its pause happen before the toolbar and the fragment are set
        // up.
        initOrdumpService();
        initToolbar(getString(R.string.setting_dev_dump), findViewById(R.id.fragment_container));
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a precheck result written while the screen was in the
        // background is picked up.
        String value = PropertyUtil.getProperty(PRE_CHECK_PROP);
        setMPreCheckValue(value);
        if (StringsKt.contains(getMPreCheckValue(), ",", false)) {
            this.precheckParts = StringsKt.split(getMPreCheckValue(), new String[]{","}, false, 0);
        }
        LogKit.debug(TAG, "mPreCheckValue = " + getMPreCheckValue());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
