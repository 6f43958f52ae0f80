/*
 * Withdraws an amount, passed in the "amount" extra, to a bank card the user picks. Tapping the
 * select row opens BankCardActivity, which posts the tapped CardModel on EventBus. onCardSelected
 * stores its id and number and shows the bank plus the last four digits. The confirm button needs
 * a selected card; withdraw then calls TX_CARD with the token, card id and amount. After the
 * response it opens TXDetailActivity and closes.
 */
package com.obnonor.im.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnonor.im.R;
import com.obnonor.im.bean.CardModel;
import com.obnonor.im.helper.DialogHelper;
import com.obnonor.im.ui.base.BaseActivity;
import com.obnonor.im.ui.me.redpacket.ChangePayPasswordActivity;
import com.obnonor.im.util.EventBusHelper;
import com.obnonor.im.util.ToastUtil;
import com.obnonor.im.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.obnonor.im.xuan.xuanhttplibrary.okhttp.callback.JsonCallback;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import okhttp3.Call;

/**
 * 银行卡提现
 */
public class BankCardTXActivity extends BaseActivity implements View.OnClickListener {
    private Button exit_btn;
    private TextView foget_pw, tv_amount, tv_card;
    private LinearLayout ll_select_card;
    private RelativeLayout rl_tx;
    /**
     * amount is the extra's text as received; mCard is the chosen card's id and mCardNum its full
     * number, both null until a card is chosen.
     */
    private String amount, mCard, mCardNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bankcard_tixian);
        // Registering here lets onCardSelected receive the card posted by BankCardActivity while
        // this screen waits underneath.
        EventBusHelper.register(this);
        initActionBar();
        initView();

    }

    private void initActionBar() {
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {// 关闭窗口
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_center)).setText("银行卡");
    }

    private void initView() {
        // The same text is shown and sent to the server; it is null if the extra is missing.
        amount = getIntent().getStringExtra("amount");
        foget_pw = findViewById(R.id.foget_pw);
        foget_pw.setOnClickListener(this);
        tv_amount = findViewById(R.id.tv_amount);
        tv_amount.setText(amount);
        ll_select_card = findViewById(R.id.ll_select_card);
        ll_select_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BankCardTXActivity.this, BankCardActivity.class);
                startActivity(intent);
            }
        });

        exit_btn = findViewById(R.id.exit_btn);
        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card must be picked first; mCard is set only by onCardSelected.
                if (TextUtils.isEmpty(mCard)) {
                    ToastUtil.showToast(BankCardTXActivity.this, R.string.input_card_num);
                    return;
                }
                withdraw();
            }
        });
        rl_tx = findViewById(R.id.rl_tx);
        // onCardSelected writes the chosen card's label into this view.
        tv_card = findViewById(R.id.tv_card);
    }

    private void withdraw() {
        DialogHelper.showDefaulteMessageProgressDialog(this);
        // The card is sent by its id, not its number, with the amount text unchanged.
        HttpUtils.get().url(coreManager.getConfig().TX_CARD)
                .params("access_token", coreManager.getSelfStatus().accessToken)
                .params("bankCardId", mCard)
                .params("amount", amount)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(String s) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showToast(BankCardTXActivity.this, "提现成功");
                        Intent intent = new Intent(BankCardTXActivity.this,TXDetailActivity.class);
                        intent.putExtra("amount",amount);
                        // Passes only the last four digits of the card's number, as tv_card shows
                        // them, for example "6222021234567890" gives "7890".
                        intent.putExtra("card",mCardNum.substring(mCardNum.length()-4,mCardNum.length()));
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On error the dialog closes and the screen stays, so the user can try
                        // again.
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(BankCardTXActivity.this);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only foget_pw uses this listener; other ids do nothing.
        switch (v.getId()) {
            case R.id.foget_pw:// 支付密码的修改
                startActivity(new Intent(this, ChangePayPasswordActivity.class));
                break;
        }

    }

    /**
     * MainThread delivery lets the handler set tv_card directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    @SuppressLint("SetTextI18n")
    public void onCardSelected(CardModel cardModel) {
        mCard = cardModel.getId();
        mCardNum = cardModel.getIdNumber();
        // The label is the opening bank plus the last four digits; bank "X Bank" with number
        // "6222021234567890" shows "X Bank(7890)". The number needs at least four characters, or
        // substring throws.
        tv_card.setText(cardModel.getOpeningBank() + "(" + cardModel.getIdNumber().substring(cardModel.getIdNumber().length() - 4, cardModel.getIdNumber().length()) + ")");
    }

}
