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
                return true;
            case SOFTWARE:
                return false;
            default:
                // AUTOMATIC returns false below API 28 when the caller asks for it, above four
                // layers, or at API 25 and lower.
                if (preferSoftwareBelowApi28 && apiLevel < 28) {
                    return false;
                }
                if (layerCount > 4) {
                    return false;
                }
                return apiLevel > 25;
        }
    }
}
