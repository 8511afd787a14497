package com.raldarel.spider.services;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.activity.Table;

/**
 * Starts the app as the launcher does (App, the launcher activity, then MainActivity), as StartTest does.
 */
final class ServicesApp {
    private ServicesApp() {
    }

    static MainActivity start() throws Exception {
        return Table.launch().get();
    }
}
