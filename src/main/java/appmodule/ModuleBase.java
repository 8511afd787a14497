package appmodule;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.j_2;

public abstract class ModuleBase {
    /**
     * Empty by default, so subclasses override only what they need.
     */
    public void registerComponents(Context context, c_2 registry, j_2 components) {
    }
}
