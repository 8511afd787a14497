package com.raldarel.spider.view;

import android.os.Build;
import android.view.View;

import f.g.a.a;

import java.util.ArrayList;

public class ViewResetListener implements a.a_2 {
    private ArrayList<View> views;
    private boolean finished;

    public ViewResetListener(ArrayList<View> views) {
        this.views = views;
    }

    public void setViews(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public void a(a animation) {
    }

    @Override
    public void b(a animation) {
    }

    @Override
    public void c(a animation) {
        finished = false;
    }

    @Override
    public void d(a animation) {
        if (finished)
            return;

        finished = true;
        // Lay each view out at its animated position, then drop the animation
        if (Build.VERSION.SDK_INT < 11 &&views != null) {
            for (int i = 0; i < views.size(); i++) {
                views.get(i).layout((int) f.g.c.a.c(views.get(i)), (int) f.g.c.a.d(views.get(i)),
                        (int) f.g.c.a.c(views.get(i)) +views.get(i).getWidth(),
                        (int) f.g.c.a.d(views.get(i)) +views.get(i).getHeight());
               views.get(i).clearAnimation();
            }
        } else {
            for (int i = 0; i < views.size(); i++) {
                final View view = views.get(i);

                final int left = (int) f.g.c.a.c(view);
                final int top = (int) f.g.c.a.d(view);

                f.g.c.a.b(view, 0.f);
                f.g.c.a.c(view, 0.f);

                view.layout(left, top, left + views.get(i).getWidth(), top + views.get(i).getHeight());
               views.get(i).clearAnimation();
            }
        }
    }
}
