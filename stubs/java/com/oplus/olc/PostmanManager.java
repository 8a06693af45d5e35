// Stands for the device log-core's native log channel (com.oplus.olc.PostmanManager): numbered
// in-memory heaps that a client prints lines into; a flush hands the heap's lines to the log-core
// service stand-in, which keeps them in the capture it is recording, and empties the heap.
package com.oplus.olc;

import com.oplus.olc.coreservice.OlcCoreService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PostmanManager {
    private static final Map<Integer, StringBuilder> HEAPS = new HashMap<>();
    private static final Map<Integer, Long> SIZES = new HashMap<>();

    private PostmanManager() {
    }

    public static synchronized void initHeap(int heapId, long size) {
        HEAPS.put(heapId, new StringBuilder());
        SIZES.put(heapId, size);
    }

    /** Appends one line; when the heap is full its oldest lines are dropped. */
    public static synchronized void println(int heapId, int level, String tag, String msg) {
        StringBuilder heap = HEAPS.get(heapId);
        if (heap == null) {
            throw new IllegalStateException("heap " + heapId + " not initialized");
        }
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        heap.append(time).append(' ').append(level).append(' ').append(tag).append(": ").append(msg).append('\n');
        long max = SIZES.get(heapId);
        while (heap.length() > max) {
            int nl = heap.indexOf("\n");
            heap.delete(0, nl < 0 ? heap.length() : nl + 1);
        }
    }

    public static void flushHeap(int heapId) {
        String lines;
        synchronized (PostmanManager.class) {
            StringBuilder heap = HEAPS.get(heapId);
            if (heap == null || heap.length() == 0) {
                return;
            }
            lines = heap.toString();
            heap.setLength(0);
        }
        OlcCoreService service = OlcCoreService.current();
        if (service != null) {
            service.capture("postman_" + heapId, lines);
        }
    }

    public static synchronized void freeHeap(int heapId) {
        HEAPS.remove(heapId);
        SIZES.remove(heapId);
    }
}
