// Stand-in for the login SDK (com.didi.unifylogin): the requests to the login service. The service
// is the stand-in LoginServer on this machine; each answer comes back on the main thread, as from
// the network.
package com.didi.unifylogin.base.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.unifylogin.base.net.LoginServer;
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
import com.didi.unifylogin.utils.LogUtils;
import com.didichuxing.foundation.rpc.RpcService;

public class LoginModel {

    private static LoginModel instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized LoginModel getInstance(Context context) {
        if (instance == null) {
            instance = new LoginModel();
        }
        return instance;
    }

    public static LoginModel getNet(Context context) {
        return getInstance(context);
    }

    private interface Call<T> {
        T run(LoginServer server);
    }

    private <T> void send(final String name, final Call<T> call, final RpcService.Callback<T> callback) {
        final T response = call.run(LoginServer.getInstance());
        if (response instanceof BaseResponse) {
            LogUtils.log("login request " + name + " errno " + ((BaseResponse) response).errno);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    public void sendCode(final GetCodeParam param, RpcService.Callback<BaseResponse> callback) {
        send("sendCode", new Call<BaseResponse>() {
            @Override
            public BaseResponse run(LoginServer server) {
                return server.sendCode(param);
            }
        }, callback);
    }

    public void signInByPassword(final SignInByPasswordParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        send("signInByPassword", new Call<BaseLoginSuccessResponse>() {
            @Override
            public BaseLoginSuccessResponse run(LoginServer server) {
                return server.signInByPassword(param);
            }
        }, callback);
    }

    public void signInByCode(final SignInByCodeParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        send("signInByCode", new Call<BaseLoginSuccessResponse>() {
            @Override
            public BaseLoginSuccessResponse run(LoginServer server) {
                return server.signInByCode(param);
            }
        }, callback);
    }

    public void forgetPassword(final ForgetPasswordParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        send("forgetPassword", new Call<BaseLoginSuccessResponse>() {
            @Override
            public BaseLoginSuccessResponse run(LoginServer server) {
                return server.forgetPassword(param);
            }
        }, callback);
    }

    public void getIdentity(final GetIdentityParam param, RpcService.Callback<BaseResponse> callback) {
        send("getIdentity", new Call<BaseResponse>() {
            @Override
            public BaseResponse run(LoginServer server) {
                return server.getIdentity(param);
            }
        }, callback);
    }

    public void setCell(final SetCellParam param, RpcService.Callback<BaseResponse> callback) {
        send("setCell", new Call<BaseResponse>() {
            @Override
            public BaseResponse run(LoginServer server) {
                return server.setCell(param);
            }
        }, callback);
    }

    public void resetEmail(final ResetEmailParam param, RpcService.Callback<SetEmailResponse> callback) {
        send("resetEmail", new Call<SetEmailResponse>() {
            @Override
            public SetEmailResponse run(LoginServer server) {
                return server.resetEmail(param);
            }
        }, callback);
    }

    public void getEmailInfo(final SimpleParam param, RpcService.Callback<GetEmailInfoResponse> callback) {
        send("getEmailInfo", new Call<GetEmailInfoResponse>() {
            @Override
            public GetEmailInfoResponse run(LoginServer server) {
                return server.getEmailInfo(param);
            }
        }, callback);
    }

    public void sendActivateEmail(final SimpleParam param, RpcService.Callback<BaseResponse> callback) {
        send("sendActivateEmail", new Call<BaseResponse>() {
            @Override
            public BaseResponse run(LoginServer server) {
                return server.sendActivateEmail(param);
            }
        }, callback);
    }

    public void resetPassword(final ResetPasswordParam param, RpcService.Callback<BaseResponse> callback) {
        send("resetPassword", new Call<BaseResponse>() {
            @Override
            public BaseResponse run(LoginServer server) {
                return server.resetPassword(param);
            }
        }, callback);
    }

    public void setPassword(final SetPasswordParam param, RpcService.Callback<BaseResponse> callback) {
        send("setPassword", new Call<BaseResponse>() {
            @Override
            public BaseResponse run(LoginServer server) {
                return server.setPassword(param);
            }
        }, callback);
    }

    public void setEmail(final SetEmailParam param, RpcService.Callback<SetEmailResponse> callback) {
        send("setEmail", new Call<SetEmailResponse>() {
            @Override
            public SetEmailResponse run(LoginServer server) {
                return server.setEmail(param);
            }
        }, callback);
    }
}
