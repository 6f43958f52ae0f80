/*
 * Gives subclasses a RecyclerView with pull-to-refresh whose adapter forwards holder creation and
 * binding to initHolder and fillData and counts the list last passed to update. Subclasses fetch a
 * page in initDatas, hand the rows back through update, and set more to true when another page may
 * follow.
 */
package com.obnonor.im.ui.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obnonor.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：打开和下拉刷新时加载第 0 页，滑到底且 more 时加载下一页
 */
public abstract class BaseListActivity<VH extends RecyclerView.ViewHolder> extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    protected LayoutInflater mInflater;
    /**
     * Set by subclasses; the scroll listener clears it before each next-page request, so repeated
     * scroll events at the bottom start only one load until a subclass sets it again.
     */
    protected boolean more;
    private int page;
    private List<?> mData = new ArrayList<>();
    private SwipeRefreshLayout mRefresh;
    private RecyclerView.Adapter<VH> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mInflater = getLayoutInflater();
        initView();
        initDatas(page);
    }

    public void initView() {
        mRefresh = findViewById(R.id.refresh);
        mRefresh.setOnRefreshListener(this);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter = new RecyclerView.Adapter<VH>() {
            @Override
            public VH onCreateViewHolder(ViewGroup parent, int viewType) {
                return initHolder(parent);
            }

            @Override
            public void onBindViewHolder(VH holder, int position) {
                fillData(holder, position);
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, that is,
                // once the last row is on screen.
                if (more && !recyclerView.canScrollVertically(1)) {
                    more = false;
                    initDatas(++page);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        mRefresh.setRefreshing(false);
        initDatas(page = 0);
        mAdapter.notifyDataSetChanged();
    }

    public abstract void initDatas(int page);

    public abstract VH initHolder(ViewGroup parent);

    public abstract void fillData(VH holder, int position);

    /**
     * Replaces the list rather than appending to it, so a caller that wants earlier pages kept
     * must pass the combined list; for example, 10 rows followed by a 2-row page need a 12-row
     * list.
     */
    public void update(List<?> list) {
        mData = list;
        mAdapter.notifyDataSetChanged();
    }
}
