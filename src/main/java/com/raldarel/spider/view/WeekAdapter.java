/*
 * Lists seven fixed day abbreviations, Sunday first, one row per position. Because the item count
 * is the array length, the position indexes DAY_NAMES directly.
 */
package com.raldarel.spider.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldarel.spider.R;

import core.AppContext;

public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.MyViewHolder> {

  static final String[] DAY_NAMES = new String[] {
      "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"
  };

  @Override
  public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
    myViewHolder.dayText.setText(DAY_NAMES[i]);
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Inflation uses the application-wide context rather than the parent's. Passing false leaves
    // attaching the row to RecyclerView.
    final View view = LayoutInflater.from(AppContext.getContext())
        .inflate(R.layout.daily_week_item, viewGroup, false);
    return new MyViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return DAY_NAMES.length;
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {

    TextView dayText;

    public MyViewHolder(View itemView) {
      super(itemView);
      // The TextView is looked up once here so binding only sets text.
      dayText = (TextView) itemView.findViewById(R.id.tv);
    }
  }
}
