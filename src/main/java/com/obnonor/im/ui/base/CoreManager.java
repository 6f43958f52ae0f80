/*
 * Reads the signed-in user's id, access token and API address from the private settings
 * preferences. User looks its value up on every call, while SelfStatus and AppConfig copy theirs
 * when created, so a fresh getSelfStatus or getConfig call is needed to see changed settings.
 */
package com.obnonor.im.ui.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前用户和服务器地址，来自登录（不在本部分）写入的设置 settings
 */
public class CoreManager {
    private final SharedPreferences settings;

    public CoreManager(Context context) {
        settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public User getSelf() {
        return new User();
    }

    public SelfStatus getSelfStatus() {
        return new SelfStatus();
    }

    public AppConfig getConfig() {
        return new AppConfig();
    }

    public class User {
        public String getUserId() {
            return settings.getString("userId", null);
        }
    }

    public class SelfStatus {
        public final String accessToken = settings.getString("accessToken", null);
    }

    public class AppConfig {
        /**
         * The addresses are built by concatenation, so apiUrl must end in a slash; when apiUrl is
         * absent a fixed local address is used.
         */
        private final String api = settings.getString("apiUrl", "http://127.0.0.1:8092/");
        public final String GET_CARD = api + "user/bankCard/list";
        public final String BIND_CARD = api + "user/bankCard/bindInfo";
        public final String TX_CARD = api + "user/bankCard/withdraw";
        public final String UPDATE_PAY_PASSWORD = api + "user/payPassword/update";
    }
}
