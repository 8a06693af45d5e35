/*
 * Host content provider that stands in front of plugin content providers. The host app first loads
 * a plugin through the bundle form of query, which builds the plugin's loaded apk, class loader
 * and context, caches them, registers the plugin's providers with PluginContentProviderManager and
 * has them created. After that, each CRUD call converts the incoming URI to a plugin URI.
 * checkContentProvider then confirms the provider is registered and enabled and points the shared
 * mPluginContentProvider field at that provider's cached delegate, which the call uses. Calls for
 * unknown or disabled providers return null or zero, and subclasses supply the host authority.
 */
package com.oplus.navi.component;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;

import com.oplus.navi.ILoadedApk;
import com.oplus.navi.Navi;
import com.oplus.navi.delegate.ProviderDelegate;
import com.oplus.navi.internal.PluginContentProviderManager;
import com.oplus.navi.internal.PluginContext;
import com.oplus.navi.internal.PluginInfoManager;
import com.oplus.navi.internal.PluginLoadedApk;
import com.oplus.navi.internal.PluginRuntime;
import com.oplus.navi.internal.UriConverter;
import com.oplus.navi.ipc.PluginInfo;
import com.oplus.navi.provider.GenHostContentProvider;
import com.oplus.navi.provider.GenIPluginContentProvider;
import com.oplus.shield.utils.SecurityHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;

public class HostContentProviderBase extends GenHostContentProvider {

    /**
     * Keyed by the converted URI's authority, so all URIs of one provider share its delegate.
     */
    private final HashMap<String, GenIPluginContentProvider> mGenIPluginContentProviders = new HashMap<>();

    /**
     * Short-circuits: the enabled check runs only after a delegate has been selected, so a
     * provider that cannot be found never reaches the provider-info lookup.
     */
    private boolean checkContentProvider(Uri uri) {
        return isContentProviderCreated(uri) && isContentProviderEnabled(uri);
    }

    @Override
    public GenIPluginContentProvider createDelegate(Uri uri) {
        return new ProviderDelegate(this, uri);
    }

    /**
     * Compares the host's own package name with the caller's. getCallingPackage gives null outside
     * an incoming call, which makes the result false.
     */
    private boolean isCallingFromHostApplication() {
        return getContext().getPackageName().equals(getCallingPackage());
    }

    private boolean isContentProviderDelegateCreated(Uri uri) {
        return mGenIPluginContentProviders.containsKey(uri.getAuthority());
    }

