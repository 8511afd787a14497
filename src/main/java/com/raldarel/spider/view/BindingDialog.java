package com.raldarel.spider.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Dialog whose content is a view binding. onCreate assigns binding from inflateBinding() and sets
 * its root as the content view, so subclasses can use binding after super.onCreate.
 */
public abstract class BindingDialog<T extends ViewBinding> extends Dialog {

    protected T binding;

    public BindingDialog(@NonNull Context context) {
        super(context);
    }

    public BindingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected abstract T inflateBinding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding();
        setContentView(binding.getRoot());
    }
}
