package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.module.AppGlideModule;
import com.raldarel.spider.image.glide.AppGlide;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's module (the build runs without
 * annotation processing): Glide finds this class by name and applies {@link AppGlide} through it.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final AppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new AppGlide();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
