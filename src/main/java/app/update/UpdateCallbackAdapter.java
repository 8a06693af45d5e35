/*
 * Base callback whose five lifecycle hooks do nothing unless overridden, and whose getters read
 * from the UpdateInfo stored by setInfo. Until a non-null info is set, the getters return null for
 * text, -1 for size and version, and false for isForced.
 */
package app.update;

public class UpdateCallbackAdapter
{
	public UpdateInfo info;
	
	public String getName()
	{
		if (info != null)
		{
			return info.getName();
		}
		return null;
	}
	
	public long getSize()
	{
		if (info != null)
		{
			return info.getSize();
		}
		return -1L;
	}
	
	public int getVersion()
	{
		if (info != null)
		{
			return info.getVersion();
		}
		return -1;
	}
	
	public String getDescription()
	{
		if (info != null)
		{
			return info.getDescription();
		}
		return null;
	}
	
	public boolean isForced()
	{
		if (info != null)
		{
			return info.isForced();
		}
		return false;
	}
	
	public void onStart()
	{
	}
	
	public void onSuccess()
	{
	}
	
	public void onFailure()
	{
	}
	
	public void onFinish()
	{
	}
	
	public void onProgress(int totalSize, int current, boolean complete)
	{
	}
	
	public void setInfo(UpdateInfo info)
	{
		this.info = info;
	}
}
