/*
 * Fills the seven-cell weekday header above the daily challenge date grid with abbreviated day
 * names in the default locale, starting with Sunday. Each bind maps the position to a DayOfWeek
 * and formats it with the pattern EEE into the daily_week_day text view of
 * ui2_item_daily_challenge_week.
 */
package com.raldarel.spider.daily.challenge;

import com.raldarel.spider.R;
import org.threeten.bp.DayOfWeek;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldarel.spider.view.common.BaseAdapter;

import java.util.Locale;

import org.threeten.bp.format.DateTimeFormatter;

public class UI2_WeekAdapter extends BaseAdapter<UI2_WeekAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dayText;

        ViewHolder(View itemView) {
            super(itemView);
            this.dayText = (TextView) itemView.findViewById(R.id.daily_week_day);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // (position + 6) % 7 + 1 shifts the ISO numbering: position 0 gives 7 (SUNDAY), position 1
        // gives 1 (MONDAY) and position 6 gives 6 (SATURDAY).
        DayOfWeek weekDay = DayOfWeek.of((position + 6) % 7 + 1);
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEE", Locale.getDefault());
        holder.dayText.setText(formatter.format(weekDay));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui2_item_daily_challenge_week, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One cell per DayOfWeek value, which matches the grid's span of 7.
        return DayOfWeek.values().length;
    }
}
