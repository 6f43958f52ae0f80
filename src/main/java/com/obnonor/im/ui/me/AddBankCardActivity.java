/*
 * Collects a cardholder name and a card number and passes both, unvalidated, as the extras name
 * and card to the bank card detail screen.
 */
package com.obnonor.im.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.obnonor.im.R;
import com.obnonor.im.ui.base.BaseActivity;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard);
        initTitle("添加银行卡");
        EditText name = findViewById(R.id.et_name);
        EditText card = findViewById(R.id.et_card_num);
        // The fields are read when the button is pressed, so empty input is forwarded as empty
        // strings.
        findViewById(R.id.exit_btn).setOnClickListener(view -> startActivity(new Intent(this, BankCardDetailActivity.class)
                .putExtra("name", name.getText().toString())
                .putExtra("card", card.getText().toString())));
    }
}
