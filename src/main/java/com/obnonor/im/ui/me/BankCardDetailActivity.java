/*
 * Shows the bank card information form and asks the server for the user's bound card data. The
 * request to BIND_CARD for the current user runs once in onCreate and again on each press of
 * exit_btn. Each request shows a progress dialog, and both callbacks close it. The reply is parsed
 * and its "data" array read. PrefixAdapter is a list adapter that sorts a Prefix list in place by
 * English name. Its rows reuse the bank card item layout.
 */
package com.obnonor.im.ui.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obnonor.im.R;
import com.obnonor.im.bean.Prefix;
import com.obnonor.im.helper.DialogHelper;
import com.obnonor.im.ui.base.BaseActivity;
import com.obnonor.im.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.obnonor.im.xuan.xuanhttplibrary.okhttp.callback.JsonCallback;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import okhttp3.Call;

/**
 * 银行卡信息
 */
public class BankCardDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText et_bank_type, et_card_address, et_card_net, et_phone;
    private Button exit_btn;
    /**
     * Filled from the "name" and "card" intent extras in initActionBar; each is null when its
     * extra is absent.
     */
    private String mName, mCardNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initActionBar and initView, since both look up views by
        // id.
        setContentView(R.layout.activity_bankcard_detail);
        initActionBar();
        initView();
        getBindInfo();
    }

    private void initActionBar() {
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {// 关闭窗口
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_center)).setText("银行卡信息");
        mName = getIntent().getStringExtra("name");
        mCardNum = getIntent().getStringExtra("card");
    }

    private void initView() {
        et_bank_type = findViewById(R.id.et_bank_type);
        et_card_address = findViewById(R.id.et_card_address);
        et_card_net = findViewById(R.id.et_card_net);
        et_phone = findViewById(R.id.et_phone);
        exit_btn = findViewById(R.id.exit_btn);
        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every press sends a new request and shows a new progress dialog.
                getBindInfo();
            }
        });

    }

    private void getBindInfo() {
        // The dialog is shown before the call, and both callbacks dismiss it, so it never outlives
        // the request.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        HttpUtils.get().url(coreManager.getConfig().BIND_CARD)
                .params("userId", coreManager.getSelf().getUserId())
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(String s) {
                        DialogHelper.dismissProgressDialog();
                        JSONObject result = JSONObject.parseObject(s);
                        JSONArray data = result.getJSONArray("data");

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                    }
                });
    }


    /**
     * Required by View.OnClickListener; exit_btn has its own listener, so this has nothing to
     * handle.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Required by AdapterView.OnItemClickListener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private class PrefixAdapter extends BaseAdapter {
        private List<Prefix> data;

        /**
         * The caller's list is sorted in place, so the caller sees the new order too.
         */
        public PrefixAdapter(List<Prefix> data) {
            sort(data);// 让内容按照A,B,C,D... 进行显示
            this.data = data;
        }

        private void sort(List<Prefix> data) {
            // Sorts a copy in an array, then writes it back through a ListIterator. This needs
            // only set support from the list. Names "China", "Albania", "Brazil" come out as
            // Albania, Brazil, China.
            Prefix[] arr = data.toArray(new Prefix[0]);
            Arrays.sort(arr, new Comparator<Prefix>() {
                @Override
                public int compare(Prefix object1, Prefix object2) {
                    // String.compareTo is case-sensitive, so "Zambia" sorts before "angola". Every
                    // Prefix needs a non-null English name, or compare throws.
                    return object1.getEnName().compareTo(object2.getEnName());
                }
            });
            ListIterator<Prefix> it = data.listIterator();
            for (Prefix o : arr) {
                // The array came from this same list, so it has the same length and the iterator
                // never runs past the end.
                it.next();
                it.set(o);
            }
        }

        public void setData(List<Prefix> data) {
            // Sorts before storing, then tells the attached view to redraw.
            sort(data);
            this.data = data;
            notifyDataSetChanged();
        }

        public int getCount() {
            // A null list shows zero rows instead of throwing.
            return data == null ? 0 : data.size();
        }

        public Object getItem(int index) {
            return data.get(index);
        }

        public long getItemId(int id) {
            // Every row reports id 0.
            return 0;
        }

        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and its holder kept in the view's tag. A recycled row gets its
            // holder back from the tag, so findViewById runs once per view.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.item_bankcard, null);
                holder.tvBankName = view.findViewById(R.id.tv_bank_name);
                holder.tvName = view.findViewById(R.id.tv_name);
                holder.tvCardnum = view.findViewById(R.id.tv_card_num);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The row text is fixed and does not depend on position or data.
            holder.tvBankName.setText("邮政银行");
            holder.tvName.setText("asdf");
            holder.tvCardnum.setText("12354112341234");
            return view;
        }

        private class ViewHolder {
            TextView tvBankName, tvName, tvCardnum;
        }
    }
}
