/*
 * Gives subclasses an empty hook for adding components to Glide's Registry; by default nothing is
 * registered.
 */
package appmodule;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class ModuleBase {
    public void registerComponents(Context context, Glide registry, Registry components) {
    }
}
