/*
 * Lets a finger drag across a RecyclerView to toggle item selection, auto-scrolling when the
 * finger nears the top or bottom. After enableSelection, onInterceptTouchEvent claims the gesture
 * and onTouchEvent feeds move events to updateSelection, which picks a scroll speed and starts or
 * stops autoScrollTask. selectItemAt toggles positions in the caller's list in place. The task
 * runs once per animation frame while the OverScroller is active, scrolling and selecting under
 * the last held point. Up or cancel calls reset, which also turns selection off, so
 * enableSelection is needed before each drag.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import compat.RtlUtils;

public final class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {
   public static final int AUTO_SCROLL_DISTANCE = 5000;
   public static final int AUTO_SCROLL_DURATION_MS = 100000;
   public static final int DEFAULT_MAX_SPEED = 16;
   public static final int DEFAULT_POSITION = 0;
   public static final int EDGE_DP = 56;
   public static final int ZONE_FACTOR = 4;
   public static final DragSelectTouchListener.Companion COMPANION = new DragSelectTouchListener.Companion();
   public boolean autoScrolling;
   public boolean dragging;
   /**
    * lastX and lastY hold the last touch point inside or beyond an edge zone. Float.MIN_VALUE
    * marks that no point is held, and autoScrollTask then skips selecting.
    */
   public float lastX;
   public float lastY;
   public int lastPosition;
   public int maxSpeed;
   public final int edgeSize;
   public final int bottomExtra;
   public final int bottomZoneEnd;
   public final int bottomZoneStart;
   public final boolean scrollDownEnabled;
   public final int topExtra;
   public final int topZoneEnd;
   public final int topZoneStart;
   public final boolean scrollUpEnabled;
   public float scrollRatio;
   public int scrollSpeed;
   public boolean selectionEnabled;
   /**
    * The caller's own list, mutated in place and handed back to the listener on every change.
    */
   public final ArrayList<Integer> selectList;
   public RecyclerView recyclerView;
   public final OnSelectListener listener;
   public OverScroller scroller;
   public final Runnable autoScrollTask = new Runnable() {
      @Override
      public void run() {
         if (DragSelectTouchListener.this.scroller != null) {
            if (DragSelectTouchListener.this.scroller.computeScrollOffset()) {
               int scrollDistance;
               if (DragSelectTouchListener.this.scrollSpeed > 0) {
                  // Clamps the step to at most maxSpeed pixels per frame in either direction, and
                  // a speed of 0 stays 0.
                  scrollDistance = Math.min(DragSelectTouchListener.this.scrollSpeed, DragSelectTouchListener.this.maxSpeed);
               } else {
                  scrollDistance = Math.max(DragSelectTouchListener.this.scrollSpeed, -DragSelectTouchListener.this.maxSpeed);
               }

               DragSelectTouchListener.this.recyclerView.scrollBy(DragSelectTouchListener.DEFAULT_POSITION, scrollDistance);
               if (DragSelectTouchListener.this.lastX != Float.MIN_VALUE && DragSelectTouchListener.this.lastY != Float.MIN_VALUE) {
                  DragSelectTouchListener.this.selectItemAt(DragSelectTouchListener.this.recyclerView, DragSelectTouchListener.this.lastX, DragSelectTouchListener.this.lastY);
               }

               // Keep scrolling on the next animation frame.
               RtlUtils.postOnAnimation(DragSelectTouchListener.this.recyclerView, this);
            }
         }

      }
   };

   public DragSelectTouchListener(int topHeight, RecyclerView recyclerView, ArrayList<Integer> selectList, OnSelectListener listener) {
      this.selectList = selectList;
      this.lastPosition = -1;
      this.maxSpeed = 16;
      float density = Resources.getSystem().getDisplayMetrics().density;
      // 56 dp in pixels from the system display density; for example, density 3 gives 168.
      int width = (int)(EDGE_DP * density);
      this.edgeSize = width;
      this.topExtra = 0;
      this.bottomExtra = 0;
      this.scrollUpEnabled = true;
      this.scrollDownEnabled = true;
      // The top zone spans one edge height, the bottom zone four edge heights above the bottom.
      this.topZoneStart = DEFAULT_POSITION;
      this.topZoneEnd = width;
      // With an edge of 168 and topHeight 2000, the top zone is 0..168 and the bottom zone is
      // 1328..2000. topHeight is the lower bound of the bottom zone, compared with
      // MotionEvent.getY.
      this.bottomZoneStart = topHeight - width * 4;
      this.bottomZoneEnd = topHeight;
      this.recyclerView = recyclerView;
      this.listener = listener;
      this.reset();
   }

   // Sets the auto-scroll speed from how deep the touch is inside the top or bottom zone.
   private final void updateSelection(MotionEvent e) {
      int y = (int)e.getY();
      int topZone = this.topZoneStart;
      int topZoneEnd;
      if (y <= this.topZoneEnd && topZone <= y) {
         this.lastX = e.getX();
         this.lastY = e.getY();
         int zoneHeight = this.topZoneEnd - this.topZoneStart;
         topZoneEnd = this.topZoneEnd;
         // The closer the touch is to the top edge, the faster it scrolls. With zone 0..168, y =
         // 84 gives ratio 0.5 and speed -8, and y = 0 gives -16.
         this.scrollRatio = (float)(topZoneEnd - y) / (float)zoneHeight;
         this.scrollSpeed = (int)((float)this.maxSpeed * this.scrollRatio * -1.0F);
         if (!this.autoScrolling) {
            this.autoScrolling = true;
            this.startAutoScroll();
         }
      } else if (this.scrollUpEnabled && y < topZone) {
         this.lastX = e.getX();
         this.lastY = e.getY();
         this.scrollSpeed = this.maxSpeed * -1;
         if (!this.autoScrolling) {
            this.autoScrolling = true;
            this.startAutoScroll();
         }
      } else {
         int bottomZone = this.bottomZoneStart;
         topZoneEnd = this.bottomZoneEnd;
         if (y <= topZoneEnd && bottomZone <= y) {
            this.lastX = e.getX();
            this.lastY = e.getY();
            int zoneHeight = this.bottomZoneEnd - this.bottomZoneStart;
            // Same scaling downward: in zone 1328..2000, y = 1664 gives ratio 0.5 and speed 8.
            this.scrollRatio = (float)(y - this.bottomZoneStart) / (float)zoneHeight;
            this.scrollSpeed = (int)((float)this.maxSpeed * this.scrollRatio);
            // This zone sets dragging rather than autoScrolling. Either flag being set stops
            // onTouchEvent from selecting directly, which leaves selection to the task.
            if (!this.dragging) {
               this.dragging = true;
               this.startAutoScroll();
            }
         } else if (this.scrollDownEnabled && y > topZoneEnd) {
            this.lastX = e.getX();
            this.lastY = e.getY();
            this.scrollSpeed = this.maxSpeed;
            if (!this.autoScrolling) {
               this.autoScrolling = true;
               this.startAutoScroll();
            }
         } else {
            // Back in the middle, both flags clear, the held point is dropped and scrolling stops,
            // so onTouchEvent selects under the finger again.
            this.dragging = false;
            this.autoScrolling = false;
            this.lastX = Float.MIN_VALUE;
            this.lastY = Float.MIN_VALUE;
            this.stopAutoScroll();
         }
      }

   }

   /**
    * Also turns selectionEnabled off and forgets lastPosition, so the next drag can toggle the
    * same item again.
    */
   private final void reset() {
      this.selectionEnabled = false;
      this.autoScrolling = false;
      this.dragging = false;
      this.lastPosition = -1;
      this.lastX = Float.MIN_VALUE;
      this.lastY = Float.MIN_VALUE;
      this.stopAutoScroll();
   }

   private final void startAutoScroll() {
      if (this.recyclerView != null) {
         if (this.scroller == null) {
            Context context = this.recyclerView.getContext();
            LinearInterpolator interpolator = new LinearInterpolator();
            this.scroller = new OverScroller(context, interpolator);
         }

         if (this.scroller.isFinished()) {
            // Removing any pending task first keeps only one copy of it posted.
            this.recyclerView.removeCallbacks(this.autoScrollTask);
            // The scroll acts only as a running timer. 5000 px over 100000 ms keeps
            // computeScrollOffset true for up to 100 s, while the real distance per frame comes
            // from scrollSpeed.
            this.scroller.startScroll(0, this.scroller.getCurrY(), 0, 5000, 100000);
            RtlUtils.postOnAnimation(this.recyclerView, this.autoScrollTask);
         }
      }

   }

   private final void stopAutoScroll() {
      if (this.scroller != null) {
         OverScroller currentScroller = this.scroller;
         if (!currentScroller.isFinished()) {
            View view = this.recyclerView;
            view.removeCallbacks(this.autoScrollTask);
            currentScroller = this.scroller;
            // After the abort, computeScrollOffset returns false, so a task that is already queued
            // stops without reposting.
            currentScroller.abortAnimation();
         }
      }

   }

   private final void selectItemAt(RecyclerView recyclerView, float x, float y) {
      View child = recyclerView.findChildViewUnder(x, y);
      if (child != null) {
         int position = recyclerView.getChildAdapterPosition(child);
         // lastPosition stops one item from flipping back and forth while the finger stays over
         // it. Returning to that item after touching another toggles it again.
         if (position != RecyclerView.NO_POSITION && position != this.lastPosition) {
            if (this.selectList.contains(position)) {
               // Boxing makes this a remove-by-value, since remove(int) would remove by index.
               this.selectList.remove(Integer.valueOf(position));
            } else {
               this.selectList.add(position);
            }

            OnSelectListener selectListener = this.listener;
            if (selectListener != null) {
               selectListener.onSelectionChanged(this.selectList);
            }

            this.lastPosition = position;
         }
      }

   }

   @Override
   public void onTouchEvent(RecyclerView rv, MotionEvent e) {
      // Action values are MotionEvent constants: 1 up, 3 cancel and 6 pointer up end the gesture,
      // and 2 is a move. Down and all others are ignored.
      switch (e.getAction()) {
         case 1:
         case 3:
         case 6:
            this.reset();
            break;
         case 2:
            this.updateSelection(e);
            if (!this.autoScrolling && !this.dragging) {
               this.selectItemAt(rv, e.getX(), e.getY());
            }
            break;
         case 4:
         case 5:
         default:
            return;
      }

   }

   @Override
   public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
      if (this.selectionEnabled) {
         RecyclerView.Adapter<?> adapter = rv.getAdapter();
         // Returning true routes the rest of the gesture to onTouchEvent, and an empty adapter
         // leaves touches to the list.
         if (adapter.getItemCount() != 0) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
   }

   public final void enableSelection() {
      this.selectionEnabled = true;
   }

   public static final class Companion {
      public Companion() {
      }
   }

   public interface OnSelectListener {
      /**
       * Receives the same list instance the listener was constructed with, after each toggle.
       */
      void onSelectionChanged(ArrayList<Integer> positions);
   }
}
