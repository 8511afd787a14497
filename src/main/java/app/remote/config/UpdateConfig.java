package app.remote.config;

import android.content.Context;

import com.raldarel.spider.util.OldConfigCenter;

import java.util.HashMap;

/**
 * The update keys of the remote config, under the names UpdateChecker reads them by; the
 * values are the config center's.
 */
public class UpdateConfig extends OldConfigCenter {

    public UpdateConfig(Context context, HashMap<String, String> conf) {
        super(context, conf);
    }

    public String getValue(String name) {
        return getConfig(name);
    }

    /**
     * The package to update to; empty when there is none for this version.
     */
    public String getPackageName() {
        return getNextUpdate();
    }
}
