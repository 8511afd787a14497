package com.raldarel.spider.notify;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.activity.Table;

/**
 * Starts the app as the launcher does (App, the launcher activity, then MainActivity), as StartTest does.
 */
final class NotifyApp {

    private NotifyApp() {
    }

    static MainActivity startMain() throws Exception {
        return Table.launch().get();
    }
}
