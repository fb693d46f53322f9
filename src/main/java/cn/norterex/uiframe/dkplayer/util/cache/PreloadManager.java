package cn.norterex.uiframe.dkplayer.util.cache;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The preload tasks of a video list, one per url with the position of its item. While the list
 * scrolls the tasks are paused; when it stops, those ahead of the current item in the scroll's
 * direction run again. The player here reads its url directly (it decodes nothing), so there is
 * no cache to read ahead into and the play url is the url itself.
 */
public class PreloadManager {

    private static PreloadManager sInstance;

    /**
     * How many items ahead of the current one are preloaded
     */
    private static final int PRELOAD_COUNT = 2;

    /**
     * Keyed by url, so adding the same url again replaces its task and position. Insertion order
     * is kept.
     */
    private final Map<String, Task> tasks = new LinkedHashMap<>();

    private static class Task {
        int position;
        boolean running;
    }

    /**
     * The context is not used. The single instance is created on the first call.
     */
    public static PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager();
        }
        return sInstance;
    }

    public void addPreloadTask(String url, int position) {
        // A null url adds no task.
        if (url == null) {
            return;
        }
        Task task = new Task();
        task.position = position;
        task.running = true;
        tasks.put(url, task);
    }

    public void removePreloadTask(String url) {
        tasks.remove(url);
    }

    /**
     * Stops every task, whatever position or direction is given.
     */
    public void pausePreload(int position, boolean isReverseScroll) {
        for (Task task : tasks.values()) {
            task.running = false;
        }
    }

    public void resumePreload(int position, boolean isReverseScroll) {
        for (Task task : tasks.values()) {
            // A task runs only when its item lies 1 to PRELOAD_COUNT steps ahead in the scroll
            // direction. At position 5 that is items 6 and 7 going forward, or 4 and 3 scrolling
            // back. The current item and anything behind it stay stopped.
            int ahead = isReverseScroll ? position - task.position : task.position - position;
            task.running = ahead > 0 && ahead <= PRELOAD_COUNT;
        }
    }

    public String getPlayUrl(String url) {
        return url;
    }
}
