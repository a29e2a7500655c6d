/*
 * Stand-in for the tracking (analytics) SDK's OAID observer; the analytics service is not
 * available here.
 */
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
