/*
 * Lists the signed-in user's bank cards from the server, ten per page, and hands a tapped card
 * back through EventBus before closing. initDatas fetches one page and appends it to cardList,
 * sets the base list's more flag from the page size, and passes the whole list to update on the UI
 * thread. fillData binds each row by position from that same list. BankCardTXActivity receives the
 * posted card in onCardSelected, and the title bar's right button opens AddBankCardActivity.
 */
package com.obnonor.im.ui.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnonor.im.R;
import com.obnonor.im.bean.CardModel;
import com.obnonor.im.helper.DialogHelper;
import com.obnonor.im.ui.base.BaseListActivity;
import com.obnonor.im.util.ToastUtil;
import com.obnonor.im.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.obnonor.im.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.obnonor.im.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 银行卡
 */
public class BankCardActivity extends BaseListActivity<BankCardActivity.CardViewHolder> {
    /**
     * Holds the rows shown by the list, and fillData reads from it by position. Each response
     * appends that page's data to it.
     */
    private List<CardModel> cardList = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        // The layout supplies its own title bar, so the system action bar is hidden.
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {// 关闭窗口
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_center)).setText("银行卡");
        ImageView right = findViewById(R.id.iv_title_right);
        right.setImageResource(R.drawable.ic_app_add);
        right.setOnClickListener(view -> startActivity(new Intent(this, AddBankCardActivity.class)));
    }

    @Override
    public void initDatas(int page) {
        // Page 0 is a fresh load, so old rows are dropped first; without this a refresh would
        // repeat every card.
        if (page == 0) {
            cardList.clear();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("page", page + "");
        // The limit of 10 must stay equal to the page-size check in onResponse.
        params.put("limit", "10");
        HttpUtils.get()
                .url(coreManager.getConfig().GET_CARD)
                .params(params)
                .build()
                .execute(new ListCallback<CardModel>(CardModel.class) {
                    @Override
                    public void onResponse(ArrayResult<CardModel> result) {
                        if (result.getData() != null) {
                            cardList.addAll(result.getData());
                            // A short page, for example 7 cards, marks the last page and stops
                            // paging. A full page of 10 leaves paging on, even if the next page
                            // turns out empty.
                            if (result.getData().size() != 10) {
                                more = false;
                            } else {
                                more = true;
                            }
                            // update is posted to the main thread so the list's adapter is only
                            // changed there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    update(cardList);
                                }
                            });
                        } else {
                            // With no data nothing is appended or redrawn, and paging stops with
                            // the rows already shown.
                            more = false;
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure cardList keeps the earlier pages, and more keeps its last
                        // value.
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(BankCardActivity.this);
                    }
                });
    }

    @Override
    public BankCardActivity.CardViewHolder initHolder(ViewGroup parent) {
        // Passing parent with false gives the row the parent's layout params but lets RecyclerView
        // attach it.
        View view = mInflater.inflate(R.layout.item_bankcard, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void fillData(BankCardActivity.CardViewHolder holder, int position) {
        // position indexes cardList directly, so the count given to update must match this list.
        CardModel info = cardList.get(position);
        holder.tvBankName.setText(info.getBankCart());
        holder.tvName.setText(info.getUserName());
        // The full card number is shown here; BankCardTXActivity later cuts it to its last four
        // digits.
        holder.tvCardnum.setText(info.getIdNumber());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers registered on the default bus get this CardModel; BankCardTXActivity
                // gets it on the main thread. Finishing then returns the user to the screen that
                // opened this list.
                EventBus.getDefault().post(info);
                BankCardActivity.this.finish();
            }
        });
    }

    /**
     * Looks up the three row labels once per inflated row so fillData can set them without
     * searching again.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView tvBankName, tvName, tvCardnum;

        public CardViewHolder(View itemView) {
            super(itemView);
            tvBankName = itemView.findViewById(R.id.tv_bank_name);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCardnum = itemView.findViewById(R.id.tv_card_num);
        }
    }
}
