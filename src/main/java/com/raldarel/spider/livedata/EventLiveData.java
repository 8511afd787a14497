package com.raldarel.spider.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * LiveData for one-off events. With {@code once} set, each observer gets each value once, and an
 * observer added later does not get an event set before it.
 */
public class EventLiveData<T> extends MutableLiveData<T> {

    private final boolean once;
    private int version;

    public EventLiveData() {
        this(false);
    }

    public EventLiveData(boolean once) {
        this.once = once;
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        final int[] seen = {once ? version : -1};
        super.observe(owner, value -> {
            if (once) {
                if (seen[0] >= version) {
                    return;
                }
                seen[0] = version;
            }
            observer.onChanged(value);
        });
    }
}
