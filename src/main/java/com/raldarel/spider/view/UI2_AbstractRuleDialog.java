/*
 * Base for dialogs that list rules in a RecyclerView through the ready-made ruleAdapter.
 * Subclasses supply the list through getRules, mixing IconTextRule items with the shared
 * HEADER_RULE and FOOTER_RULE markers. The adapter reads that list on every count, type and bind
 * call, so its current contents decide what is shown.
 */
package com.raldarel.spider.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldarel.spider.R;
import com.raldarel.spider.view.common.BaseAdapter;

import java.util.List;

public abstract class UI2_AbstractRuleDialog<VB extends ViewBinding>
        extends BaseDialogFragment<VB> {

    /**
     * The private constructor limits rule kinds to the nested subclasses here.
     */
    private static abstract class Rule {
        private Rule() {
        }
    }

    private static final class HeaderRule extends Rule {
        private HeaderRule() {
        }
    }

    private static final class FooterRule extends Rule {
        private FooterRule() {
        }
    }

    protected static class IconTextRule extends Rule {
        private final Integer iconRes;
        private final Integer textRes;

        public IconTextRule(Integer iconRes, Integer textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
        }

        public Integer getIconRes() {
            return iconRes;
        }

        public Integer getTextRes() {
            return textRes;
        }
    }

    /**
     * Single shared instances; the adapter recognises them by identity, so a separately created
     * marker would not match.
     */
    protected static final HeaderRule HEADER_RULE = new HeaderRule();
    protected static final FooterRule FOOTER_RULE = new FooterRule();
    protected RuleAdapter ruleAdapter = new RuleAdapter();

    private class RuleViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;

        RuleViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
            // Forces left-aligned text in every row, whatever the layout sets.
            text.setGravity(Gravity.LEFT);
        }
    }

    protected class RuleAdapter extends BaseAdapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // View types are -1 for icon-text rows, 0 for the header and Integer.MAX_VALUE for the
            // footer. Any other Rule throws, and a non-Rule element fails the cast.
            Rule rule = (Rule) getRules().get(position);
            if (rule instanceof IconTextRule) {
                return -1;
            } else if (rule == HEADER_RULE) {
                return 0;
            } else if (rule == FOOTER_RULE) {
                return Integer.MAX_VALUE;
            } else {
                throw new RuntimeException("unknown rule: " + rule);
            }
        }

        @Override
        public int getItemCount() {
            return getRules().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            super.onCreateViewHolder(parent, viewType);
            // viewType is ignored, so every row, header and footer included, inflates the same
            // nested_rule_item_2 layout.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nested_rule_item_2, parent, false);
            return new RuleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Rule rule = (Rule) getRules().get(position);
            if (holder.getItemViewType() != -1) {
                return;
            }
            RuleViewHolder viewHolder = (RuleViewHolder) holder;
            // Only IconTextRule items are bound. Header and footer rows keep the row as
            // inflated.
            IconTextRule itRule = (IconTextRule) rule;
            // Unboxing the Integer resources means an IconTextRule built with a null icon or text
            // throws here.
            viewHolder.icon.setImageResource(itRule.getIconRes());
            viewHolder.text.setText(itRule.getTextRes());
        }
    }

    /**
     * Raw list; every element must be a Rule from this class.
     */
    protected abstract List getRules();

}
