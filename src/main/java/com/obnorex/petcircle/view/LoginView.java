/*
 * A single callback carrying the login outcome: credentials, token, several ids, raw result and
 * JSON, a success flag and a message.
 */
package com.obnorex.petcircle.view;

public interface LoginView {
    void onLogin(String username, String pwd, String login_token,String uid,String merchant_id,String zhiwei,
                 String result,String loginJson,boolean isSuccess,String msg,String yuangongid,String merchant_name);
}
