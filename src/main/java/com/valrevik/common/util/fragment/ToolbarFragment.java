/*
 * A fragment that builds a horizontal row of icon items from a list of drawables, with optional
 * text labels and an optional trailing apply item. Icon size, background, the apply flag and the
 * default selection are read from the arguments in onCreate and applied in onCreateView, so the
 * arguments must be set before the fragment is created. Each item's tag is its index, the apply
 * item's tag is 9999, and every click goes through onClick to onItemClick. Attaching fails unless
 * the host activity implements OnFragmentInteractionListener.
 */
package com.valrevik.common.util.fragment;

import com.raldarel.spider.R;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class ToolbarFragment extends Fragment implements View.OnClickListener {

    /**
     * Row that holds the items; set in onCreateView, where a parameter with the same name hides
     * it.
     */
    private LinearLayout container;

    // 是否显示标签
    private boolean showLabels = false;
    // 是否显示apply Icon
    private boolean showApply = false;
    private Drawable applyIcon;
    
    /**
     * Icon size from the "iconw" and "iconh" arguments; 0 or less means wrap content.
     */
    private int iconWidth = 0;
	private int iconHeight = 0;
    /**
     * Resource id for the bar background, from "background"; the default is 0.
     */
    private int background = 0;
    /**
     * Index of the item whose icon starts selected; the default of 0 selects the first item.
     */
    private int defaultSelect = 0;

    /**
     * Raw lists. labels is read by the same index as iconDrawables, only when showLabels is true,
     * and the elements are cast to CharSequence and Drawable.
     */
    private ArrayList labels;
    private ArrayList iconDrawables;

    /**
     * The activity holding this fragment has to implement it; onAttach checks that.
     */
    public interface OnFragmentInteractionListener {
    }

    public ToolbarFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast throws when the activity does not implement the interface, and the
            // exception is rethrown with a message naming the activity.
            OnFragmentInteractionListener.class.cast(activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * 处理item点击事件 <br />
     * @param v
     * the clicked item; tag 9999 is the applyIcon
     */
    public void onItemClick(View v) {
    	
    }
    
    @Override
    public void onClick(View v) {
        onItemClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys read as 0 or false, which matches the field defaults.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            iconWidth = bundle.getInt("iconw");
			iconHeight = bundle.getInt("iconh");
			showApply = bundle.getBoolean("showapply");
			background = bundle.getInt("background");
			defaultSelect = bundle.getInt("defaultSelect");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_toolbar, container, false);
        View bar = rootView.findViewById(R.id.toolbar_bar);
        this.container = (LinearLayout) rootView.findViewById(R.id.toolbar_items);

        // Local copies keep the fallback out of the fields. For example, iconw 0 becomes
        // WRAP_CONTENT only for this layout pass.
        int iconWidth = this.iconWidth;
		if (iconWidth <= 0) {
			iconWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
		}
		int iconHeight = this.iconHeight;
		if (iconHeight <= 0) {
			iconHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
		}
		// The same margin is applied on all four sides of each icon.
		int padding = getResources().getDimensionPixelSize(R.dimen.item_margin);

        // With no drawables no regular items are built, but the apply item can still be added.
        if (iconDrawables != null) {
            for (int i = 0; i < iconDrawables.size(); i++) {
                // Inflated without a parent, so the root's XML layout params are ignored; params
                // are given explicitly when the item is added.
                View item = inflater.inflate(R.layout.toolbar_item, null);
                ImageView icon = (ImageView) item.findViewById(R.id.item_icon);
                icon.setImageDrawable((Drawable) iconDrawables.get(i));
                LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(iconWidth, iconHeight);
				ivParam.setMargins(padding, padding, padding, padding);
                icon.setLayoutParams(ivParam);

                TextView tv = (TextView) item.findViewById(R.id.item_label);
                if (showLabels) {
                    // When labels are shown, labels needs at least as many entries as
                    // iconDrawables, or get throws IndexOutOfBoundsException.
                    tv.setText((CharSequence) labels.get(i));
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
                item.setOnClickListener(this);
                // The index tag lets onItemClick tell the items apart.
                item.setTag(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 16);
                this.container.addView(item, params);
                // default select
                if (i == defaultSelect) {
                    // Only the icon is marked selected. A defaultSelect outside the index range
                    // selects nothing.
                    icon.setSelected(true);
                }
            }
        }

        if (showApply) {
            View item = inflater.inflate(R.layout.toolbar_item, null);
            ImageView icon = (ImageView) item.findViewById(R.id.item_icon);
            icon.setImageDrawable(applyIcon);
            LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(iconWidth, iconHeight);
			ivParam.setMargins(padding, padding, padding, padding);
            icon.setLayoutParams(ivParam);
            TextView tv = (TextView) item.findViewById(R.id.item_label);
            tv.setVisibility(View.GONE);
            item.setOnClickListener(this);
            // 9999 sets the apply item apart from the index tags; it is added without the weighted
            // params.
            item.setTag(9999);
            this.container.addView(item);
        }
        // A background of 0 clears the bar's background.
        bar.setBackgroundResource(background);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
