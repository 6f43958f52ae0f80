/*
 * Base screen that sets up a Context and a CoreManager in onCreate, so subclasses must call
 * super.onCreate before using either.
 */
package com.obnonor.im.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.obnonor.im.R;

public class BaseActivity extends AppCompatActivity {
    protected CoreManager coreManager;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        coreManager = new CoreManager(this);
    }

    /**
     * 标题栏：隐藏 ActionBar，返回键关闭窗口
     */
    protected void initTitle(String title) {
        // Must run after setContentView, because it looks up the title views in the screen's own
        // layout; the left icon just finishes this screen.
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(title);
    }
}
