package app.render;

public enum RenderMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE;

    private RenderMode() {
    }

    public boolean useHardware(int apiLevel, boolean preferSoftwareBelowApi28, int layerCount) {
        switch (this) {
            case HARDWARE:
                return false;
            case SOFTWARE:
                return true;
            default:
                // AUTOMATIC returns true below API 28 when the caller asks for it, above four
                // layers, or at API 25 and lower.
                if (preferSoftwareBelowApi28 && apiLevel < 28) {
                    return true;
                }
                if (layerCount > 4) {
                    return true;
                }
                return apiLevel <= 25;
        }
    }
}
