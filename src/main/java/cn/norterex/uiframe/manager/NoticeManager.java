/*
 * A static publish-subscribe registry keyed by strings. Listeners are kept as weak references in
 * one shared map guarded by a read-write lock. Registering and removing take the write lock;
 * sending takes the read lock only long enough to copy the key's list. sendNotice delivers on the
 * caller's thread, while sendNoticeToUI posts to a main-looper Handler that runs the same
 * delivery. A listener the caller does not also hold strongly can be garbage collected, and it is
 * then silently skipped.
 */
package cn.norterex.uiframe.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 通知类
 */

public class NoticeManager {
	public interface Notice {
		/**
		 * 有通知
		 *
		 * @param key 通知key
		 */
		void onNotice(String key, Object data);
	}

	private static Map<String, List<WeakReference<Notice>>> map = new HashMap<>();

	private static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();


	/**
	 * 注册通知观察者
	 *
	 * @param notice
	 * @param keys
	 */
	public static void registerNotice(Notice notice, String... keys) {
		try {
			lock.writeLock().lock();
			for (String key : keys) {
				// Each key gets its own weak reference. Registering the same listener twice under
				// one key adds two entries, so it is called twice per send.
				WeakReference<Notice> ms = new WeakReference<>(notice);
				List<WeakReference<Notice>> lms = map.get(key);
				if (lms == null)
                    lms = new ArrayList<>();
                lms.add(ms);
				// Needed only when the list was just created; for an existing list this puts the
				// same object back.
				map.put(key, lms);
			}
		} finally {
			lock.writeLock().unlock();
		}
	}

	/**
	 * 删除通知监听
	 *
	 * @param notice
	 * @param keys
	 */
	public static void removeNotice(Notice notice, String... keys) {
		try {
			lock.writeLock().lock();
			// Null or empty keys mean the listener is removed from every key. The keys are copied
			// into an array first, because removing map entries while iterating keySet would throw
			// ConcurrentModificationException.
			if (keys == null || keys.length == 0) {
				Set<String> s = map.keySet();
				keys = new String[s.size()];
				int i = 0;
				for (String k : s) {
					keys[i] = k;
					i++;
				}
			}


			for (String key : keys) {
				List<WeakReference<Notice>> lms = map.get(key);
				if (lms != null) {
					Iterator<WeakReference<Notice>> it = lms.iterator();
					while (it.hasNext()) {
						Notice n = it.next().get();
						// Matches by identity, not equals, and also drops entries whose referent
						// has been collected.
						if (n == null || (n != null && n == notice))
							it.remove();
					}
					// Empty lists are removed so that send returns early for the key and the map
					// does not keep dead keys.
					if (lms.size() == 0)
						map.remove(key);
				}
			}
		} finally {
			lock.writeLock().unlock();
		}
	}


	/**
	 * 在当前线程发通知
	 *
	 * @param key
	 */

	public static void sendNotice(String key, Object obj) {
        send(key, obj);
    }

    public static void sendNotice(String key) {
		send(key, null);
	}

    /**
     * 在主线程发通知,通知也在主线程动作
     *
     * @param key
     * @param obj
     */
    public static void sendNoticeToUI(String key, Object obj) {
        // Message.obj holds one object, so the key and the payload travel as a two-element array.
        Message msg = handler.obtainMessage(0, new Object[]{key, obj});
        msg.sendToTarget();
    }

    /**
     * Bound to the main looper, so handleMessage, and therefore every listener it calls, runs on
     * the UI thread whichever thread sent the notice.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Object[] b = (Object[]) msg.obj;
            send((String) b[0], b[1]);
        }
    };

	/**
	 * Listeners run on a copy of the list after the read lock is released, so a listener may
	 * register or remove on the same thread.
	 */
	private static void send(String key, Object obj) {
		List<WeakReference<Notice>> lms;
		try {
			lock.readLock().lock();
			lms = map.get(key);
			if (lms == null)
				return;
			lms = new ArrayList<>(lms);
		} finally {
			lock.readLock().unlock();
		}
		// Collected references are skipped here but left in the map; only removeNotice prunes
		// them.
		for (int i = 0; i < lms.size(); i++) {
				WeakReference<Notice> tmp = lms.get(i);
				if (tmp != null) {
                    Notice n = tmp.get();
                    if (null != n)
                        n.onNotice(key, obj);

                }
		}
	}
}
