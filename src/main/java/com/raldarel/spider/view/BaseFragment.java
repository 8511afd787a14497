/*
 * Base fragment whose view comes from a binding that the subclass builds in createBinding. The
 * binding is held as VB from onCreateView and set to null in onDestroyView, so it can only be used
 * while the view exists.
 */
package com.raldarel.spider.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    protected VB binding;

    protected abstract ViewBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This cast to VB is unchecked, so createBinding must return the subclass's VB type.
        binding = (VB) createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
