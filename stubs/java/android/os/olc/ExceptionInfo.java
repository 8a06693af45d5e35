// Stand-in for the device framework's log-core exception record: time, id, atomic-log count.
package android.os.olc;

public class ExceptionInfo {
    private long time;
    private int id;
    private long atomicLogs;

    public void setTime(long time) { this.time = time; }
    public long getTime() { return time; }
    public void setId(int id) { this.id = id; }
    public int getId() { return id; }
    public void setAtomicLogs(long atomicLogs) { this.atomicLogs = atomicLogs; }
    public long getAtomicLogs() { return atomicLogs; }
}
