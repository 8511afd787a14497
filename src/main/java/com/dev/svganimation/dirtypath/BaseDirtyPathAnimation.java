/*
 * Holds what path animations share: the render view, the DirtyPath list that subclasses fill, and
 * the view-animator helper. clear only empties the list.
 */
package com.dev.svganimation.dirtypath;

import java.util.ArrayList;
import java.util.List;

public class BaseDirtyPathAnimation {
    ImageDirtyPathView renderView;
    List<DirtyPath> dirtyPathList = new ArrayList<>();

    DirtyViewAnimation dirtyViewAnimation;


    public void clear() {
        dirtyPathList.clear();
    }

    public void setDirtyViewAnimation(DirtyViewAnimation dirtyViewAnimation){
        this.dirtyViewAnimation = dirtyViewAnimation;
    }
    public void setRenderView(ImageDirtyPathView renderView) {
        this.renderView = renderView;
    }
}
