/*
 * Builds the same Sunday-first weekday header as UI2_WeekAdapter with the default-locale EEE
 * abbreviation, but extends RecyclerView.Adapter directly and inflates the daily_week_item layout.
 */
package com.raldarel.spider.daily.challenge;

import com.raldarel.spider.R;
import org.threeten.bp.DayOfWeek;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import org.threeten.bp.format.DateTimeFormatter;

public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dayText;

        ViewHolder(View itemView) {
            super(itemView);
            this.dayText = (TextView) itemView.findViewById(R.id.daily_week_day);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position 0 maps to 7 (SUNDAY), and positions 1 to 6 map to MONDAY through SATURDAY.
        DayOfWeek weekDay = DayOfWeek.of((position + 6) % 7 + 1);
        // A new formatter is built on each bind, so it uses whatever the default locale is at that
        // moment.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEE", Locale.getDefault());
        holder.dayText.setText(formatter.format(weekDay));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_week_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always seven, one header cell per day of the week.
        return DayOfWeek.values().length;
    }
}
