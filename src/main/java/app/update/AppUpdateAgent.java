/*
 * Wraps one UpdateEngine and forwards each query, setting and cancel call to it, turning boolean
 * arguments into the ints the engine takes. Callers reach it through getInstance or
 * getInstanceWithListener, which keep a single agent in the static instance field.
 */
package app.update;

import android.content.Context;

public class AppUpdateAgent
{
	
	public static final String TAG = "SauAppUpdateAgent";
	
	public static AppUpdateAgent instance;
	
	public UpdateEngine engine;
	
	public AppUpdateAgent(UpdateEngine engine)
	{
		this.engine = engine;
	}
	
	public static AppUpdateAgent getInstance(Context context)
	{
		return AppUpdateAgent.getInstanceWithListener(context, null);
	}
	
	public static AppUpdateAgent getInstanceWithListener(Context context, AppUpdateListener listener)
	{
		// UpdateEngine.getInstance runs on every call, yet only the engine from the first call is
		// stored; later calls return that first agent unchanged.
		UpdateEngine engine = UpdateEngine.getInstance(context.getApplicationContext(), listener);
		if (instance == null)
		{
			instance = new AppUpdateAgent(engine);
		}
		
		return instance;
	}
	
	public long getLong(String key)
	{
		long value = engine.getLong(key);
		return value;
	}
	
	public int getInt(String key)
	{
		return engine.getInt(key);
	}
	
	public String getString(String key)
	{
		return engine.getString(key);
	}
	
	public boolean getBoolean(String key)
	{
		return engine.getBoolean(key);
	}
	
	public String getText(String key)
	{
		return engine.getText(key);
	}
	
	public boolean isPending(String pkgName)
	{
		return engine.isPending(pkgName);
	}
	
	public boolean isIgnored(String pkgName)
	{
		return engine.isIgnored(pkgName);
	}
	
	public boolean isSkipped(String pkgName)
	{
		return engine.isSkipped(pkgName);
	}
	
	public boolean isRejected(String pkgName)
	{
		return engine.isRejected(pkgName);
	}
	
	public boolean hasUpdate()
	{
		return engine.hasUpdate();
	}
	
	public void setListener(AppUpdateListener listener)
	{
		engine.setListener(listener);
	}
	
	public void clearValue(String key)
	{
		engine.clearValue(key);
	}
	
	public void resetValue(String key)
	{
		engine.resetValue(key);
	}
	
	public void removeValue(String key)
	{
		engine.removeValue(key);
	}
	
	public void setFlag(String flags)
	{
		setFlagValue(flags, false);
	}
	
	public void setFlagValue(String flags, boolean ignored)
	{
		// true maps to 1 and false to 0, so setFlag always sends 0.
		engine.setFlagValue(flags, ignored ? 1 : 0);
	}
	
	public void setEnabled(String arg)
	{
		// All four flags are false, so engine.setOptions receives 0 for this key.
		setOptions(arg, false, false, false, false);
	}
	
	public void setOptions(String key, boolean enabled, boolean reset, boolean remove, boolean hold)
	{
		// Each flag sets one bit: enabled 0x40000000, reset 0x20000000, remove 0x10000000, hold
		// 0x08000000. For example, enabled plus hold gives 0x48000000, and all false gives 0.
		int options = 0;
		if (enabled)
		{
			options |= 1073741824;
		}
		if (reset)
		{
			options |= 536870912;
		}
		if (remove)
		{
			options |= 268435456;
		}
		if (hold)
		{
			options |= 134217728;
		}
		engine.setOptions(key, options);
	}
	
	public void setOption(String key)
	{
		engine.setOption(key, 0);
	}
	
	public void clearListener()
	{
		engine.setListener(null);
	}
	
	public void cancel()
	{
		engine.cancel();
	}
}
