// Stand-in for the login service's server side (a sign-in service, not rebuilt): it keeps its own
// accounts, the codes it has sent and the sessions it has opened, and answers every request from them.
// The codes go to an outbox in place of the SMS gateway.
package com.didi.unifylogin.base.net;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.GetCodeParam;
import com.didi.unifylogin.base.net.pojo.request.GetIdentityParam;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class LoginServer {

    public static final int OK = 0;
    /** The e-mail change was accepted and a code was sent to confirm it. */
    public static final int CODE_SENT = 41000;
    public static final int WRONG_CELL = 41001;
    public static final int WRONG_CODE = 41008;
    /** The code was checked; the new password comes next. */
    public static final int CODE_CHECKED = 41004;
    public static final int NO_ACCOUNT = 41009;
    public static final int WRONG_IDENTITY = 41010;
    public static final int WRONG_OLD_PASSWORD = 41011;
    public static final int EMAIL_NEEDED = 41012;
    public static final int WRONG_EMAIL = 41013;
    public static final int TOO_MANY_CODES = 41015;
    public static final int CELL_TAKEN = 41018;
    public static final int NEW_CELL_FREE = 41019;
    public static final int WRONG_PASSWORD = 41020;
    public static final int NOT_SIGNED_IN = 41021;
    public static final int BAD_PASSWORD = 41022;
    public static final int EMAIL_TAKEN = 51002;

    /** Wrong tries of one code before it is dropped. */
    static final int MAX_CODE_TRIES = 5;

    private static LoginServer instance;

    private final Map<String, Account> accountsByCell = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> wrongTries = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUid = 1001;

    static class Account {
        long uid;
        String cell;
        String password;
        String email;
        int emailStatus;
        String activationTime;
        String firstName;
        String lastName;
        String idNumber;
    }

    public static synchronized LoginServer getInstance() {
        if (instance == null) {
            instance = new LoginServer();
        }
        return instance;
    }

    /** Starts over with only the seeded accounts. */
    public static synchronized void reset() {
        instance = null;
    }

    private LoginServer() {
        // the rider accounts that the service holds when it starts
        Account rider = addAccount("13800138000", "Rider2024");
        rider.firstName = "Wei";
        rider.lastName = "Zhang";
        rider.idNumber = "110101199001011234";
        Account withEmail = addAccount("13900139000", "Rider2025");
        withEmail.email = "li.na@rider.example";
        withEmail.emailStatus = GetEmailInfoResponse.STATUS_ACTIVATED;
        withEmail.activationTime = "2024-03-01";
    }

    private Account addAccount(String cell, String password) {
        Account account = new Account();
        account.uid = nextUid++;
        account.cell = cell;
        account.password = password;
        accountsByCell.put(cell, account);
        return account;
    }

    /** The last code sent to this number: what the phone's SMS inbox shows. */
    public synchronized String lastCodeSentTo(String cell) {
        return outbox.get(cell);
    }

    /**
     * The account of an open session, for the services that trust this sign-in: uid, cell,
     * firstName, lastName; null without such a session.
     */
    public synchronized Map<String, Object> accountOf(String ticket) {
        Account account = ticket == null ? null : sessions.get(ticket);
        if (account == null) {
            return null;
        }
        Map<String, Object> fields = new HashMap<>();
        fields.put("uid", account.uid);
        fields.put("cell", account.cell);
        fields.put("firstName", account.firstName);
        fields.put("lastName", account.lastName);
        return fields;
    }

    public synchronized BaseResponse sendCode(GetCodeParam param) {
        if (!isCell(param.cell)) {
            return new BaseResponse(WRONG_CELL, "Enter a valid phone number");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(param.cell, code);
        wrongTries.remove(param.cell);
        outbox.put(param.cell, code);
        return new BaseResponse(OK, null);
    }

    public synchronized BaseLoginSuccessResponse signInByPassword(SignInByPasswordParam param) {
        Account account = accountsByCell.get(param.cell);
        if (account == null) {
            return failure(NO_ACCOUNT, "No account uses this phone number");
        }
        if (account.password == null || !account.password.equals(param.password)) {
            return failure(WRONG_PASSWORD, "The password is wrong");
        }
        return signIn(account);
    }

    public synchronized BaseLoginSuccessResponse signInByCode(SignInByCodeParam param) {
        if (!isCell(param.cell)) {
            return failure(WRONG_CELL, "Enter a valid phone number");
        }
        BaseLoginSuccessResponse refused = checkCode(param.cell, param.code);
        if (refused != null) {
            return refused;
        }
        Account account = accountsByCell.get(param.cell);
        if (account != null) {
            refused = checkEmailAndIdentity(account, param.email, param.idNumber);
            if (refused != null) {
                return refused;
            }
        } else {
            // a code sign-in with a new number opens an account for it
            account = addAccount(param.cell, null);
            account.firstName = param.firstName;
            account.lastName = param.lastName;
            account.idNumber = param.idNumber;
        }
        codes.remove(param.cell);
        return signIn(account);
    }

    public synchronized BaseLoginSuccessResponse forgetPassword(ForgetPasswordParam param) {
        Account account = accountsByCell.get(param.cell);
        if (account == null) {
            return failure(NO_ACCOUNT, "No account uses this phone number");
        }
        BaseLoginSuccessResponse refused = checkCode(param.cell, param.code);
        if (refused != null) {
            return refused;
        }
        refused = checkEmailAndIdentity(account, param.email, param.idNumber);
        if (refused != null) {
            return refused;
        }
        if (TextUtils.isEmpty(param.newPassword)) {
            return failure(CODE_CHECKED, null);
        }
        account.password = param.newPassword;
        codes.remove(param.cell);
        return signIn(account);
    }

    public synchronized BaseResponse getIdentity(GetIdentityParam param) {
        if (accountsByCell.get(param.cell) == null) {
            return new BaseResponse(NO_ACCOUNT, "No account uses this phone number");
        }
        return new BaseResponse(OK, null);
    }

    public synchronized BaseResponse setCell(SetCellParam param) {
        Account account = sessions.get(param.token);
        if (account == null || !account.cell.equals(param.cell)) {
            return new BaseResponse(NOT_SIGNED_IN, "Sign in again");
        }
        if (!isCell(param.newCell)) {
            return new BaseResponse(WRONG_CELL, "Enter a valid phone number");
        }
        Account holder = accountsByCell.get(param.newCell);
        if (param.check) {
            if (holder != null) {
                return new BaseResponse(CELL_TAKEN, "This number is bound to another account");
            }
            return new BaseResponse(NEW_CELL_FREE, null);
        }
        BaseResponse refused = checkCode(param.cell, param.code);
        if (refused != null) {
            return refused;
        }
        codes.remove(param.cell);
        if (holder != null) {
            // the number is taken over: the other account loses it
            accountsByCell.remove(param.newCell);
            holder.cell = null;
        }
        accountsByCell.remove(account.cell);
        account.cell = param.newCell;
        accountsByCell.put(account.cell, account);
        return new BaseResponse(OK, null);
    }

    public synchronized SetEmailResponse resetEmail(ResetEmailParam param) {
        SetEmailResponse response = new SetEmailResponse();
        Account account = sessions.get(param.token);
        if (account == null) {
            return fill(response, NOT_SIGNED_IN, "Sign in again");
        }
        if (!isEmail(param.newEmail)) {
            return fill(response, WRONG_EMAIL, "Enter a valid e-mail address");
        }
        if (emailTakenByOther(account, param.newEmail)) {
            return fill(response, EMAIL_TAKEN, "This e-mail is used by another account");
        }
        if (TextUtils.isEmpty(param.code)) {
            sendCode(codeParam(account.cell));
            return fill(response, CODE_SENT, null);
        }
        BaseResponse refused = checkCode(account.cell, param.code);
        if (refused != null) {
            return fill(response, refused.errno, refused.error);
        }
        codes.remove(account.cell);
        account.email = param.newEmail;
        account.emailStatus = GetEmailInfoResponse.STATUS_ACTIVATED;
        account.activationTime = today();
        response.email = account.email;
        return fill(response, OK, null);
    }

    public synchronized GetEmailInfoResponse getEmailInfo(SimpleParam param) {
        GetEmailInfoResponse response = new GetEmailInfoResponse();
        Account account = sessions.get(param.token);
        if (account == null) {
            response.errno = NOT_SIGNED_IN;
            response.error = "Sign in again";
            return response;
        }
        response.email = account.email;
        response.emailStatus = account.email == null ? GetEmailInfoResponse.STATUS_NONE : account.emailStatus;
        response.activationTime = account.activationTime;
        return response;
    }

    public synchronized BaseResponse sendActivateEmail(SimpleParam param) {
        Account account = sessions.get(param.token);
        if (account == null) {
            return new BaseResponse(NOT_SIGNED_IN, "Sign in again");
        }
        if (account.email == null) {
            return new BaseResponse(WRONG_EMAIL, "The account has no e-mail");
        }
        return new BaseResponse(OK, null);
    }

    public synchronized BaseResponse resetPassword(ResetPasswordParam param) {
        Account account = sessions.get(param.token);
        if (account == null) {
            return new BaseResponse(NOT_SIGNED_IN, "Sign in again");
        }
        if (account.password == null || !account.password.equals(param.oldPassword)) {
            return new BaseResponse(WRONG_OLD_PASSWORD, "The old password is wrong");
        }
        if (TextUtils.isEmpty(param.newPassword)) {
            return new BaseResponse(BAD_PASSWORD, "Enter a new password");
        }
        account.password = param.newPassword;
        return new BaseResponse(OK, null);
    }

    public synchronized BaseResponse setPassword(SetPasswordParam param) {
        Account account = sessions.get(param.ticket);
        if (account == null) {
            return new BaseResponse(NOT_SIGNED_IN, "Sign in again");
        }
        if (TextUtils.isEmpty(param.password)) {
            return new BaseResponse(BAD_PASSWORD, "Enter a password");
        }
        account.password = param.password;
        return new BaseResponse(OK, null);
    }

    public synchronized SetEmailResponse setEmail(SetEmailParam param) {
        SetEmailResponse response = new SetEmailResponse();
        Account account = sessions.get(param.ticket);
        if (account == null) {
            return fill(response, NOT_SIGNED_IN, "Sign in again");
        }
        if (!isEmail(param.email)) {
            return fill(response, WRONG_EMAIL, "Enter a valid e-mail address");
        }
        if (emailTakenByOther(account, param.email)) {
            return fill(response, EMAIL_TAKEN, "This e-mail is used by another account");
        }
        account.email = param.email;
        account.emailStatus = GetEmailInfoResponse.STATUS_NOT_ACTIVATED;
        if (!TextUtils.isEmpty(param.firstName)) {
            account.firstName = param.firstName;
        }
        if (!TextUtils.isEmpty(param.lastName)) {
            account.lastName = param.lastName;
        }
        response.email = account.email;
        return fill(response, OK, null);
    }

    /** Null when the code is the one last sent to the number; else the refusal. */
    private BaseLoginSuccessResponse checkCode(String cell, String code) {
        String sent = codes.get(cell);
        if (sent == null) {
            return failure(WRONG_CODE, "Get a new code first");
        }
        if (sent.equals(code)) {
            return null;
        }
        int tries = wrongTries.containsKey(cell) ? wrongTries.get(cell) + 1 : 1;
        if (tries >= MAX_CODE_TRIES) {
            codes.remove(cell);
            wrongTries.remove(cell);
            return failure(TOO_MANY_CODES, "Too many wrong codes, get a new one");
        }
        wrongTries.put(cell, tries);
        return failure(WRONG_CODE, "The code is wrong");
    }

    private BaseLoginSuccessResponse checkEmailAndIdentity(Account account, String email, String idNumber) {
        if (account.email != null) {
            if (TextUtils.isEmpty(email)) {
                return failure(EMAIL_NEEDED, "Confirm the account's e-mail");
            }
            if (!account.email.equalsIgnoreCase(email)) {
                return failure(WRONG_EMAIL, "The e-mail does not match the account");
            }
        }
        if (!TextUtils.isEmpty(idNumber) && !idNumber.equalsIgnoreCase(account.idNumber)) {
            return failure(WRONG_IDENTITY, "The ID card does not match the account");
        }
        return null;
    }

    private BaseLoginSuccessResponse signIn(Account account) {
        String ticket = UUID.randomUUID().toString();
        sessions.put(ticket, account);
        BaseLoginSuccessResponse response = new BaseLoginSuccessResponse();
        response.errno = OK;
        response.ticket = ticket;
        response.uid = account.uid;
        response.cell = account.cell;
        response.email = account.email;
        response.needSetPassword = account.password == null;
        return response;
    }

    private boolean emailTakenByOther(Account account, String email) {
        for (Account other : accountsByCell.values()) {
            if (other != account && email.equalsIgnoreCase(other.email)) {
                return true;
            }
        }
        return false;
    }

    private static GetCodeParam codeParam(String cell) {
        GetCodeParam param = new GetCodeParam(null, 0);
        param.cell = cell;
        return param;
    }

    private static BaseLoginSuccessResponse failure(int errno, String error) {
        BaseLoginSuccessResponse response = new BaseLoginSuccessResponse();
        response.errno = errno;
        response.error = error;
        return response;
    }

    private static <T extends BaseResponse> T fill(T response, int errno, String error) {
        response.errno = errno;
        response.error = error;
        return response;
    }

    private static boolean isCell(String cell) {
        return cell != null && cell.matches("1\\d{10}");
    }

    private static boolean isEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
