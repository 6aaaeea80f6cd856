// Stand-in for the login SDK (com.didi.unifylogin): the signed-in session, kept in SharedPreferences.
package com.didi.unifylogin.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;

public class LoginStore {

    private static final String PREFS = "unify_login_store";
    private static final String KEY_TICKET = "ticket";
    private static final String KEY_UID = "uid";
    private static final String KEY_CELL = "cell";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_NEED_SET_PWD = "need_set_pwd";

    private static LoginStore instance;

    private Context appContext;
    private SharedPreferences prefs;
    private String ticket;
    private long uid;
    private String cell;
    private String email;
    private boolean needSetPassword;

    public static synchronized LoginStore getInstance() {
        if (instance == null) {
            instance = new LoginStore();
        }
        return instance;
    }

    /** Reads the session that an earlier start of the application saved. */
    public synchronized void init(Context context) {
        if (context == null || context.getApplicationContext() == appContext) {
            return;
        }
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        ticket = prefs.getString(KEY_TICKET, null);
        uid = prefs.getLong(KEY_UID, 0);
        cell = prefs.getString(KEY_CELL, null);
        email = prefs.getString(KEY_EMAIL, null);
        needSetPassword = prefs.getBoolean(KEY_NEED_SET_PWD, false);
    }

    public synchronized void saveLoginInfo(BaseLoginSuccessResponse response, FragmentMessenger messenger) {
        ticket = response.ticket;
        uid = response.uid;
        cell = response.cell != null ? response.cell : messenger.getCell();
        email = response.email;
        needSetPassword = response.needSetPassword;
        save();
    }

    public synchronized String getToken() {
        return ticket;
    }

    public synchronized String getTicket() {
        return ticket;
    }

    public synchronized long getUid() {
        return uid;
    }

    public synchronized String getCell() {
        return cell;
    }

    public synchronized void setCell(String cell) {
        this.cell = cell;
        save();
    }

    public synchronized String getEmail() {
        return email;
    }

    public synchronized void setEmail(String email) {
        this.email = email;
        save();
    }

    public void saveEmail(String email) {
        setEmail(email);
    }

    public synchronized boolean needSetPassword() {
        return needSetPassword;
    }

    public synchronized boolean isLoggedIn() {
        return ticket != null && ticket.length() > 0;
    }

    /** Forgets the session: the sign-out. */
    public synchronized void clear() {
        ticket = null;
        uid = 0;
        cell = null;
        email = null;
        needSetPassword = false;
        save();
    }

    private void save() {
        if (prefs == null) {
            return;
        }
        prefs.edit()
                .putString(KEY_TICKET, ticket)
                .putLong(KEY_UID, uid)
                .putString(KEY_CELL, cell)
                .putString(KEY_EMAIL, email)
                .putBoolean(KEY_NEED_SET_PWD, needSetPassword)
                .apply();
    }
}
