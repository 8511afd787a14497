package com.raldarel.spider.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * LiveData for one-off events (a date chosen, a state to animate). With onlyNew, an observer gets
 * only the values set after it started observing, so a fragment made again (e.g. after a rotation)
 * does not receive an old event a second time.
 */
public class EventLiveData<T> extends MutableLiveData<T> {
    private final boolean onlyNew;
    private int version;

    public EventLiveData() {
        this(false);
    }

    public EventLiveData(boolean onlyNew) {
        this.onlyNew = onlyNew;
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        if (!onlyNew) {
            super.observe(owner, observer);
            return;
        }
        final int since = version;
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                if (version > since) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }
}
