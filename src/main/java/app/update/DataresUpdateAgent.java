/*
 * Same forwarding wrapper as the app agent, but built on UpdateEngine.getDataresInstance and the
 * engine's Datares-specific getters, setters and listener methods, while hasUpdate and cancel call
 * the engine's plain methods. A single agent is kept in the static instance field, created on the
 * first getInstance or getInstanceWithListener call.
 */
package app.update;

import android.content.Context;

public class DataresUpdateAgent
{
	
	public static final String TAG = "SauDataresUpdateAgent";
	
	public static DataresUpdateAgent instance;
	
	public UpdateEngine engine;
	
	public DataresUpdateAgent(UpdateEngine controller)
	{
		this.engine = controller;
	}
	
	public static DataresUpdateAgent getInstance(Context context)
	{
		return DataresUpdateAgent.getInstanceWithListener(context, null);
	}
	
	public static DataresUpdateAgent getInstanceWithListener(Context context, DataresUpdateListener listener)
	{
		UpdateEngine controller = UpdateEngine.getDataresInstance(context.getApplicationContext(), listener);
		if (instance == null)
		{
			instance = new DataresUpdateAgent(controller);
		}
		
		return instance;
	}
	
	public int getInt(String key)
	{
		return engine.getDataresInt(key);
	}
	
	public long getLong(String key)
	{
		return engine.getDataresLong(key);
	}
	
	public int getStatus(String key)
	{
		return engine.getStatus(key);
	}
	
	public boolean hasUpdate()
	{
		return engine.hasUpdate();
	}
	
	public void setListener(DataresUpdateListener listener)
	{
		engine.setDataresListener(listener);
	}
	
	public void enable(String key)
	{
		// enable passes false, so the engine receives value 0.
		setValue(key, false);
	}

	public void setValue(String key, boolean enabled)
	{
		engine.setValue(key, enabled ? 1 : 0);
	}
	
	public void clearValue(String key)
	{
		engine.clearDataresValue(key);
	}
	
	public void resetValue(String key)
	{
		engine.resetDataresValue(key);
	}
	
	public void removeValue(String key)
	{
		engine.removeDataresValue(key);
	}
	
	public void setFlag(String key)
	{
		setOptions(key, false, false, false, false);
	}

	public void setOptions(String key, boolean enabled, boolean reset, boolean remove, boolean hold)
	{
		// Bit 31 is always set here, so options is never 0: all flags false gives 0x80000000, a
		// negative int, and enabled adds bit 30 for 0xC0000000. The other flags add the same bits
		// as in the app agent, so reset alone gives 0xA0000000.
		int options = enabled ? 0xC0000000 : 0x80000000;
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
		engine.setDataresOptions(key, options);
	}
	
	public void setOption(String key)
	{
		engine.setDataresOption(key, 0);
	}
	
	public void clearListener()
	{
		engine.setDataresListener(null);
	}

	public void cancel()
	{
		engine.cancel();
	}
}
