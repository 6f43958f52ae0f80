/*
 * Sends the typed pay password with the current access token to the pay-password address and
 * closes the screen on success. Both callbacks run on the main thread because HttpUtils posts them
 * there, so they can show toasts and finish directly.
 */
package com.obnonor.im.ui.me.redpacket;

import android.os.Bundle;
import android.widget.EditText;

import com.obnonor.im.R;
import com.obnonor.im.ui.base.BaseActivity;
import com.obnonor.im.util.ToastUtil;
import com.obnonor.im.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.obnonor.im.xuan.xuanhttplibrary.okhttp.callback.JsonCallback;

import okhttp3.Call;

/**
 * 设置支付密码
 */
public class ChangePayPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_password);
        initTitle("设置支付密码");
        EditText password = findViewById(R.id.et_password);
        findViewById(R.id.exit_btn).setOnClickListener(view -> {
            // The token and address are read at click time, so a token changed in settings after
            // the screen opened is still picked up; the password travels as a query parameter of a
            // GET request.
            HttpUtils.get().url(coreManager.getConfig().UPDATE_PAY_PASSWORD)
                    .params("access_token", coreManager.getSelfStatus().accessToken)
                    .params("payPassword", password.getText().toString())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onResponse(String s) {
                            ToastUtil.showToast(mContext, "支付密码已设置");
                            finish();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // HttpUtils also sends non-2xx statuses here, so a rejected token
                            // shows the same network-error toast as an unreachable server.
                            ToastUtil.showErrorNet(mContext);
                        }
                    });
        });
    }
}
