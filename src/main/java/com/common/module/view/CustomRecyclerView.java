package com.common.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sm.autoscroll.R;

/**
 * A RecyclerView that shows its empty view instead of itself while the adapter has no rows. The
 * empty view (layout_empty_view) holds the empty text, an optional second text and a progress bar.
 */
public class CustomRecyclerView extends RecyclerView {
    private View emptyView;

    // Any change of the adapter's rows re-checks whether the list is empty.
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(emptyObserver);
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public void setEmptyData(String text, boolean showProgress) {
        setEmptyData(text, null, showProgress);
    }

    /**
     * Sets the empty view's text; a null secondText hides the second line, showProgress shows the
     * progress bar above the text.
     */
    public void setEmptyData(String text, String secondText, boolean showProgress) {
        TextView tvEmptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        TextView tvEmptySubTitle = emptyView.findViewById(R.id.tvEmptySubTitle);
        ProgressBar pbEmptyLoading = emptyView.findViewById(R.id.pbEmptyLoading);
        tvEmptyTitle.setText(text);
        tvEmptySubTitle.setText(secondText);
        tvEmptySubTitle.setVisibility(secondText == null ? GONE : VISIBLE);
        pbEmptyLoading.setVisibility(showProgress ? VISIBLE : GONE);
    }

    private void updateEmptyView() {
        if (emptyView == null || getAdapter() == null) return;
        boolean empty = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