    /**
     * Rebuilds a plugin in this provider's process from the PluginInfo sent by the host, expecting
     * the apk at apkPath/apkName. The optimized-output directory name includes the file's
     * last-modified time in base 36, so a replaced apk gets a new directory. Example: demo.apk
     * last modified at 1295 ms gives demo_zz.
     */
    private void loadPluginContentProvider(PluginInfo pluginInfo, String pluginLibPath) {
        Navi.getLogger().info("loadPlugin : pluginInfo=" + pluginInfo);
        final String pluginName = pluginInfo.getApkName();
        final String pluginFilePath = pluginInfo.getApkPath();
        final File pluginDir = new File(pluginFilePath);
        final File pluginFile = new File(pluginDir, pluginName);
        Navi.getLogger().info("loadPlugin : pluginDir=" + pluginDir);
        Navi.getLogger().info("loadPlugin : pluginFile=" + pluginFile);

        if (!pluginFile.exists()) {
            Navi.getLogger().error("Plugin not exist");
        }

        final File optimizeDir = new File(pluginDir,
                pluginName.replace(".apk", "") + "_"
                + Long.toString(pluginFile.lastModified(), 36));
        Navi.getLogger().info("loadPlugin : odexDir=" + optimizeDir);
        final ILoadedApk loadedApk = new PluginLoadedApk(pluginFile.getAbsolutePath(),
                optimizeDir.getAbsolutePath(), pluginLibPath, pluginInfo.getApplicationInfo());
        loadedApk.setActionName( pluginInfo.getAction());
        final String actionName = loadedApk.getActionName();
        Navi.getLogger().info("loadPlugin : pluginLoadedApk=" + loadedApk);
        ClassLoader classLoader = null;
        classLoader = PluginRuntime.getClassLoader(loadedApk, false);
        if (classLoader != null) {
            Navi.getLogger().info("loadPlugin : pluginClassLoader=" +
                    PluginRuntime.dumpClassLoader(classLoader));
        }

        PluginContext pluginContext = new PluginContext(getContext(),
                loadedApk.getApkFilePath(), classLoader, loadedApk);
        Navi.getLogger().info("loadPlugin : pluginContext=" + pluginContext);

        final PluginInfoManager manager = PluginInfoManager.getInstance();
        final PluginContentProviderManager contentProviderManager = PluginContentProviderManager.getInstance();

        // All three caches are keyed by the plugin's action name, the same key the provider
        // manager uses below for provider info and the plugin context.
        manager.addPluginContextInfoCache(actionName, pluginContext);
        manager.addPluginApkInfoCache(actionName, loadedApk);

        //LoadPlugin with pluginClassLoader
        manager.addPluginClassLoaderCache(actionName, classLoader);

        // Each provider is cached by class name together with its manifest enabled flag.
        // isContentProviderEnabled reads that flag later, and the status command can overwrite it.
        if(!pluginInfo.getProviders().isEmpty() ) {
            for (final ProviderInfo providerInfo : pluginInfo.getProviders() ) {
                manager.addPluginComponentInfoCache(providerInfo.name, providerInfo);
                contentProviderManager.setContainerAuthority(getHostAuthorityBase());
                contentProviderManager.addContentProviderInfo(actionName, providerInfo);
                manager.addPluginComponentEnabledCache(providerInfo.name, providerInfo.isEnabled());

            }
            contentProviderManager.addPluginContext(actionName,pluginContext);
            // The provider manager becomes the URI parse delegate only when the plugin declares at
            // least one provider.
            UriConverter.setUriParseDelegate(contentProviderManager);
        }
        Navi.getLogger().info("loadPluginContentProvider in host completed");
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int result = 0;
        // A URI whose provider is unknown or disabled gives 0 rows instead of an exception.
        Uri pluginUri = PluginContentProviderManager.getInstance().convert2PluginUri(uri);
        if(checkContentProvider(pluginUri)){
            result = mPluginContentProvider.delete(pluginUri, selection, selectionArgs);
        }
        return result;
    }

    /**
     * Both authority getters return null here; a subclass overrides the one for its API level,
     * otherwise the manager receives a null container authority.
     */
    public String getHostAuthority() {
        return null;
    }

    public String getHostAuthorityApi30() {
        return null;
    }

