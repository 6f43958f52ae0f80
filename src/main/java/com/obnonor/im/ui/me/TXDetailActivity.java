/*
 * Shows the withdrawal amount and card text it receives as the amount and card extras, without
 * formatting them and without any network call.
 */
package com.obnonor.im.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import com.obnonor.im.R;
import com.obnonor.im.ui.base.BaseActivity;

/**
 * 提现详情
 */
public class TXDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_detail);
        initTitle("提现详情");
        ((TextView) findViewById(R.id.tv_amount)).setText(getIntent().getStringExtra("amount"));
        ((TextView) findViewById(R.id.tv_card)).setText(getIntent().getStringExtra("card"));
    }
}
