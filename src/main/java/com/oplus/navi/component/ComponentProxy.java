/*
 * Redirects requests for plugin activities and services to host container components. Each call
 * copies the intent, retargets it at a host class chosen from the container map, and attaches the
 * original component and the loaded apk as extras before handing it to the host context; start and
 * bind calls also require the component to be enabled. setContainerComponents must be called
 * first, because the lookups throw while the map is empty. Every failure is caught and logged, so
 * callers see neither an exception nor a result.
 */
package com.oplus.navi.component;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oplus.navi.ILoadedApk;
import com.oplus.navi.Navi;
import com.oplus.navi.internal.PluginInfoManager;

import java.util.HashMap;
import java.util.Map;

public class ComponentProxy  {

    private final Context mContext;
    /**
     * Maps role keys such as "activity_default" or "service_process" to host container class
     * names. The map only grows, because setContainerComponents merges into it with putAll.
     */
    private final Map<String, String> mContainerComponents = new HashMap<>();
    /**
     * Loaded-apk object, converted with ILoadedApk.asLoadedApk whenever it is queried and passed
     * on unchanged as an extra.
     */
    private final Parcelable mLoadedApk;

    public ComponentProxy(Context context,Parcelable loadedApk) {
        this.mContext = context;
        this.mLoadedApk = loadedApk;
    }

    /**
     * Any exception from the enabled lookup counts as disabled, so the caller drops the request.
     */
    private boolean checkPluginComponentEnabledValue(String className) {
        try {
            PluginInfoManager manager = PluginInfoManager.getInstance();
            return manager.getComponentEnabled(className);
        } catch (Exception e) {
            Navi.getLogger().error("Failed to checkPluginComponentEnabledValue : " + className, e);
            return false;
        }
    }

    /**
     * Chooses the host activity container from the plugin activity's launch mode. Example: a
     * singleInstance activity excluded from recents maps to
     * "activity_single_instance_and_exclude_from_recents", while singleTask has no case and
     * throws.
     */
    private Intent getRealIntent(Intent originIntent) throws Exception{
        // The copy keeps the action, data, extras and flags of the original intent; only the
        // target class is replaced below.
        Intent intent = new Intent(originIntent);
        ILoadedApk loadedApk = ILoadedApk.asLoadedApk(this.mLoadedApk);
        String className = originIntent.getComponent().getClassName();
        int launchMode = loadedApk.getLaunchMode(className);

        if(this.mContainerComponents.isEmpty()) {
            throw new ComponentProxyException("host container components' map is empty !");
        }

        switch(launchMode) {
            case ActivityInfo.LAUNCH_SINGLE_TOP:
                intent.setClassName(this.mContext, this.mContainerComponents.get("activity_single_top"));
                break;
            case ActivityInfo.LAUNCH_SINGLE_INSTANCE:
                if(loadedApk.isExcludeFromRecents(className)) {
                    intent.setClassName(this.mContext, this.mContainerComponents.get("activity_single_instance_and_exclude_from_recents"));
                }else{
                    intent.setClassName(this.mContext, this.mContainerComponents.get("activity_single_instance"));
                }
                break;
            case ActivityInfo.LAUNCH_MULTIPLE:
                intent.setClassName(this.mContext, this.mContainerComponents.get("activity_default"));
                break;
            default:
                throw new ComponentProxyException("launchMode not supported : " + launchMode);
        }

        return intent;
    }

    /**
     * Returns the "service_process" container when the plugin declares this service with a process
     * name that contains ':'. Otherwise, including for a service the plugin does not list, it
     * returns "service_default".
     */
    private String getServiceClass(Intent intent) throws Exception{
        ILoadedApk loadedApk = ILoadedApk.asLoadedApk(this.mLoadedApk);

        if(this.mContainerComponents.isEmpty()) {
            throw new ComponentProxyException("host container components' map is empty !");
        }

        for(ServiceInfo serviceInfo : loadedApk.getService()) {
            if (TextUtils.equals(intent.getComponent().getClassName(), serviceInfo.name)) {
                if (serviceInfo.processName.contains(":")) {
                    return this.mContainerComponents.get("service_process");
                }
            }
        }
        return this.mContainerComponents.get("service_default");
    }

