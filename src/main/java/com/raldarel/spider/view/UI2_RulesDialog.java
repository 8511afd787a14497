/*
 * Shows five icon-and-text rule cards as horizontal pages in a dialog, with an indicator and a
 * button that moves to the next page or, on the last page, closes the dialog. setupRulePager sets
 * up a horizontal LinearLayoutManager and a PagerSnapHelper so each fling settles on one card. It
 * also adds scroll and layout listeners that call onPageChanged, which keeps the indicator and the
 * button label matched to the visible page. On a configuration change, constraints from a freshly
 * inflated copy of the layout are applied to the live views, and the adapter is rebuilt at the
 * page that was showing.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarel.spider.R;
import com.raldarel.spider.databinding.Ui2DialogRuleBinding;

import java.util.Arrays;
import java.util.List;

public class UI2_RulesDialog extends UI2_AbstractRuleDialog<Ui2DialogRuleBinding> {

    /**
     * Each rule pairs a drawable with a string resource; getRules hands them out in the order of
     * the list below.
     */
    protected static final IconTextRule ruleBasics = new IconTextRule(R.drawable.ui2_rule_basics, R.string.rule_basics);
    protected static final IconTextRule ruleScoring = new IconTextRule(R.drawable.ui2_rule_scoring, R.string.rule_scoring);
    protected static final IconTextRule ruleMoves = new IconTextRule(R.drawable.ui2_rule_moves, R.string.rule_moves);
    protected static final IconTextRule ruleHints = new IconTextRule(R.drawable.ui2_rule_hints, R.string.rule_hints);
    protected static final IconTextRule ruleWinning = new IconTextRule(R.drawable.ui2_rule_winning, R.string.rule_winning);
    /**
     * Assigned in setupRulePager; scrollToNextPage and both list listeners read it, so they depend
     * on onViewCreated having run.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Fixed-size list from Arrays.asList in the order basics, scoring, moves, hints, winning.
     */
    private static final List rules = Arrays.asList(ruleBasics, ruleScoring, ruleMoves, ruleHints, ruleWinning);

    @Override
    protected List getRules() {
        return rules;
    }

    @Override
    protected @Nullable ViewGroup getFadeView() {
        return binding.dialogLayout;
    }

    @Override
    protected @Nullable ViewGroup getScaleView() {
        return binding.contentLayout;
    }

    @Override
    protected Ui2DialogRuleBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return Ui2DialogRuleBinding.inflate(inflater, parent, false);
    }


    // region onCreate  ---------------------------------------------------------------------

    public static UI2_RulesDialog newInstance(Context context) {
        UI2_RulesDialog dialog = new UI2_RulesDialog();
        dialog.attach(context);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRulePager(view);
        bindClickListeners();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Inflated with no parent so that its constraints come from the resources for the new
        // configuration; only its ConstraintSets are copied, and the inflated views themselves are
        // discarded.
        ConstraintLayout fadeContainerTemp = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.ui2_dialog_rule, null);
        View contentLayoutTemp = fadeContainerTemp.findViewById(R.id.constraintLayout);
        ConstraintSet fadeContainerSet = new ConstraintSet();
        fadeContainerSet.clone(fadeContainerTemp);
        fadeContainerSet.applyTo(binding.dialogLayout);

        ConstraintSet contentLayoutSet = new ConstraintSet();
        contentLayoutSet.clone((ConstraintLayout) contentLayoutTemp);
        contentLayoutSet.applyTo(binding.contentLayout);

        // The page is read before the adapter is replaced, because a new adapter resets the list;
        // scrollToPosition then restores it, so a dialog showing index 2 comes back at index 2.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        int pos = linearLayoutManager.findFirstVisibleItemPosition();

        ruleAdapter = new RuleAdapter();
        binding.recyclerView.setAdapter(ruleAdapter);
        binding.recyclerView.scrollToPosition(pos);
    }

    // endregion --------------------------------------------------------------------------

    // region 按钮回调  --------------------------------------------------------------------

    private void bindClickListeners() {
        binding.footerFrame.setOnClickListener(this::onClick);
        binding.ruleBtn.setOnClickListener(this::onClick);
        binding.dialogLayout.setOnClickListener(this::onClick);
        binding.contentLayout.setOnClickListener(this::onClick);
    }

    /**
     * The footer frame and holder_background close the dialog, and the rule button advances;
     * clicks from any other id do nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.footerFrame:
            case R.id.holder_background:
                dismiss();
                break;
            case R.id.rule_btn:
                scrollToNextPage();
                break;
        }
    }

    private void scrollToNextPage() {
        // Taps are ignored while the list is dragging or settling, so the position read below
        // always comes from a list at rest.
        if (binding.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return; // 列表滚动中不处理
        }

        // With five rules the last index is 4: at 4 the dialog closes, and at 0 to 3 it scrolls to
        // the next index. If no item is completely visible, the call returns
        // RecyclerView.NO_POSITION (-1), and -1 + 1 scrolls to index 0.
        int currentPos = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (currentPos >= ruleAdapter.getItemCount() - 1) {
            dismiss();
        } else {
            binding.recyclerView.smoothScrollToPosition(currentPos + 1);
        }
    }
    // endregion --------------------------------------------------------------------------

    // region rule 列表逻辑 --------------------------------------------------------------------

    private void setupRulePager(View view) {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(ruleAdapter);

        // The snap helper makes each fling stop on exactly one item, so the horizontal list
        // behaves as pages.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(binding.recyclerView);


        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Runs on every state change (dragging, settling, idle), not only when the scroll
                // comes to rest.
                onPageChanged(layoutManager.findFirstVisibleItemPosition());
            }
        });

        binding.recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs once: after the first layout the first visible position is known, so the
                // indicator and button label get their starting state, and then the listener
                // removes itself.
                onPageChanged(layoutManager.findFirstVisibleItemPosition());
                binding.recyclerView.removeOnLayoutChangeListener(this);
            }
        });

        // The indicator gets one entry per adapter item; tapping an entry smooth-scrolls to that
        // index.
        binding.indicatorView.setItemCount(ruleAdapter.getItemCount());
        binding.indicatorView.setOnIndicatorClickListener(this::scrollToPage);
    }

    private void scrollToPage(int position) {
        binding.recyclerView.smoothScrollToPosition(position);
    }

    protected void onPageChanged(int position) {
        updateIndicator(position);
        updateNextButtonText(position);
    }

    private void updateIndicator(int currentPosition) {
        int pageCount = ruleAdapter.getItemCount();

        // Positions out of range, such as -1 when nothing is laid out, are dropped, and the
        // indicator keeps its previous index.
        if (currentPosition >= 0 && currentPosition < pageCount) {
            binding.indicatorView.setCurrentIndex(currentPosition);
        }
    }

    private void updateNextButtonText(int currentPosition) {
        int pageCount = ruleAdapter.getItemCount();

        // Only the last index (4 of 5 pages) shows rule_got_it; every lower position, -1 included,
        // shows rule_next.
        if (currentPosition >= pageCount - 1) {
            binding.titleText.setText(R.string.rule_got_it);
        } else {
            binding.titleText.setText(R.string.rule_next);
        }
    }

    // endregion --------------------------------------------------------------------------

}
