package app.history;

import app.scroll.TouchHitTester;

// Accepts every position it is asked about
public final class AlwaysAcceptListener implements TouchHitTester {
    @Override 
    public boolean isPointInside(float x1, float y1, float x2, float y2) {
        // All four coordinates are ignored, and even NaN values return true.
        return true;
    }
}
