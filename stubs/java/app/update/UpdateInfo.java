// Stand-in for the app-update SDK's description of an available update (name, size, version,
// description, whether it is forced).
package app.update;

public class UpdateInfo {
    private final String name;
    private final long size;
    private final int version;
    private final String description;
    private final boolean forced;

    public UpdateInfo(String name, long size, int version, String description, boolean forced) {
        this.name = name;
        this.size = size;
        this.version = version;
        this.description = description;
        this.forced = forced;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public int getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForced() {
        return forced;
    }
}