    public void bindService(Intent intent, ServiceConnection conn, int flags) {
        try {
            Intent proxyIntent = new Intent(intent);
            proxyIntent.setClassName(mContext, getServiceClass(intent));

            ComponentName cn = intent.getComponent();
            if(cn == null) {
                Navi.getLogger().error("bindService ERROR : component is null @ " + intent);
                return;
            }

            if(!checkPluginComponentEnabledValue(cn.getClassName())) {
                Navi.getLogger().error("bindService ERROR : component is disabled @ " + intent);
                return;
            }

            // The extras "extra_classname" and "extra_loadedapk" carry the plugin component and
            // the loaded apk to the host container, which is what receives the intent.
            proxyIntent.putExtra("extra_classname", cn);
            proxyIntent.putExtra("extra_loadedapk", this.mLoadedApk);

            // The boolean from Context.bindService is not returned, so the caller learns about the
            // binding only through conn.
            this.mContext.bindService(proxyIntent, conn, flags);

        } catch (Exception e) {
            Navi.getLogger().error("Failed to bindService : " + intent, e);
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Merges instead of replacing: keys already present are overwritten, other keys are kept, and
     * null is only logged.
     */
    public void setContainerComponents(Map<String, String> containerComponents) {
        if(containerComponents != null) {
            this.mContainerComponents.putAll(containerComponents);
        }else{
            Navi.getLogger().error("please set a nonnull hash map to ComponentProxy class !");
        }
    }

    public void startActivity(Intent intent)  {
        try{
            // The launch-mode lookup runs first, so an unsupported mode or an empty container map
            // ends in the catch before the enabled check is reached.
            Intent proxyIntent = getRealIntent(intent);
            ComponentName cn = intent.getComponent();
            if(cn == null) {
                Navi.getLogger().error("startActivity ERROR : component is null @ " + intent);
                return;
            }

            if(!checkPluginComponentEnabledValue(cn.getClassName())) {
                Navi.getLogger().error("startActivity ERROR : component is disabled @ " + intent);
                return;
            }

            proxyIntent.putExtra("extra_classname", cn);
            proxyIntent.putExtra("extra_loadedapk", this.mLoadedApk);

            Navi.getLogger().info("startActivity : " + proxyIntent + " @ " + this.mLoadedApk);
            this.mContext.startActivity(proxyIntent);
        }catch (Exception e) {
            Navi.getLogger().error("Failed to startActivity : " + intent, e);
        }
    }

    public void startService(Intent intent) {
        try{
            Intent proxyIntent = new Intent(intent);
            proxyIntent.setClassName(mContext, getServiceClass(intent));

            ComponentName cn = intent.getComponent();
            if(cn == null) {
                Navi.getLogger().error("startService ERROR : component is null @ " + intent);
                return;
            }

            if(!checkPluginComponentEnabledValue(cn.getClassName())) {
                Navi.getLogger().error("startService ERROR : component is disabled @ " + intent);
                return;
            }

            proxyIntent.putExtra("extra_classname", cn);
            proxyIntent.putExtra("extra_loadedapk", this.mLoadedApk);

            this.mContext.startService(proxyIntent);
        }catch (Exception e) {
            Navi.getLogger().error("Failed to startService : " + intent, e);
        }
    }

    /**
     * Unlike start and bind, stop sends the intent to the container without the null or enabled
     * checks.
     */
    public void stopService(Intent intent) {
        try{
            Intent proxyIntent = new Intent(intent);
            proxyIntent.setClassName(mContext,getServiceClass(intent));
            proxyIntent.putExtra("extra_classname", intent.getComponent());
            proxyIntent.putExtra("extra_loadedapk", this.mLoadedApk);

            this.mContext.stopService(proxyIntent);

        }catch (Exception e){
            Navi.getLogger().error("Failed to stopService : " + intent, e);
        }
    }
}
