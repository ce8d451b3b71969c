package com.android.ddat.app.export;

import com.tornerex.diantu.data.bean.UserInfo;

/** The logged-in user and login/logout notifications; looked up through the service registry. */
public interface IAccountInfoManager {
    void addLoginListener(ILoginListener listener);

    void removeLoginListener(ILoginListener listener);

    void clearUserInfoAndLogoutIm();

    void clearUserInfoWithoutLogoutIm();

    String getLoginUserId();

    UserInfo getUserInfo();

    void updateUserInfo(String userInfo);

    boolean isLogin();

    void onLogin();

    void onLogout();

    interface ILoginListener {
        void onLoginSuccess();

        void onLogout();

        /** A login that failed (the community home's post pages listen for it; nothing to do by default). */
        default void onLoginFail() {
        }
    }
}
