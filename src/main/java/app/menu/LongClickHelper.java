/*
 * Records where a press starts on a view and reports that point when the press becomes a long
 * click. The touch listener passes each event to an optional user listener and saves the
 * ACTION_DOWN position in the shared coordinates array. It then returns false, so the view still
 * handles the gesture and can fire its long click. The long-click listener rounds the saved
 * position and hands it to the callback. Neither listener does anything until attach() installs
 * both on the view.
 */
package app.menu;

import android.view.MotionEvent;
import android.view.View;

public class LongClickHelper {
    public View view;
    public LongClickCallback callback;
    // Position of the last ACTION_DOWN, reported to the callback on long press
    public float[] coordinates = new float[2];
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (userTouchListener != null) {
                // The user listener's return value is ignored, so it cannot consume events here.
                userTouchListener.onTouch(v, event);
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                coordinates[0] = event.getX();
                coordinates[1] = event.getY();
            }
            // Returning false leaves the event unconsumed, so the view's own long-press detection
            // keeps running.
            return false;
        }
    };
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Rounds to the nearest pixel, for example a press at 12.6 is reported as 13.
            int x = Math.round(coordinates[0]);
            int y = Math.round(coordinates[1]);
            callback.onLongPress(v, x, y);
            return true;
        }
    };
    public LongClickHelper(View view, LongClickCallback callback) {
        this.view = view;
        this.callback = callback;
    }


    public View.OnTouchListener userTouchListener;

    public void setUserTouchListener(View.OnTouchListener listener){
        this.userTouchListener = listener;
    }

    public void attach(){
        view.setOnTouchListener(touchListener);
        view.setOnLongClickListener(longClickListener);
    }


    public interface LongClickCallback{
        void onLongPress(View v, int x, int y);
    }
}
