/*
 * Base for modules that tune Glide: it reports itself enabled and, by default, leaves the
 * GlideBuilder options unchanged.
 */
package appmodule;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

abstract public class LibraryModule extends ModuleBase {

    // 模块是否可用
    public boolean isEnabled() {
        return true;
    }

    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