    public String getHostAuthorityBase() {
        // API 30 (Android 11) and later read the API 30 authority; earlier releases read the other
        // one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            return getHostAuthorityApi30();
        }else{
            return getHostAuthority();
        }
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        String type = null;
        Uri pluginUri = PluginContentProviderManager.getInstance().convert2PluginUri(uri);
        if(checkContentProvider(pluginUri)) {
            type = mPluginContentProvider.getType(pluginUri);
        }
        return type;
    }

    @Override
    public boolean hasPermission() {
        // When isTrustedCaller returns true, the check passes without testing the permission. Any
        // other caller needs the named permission granted, and a denial is logged with the
        // caller's package.
        SecurityHelper securityHelper = SecurityHelper.getInstance();
        securityHelper.init(getContext());
        if(securityHelper.isTrustedCaller()){
            return true;
        }
        boolean hasPermission = getContext().checkCallingPermission("com.oplus.permission.safe.SECURITY") == PackageManager.PERMISSION_GRANTED;
        if(!hasPermission){
            Navi.getLogger().error("Calling package : [" + getCallingPackage() + "] have no permission : com.oplus.permission.safe.SECURITY");
        }

        return hasPermission;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        Uri insertUri = null;
        Uri pluginUri = PluginContentProviderManager.getInstance().convert2PluginUri(uri);
        if(checkContentProvider(pluginUri)) {
            insertUri = mPluginContentProvider.insert(pluginUri, values);
        }
        return insertUri;
    }
    /**
     * Returns false, leaving mPluginContentProvider at its previous value, when the authority is
     * neither cached nor registered with the manager.
     */
    public boolean isContentProviderCreated(@NonNull Uri uri) {
        // Side effect: points mPluginContentProvider at the delegate of this URI's provider, which
        // the CRUD methods read next. A registered provider without a delegate gets a new cached one.
        if(isContentProviderDelegateCreated(uri)) {
            mPluginContentProvider = mGenIPluginContentProviders.get(uri.getAuthority());
            return true;
        }
        if (PluginContentProviderManager.getInstance().isContentProviderRegistered(uri)) {
            mPluginContentProvider = createDelegate(uri);
            mGenIPluginContentProviders.put(uri.getAuthority(), mPluginContentProvider);
            return true;
        }
        Navi.getLogger().error("plugin content provider cannot find by uri:" + uri);
        return false;
    }

    public boolean isContentProviderEnabled(Uri uri) {
        // The provider class name is looked up by the plugin URI's authority. An exception from
        // the enabled lookup is logged and treated as disabled.
        String className = PluginContentProviderManager.getInstance().getProviderInfo(uri.getAuthority()).name;
        try{
            if(PluginInfoManager.getInstance().getComponentEnabled(className)){
                return true;
            }
        }catch (Exception e){
            Navi.getLogger().error("plugin content provider not found, Uri: " + uri);
        }
        Navi.getLogger().info("Unable to find plugin content provider because it's disabled, uri:" + uri);
        return false;
    }

    @Override
    public boolean onCreate() {
        // Registers this instance and its container authority with the manager when the provider
        // is created, before any plugin is loaded through the command query.
        final PluginContentProviderManager contentProviderManager = PluginContentProviderManager.getInstance();
        contentProviderManager.setContainerAuthority(getHostAuthorityBase());
        contentProviderManager.setHostContentProvider(this);
        return true;
    }

    @Override
    public void onLoadCompleted(Context context) {
        Navi.getLogger().info("onLoadCompleted");
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        Cursor cursor = null;
        Uri pluginUri = PluginContentProviderManager.getInstance().convert2PluginUri(uri);
        if(checkContentProvider(pluginUri)) {
            cursor = mPluginContentProvider.query(pluginUri, projection, selection, selectionArgs, sortOrder);
        }
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        int result = 0;
        Uri pluginUri = PluginContentProviderManager.getInstance().convert2PluginUri(uri);
        if(checkContentProvider(pluginUri)) {
            result = mPluginContentProvider.update(pluginUri, values, selection, selectionArgs);
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal cancellationSignal) {
        // The bundle form of query also serves as a command channel. The key
        // "query_local_query_method" selects a command, and each recognised command returns null
        // without querying any provider. Any other bundle falls through to the superclass query.
        if (args != null) {
            // The bundle's class loader is set so that the PluginInfo parcelable can be
            // unmarshalled from it.
            args.setClassLoader(PluginInfo.class.getClassLoader());
            String func = args.getString("query_local_query_method");
            if (func != null) {
                if (func.equals("query_load_plugin_content_provider")) {
                    // Commands from any package other than the host's own are ignored, but they
                    // still return null.
                    if (isCallingFromHostApplication()) {
                        loadPluginContentProvider((PluginInfo) args.getParcelable("plugin_info"),
                                args.getString("plugin_lib_path"));
                        // Providers are created only after loadPluginContentProvider has
                        // registered their info.
                        PluginContentProviderManager.getInstance().createContentProviderAndCallOnCreate();
                    }
                    return null;
                } else if (func.equals("query_set_content_provider_enabled")) {
                    if (isCallingFromHostApplication()) {
                        String authority = args.getString("authority");
                        // The status integer goes unchanged to setComponentEnabled for the
                        // provider class registered under the given authority; lookup failures are
                        // only logged.
                        int state = args.getInt("status");
                        try{
                            PluginInfoManager.getInstance().setComponentEnabled(PluginContentProviderManager.getInstance().getProviderInfo(authority).name, state);
                        }catch (Exception e){
                            Navi.getLogger().error("call: " + e);
                        }
                    }
                    return null;
                }
            }
        }
        return super.query(uri, projection, args, cancellationSignal);
    }

    @Override
    public ContentProvider getContentProvider() {
        return null;
    }
}
