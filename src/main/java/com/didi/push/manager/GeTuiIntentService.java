/*
 * Receives Getui SDK callbacks as a GTIntentService and turns them into app actions. Transparent
 * message payloads are acknowledged to the SDK, then wrapped in a PushMessage and dispatched
 * through the PushCenter singleton, and the client id is stored in PushCenter. Command results are
 * routed by action code to handlers that translate the result code into a localized string
 * resource and log it. Online state, service pid and notification arrival or click are only
 * logged.
 */
package com.didi.push.manager;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.push.DPushType;
import com.didi.push.PushMessage;
import com.didi.push.logging.Logger;
import com.didi.sdk.push.R;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

public class GeTuiIntentService extends GTIntentService {

    public GeTuiIntentService() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.log("GeTuiPushService onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // Feedback is sent before the payload is checked, so the SDK gets an acknowledgement even
        // when the payload is null and nothing is dispatched. The same action value goes out for
        // every message, and a failed result is only logged and does not stop dispatch.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Logger.log("call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Logger.log("onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid
                + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid);

        if (payload == null) {
            Logger.log("receiver payload = null");
        } else {
            // This String uses the platform default charset and exists only for logging, while the
            // untouched byte array is what gets dispatched.
            String data = new String(payload);
            Logger.log("receiver payload = " + data);
            dispatchPayload(payload);
            Logger.log("onReceiveMessageData: " + msg.getAppid() + new String(msg.getPayload()));
        }
        Logger.log("----------------------------------------------------------------------------------------------");
    }

    /**
     * Each call builds a new PushMessage holding the raw bytes and passes it to PushCenter with
     * the channel name "geitui" from DPushType and the extra tag "getui".
     */
    private void dispatchPayload(byte[] data) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setPayload(data);
        PushCenter.getInstance().dispatchMessage(DPushType.GEITUI_PUSH.getName(), pushMessage, "getui");
    }

    @Override
    public void onReceiveClientId(Context context, String cid) {
        Logger.log("GeTuiPushService onReceiveClientId -> " + "clientid = " + cid);
        PushCenter.getInstance().setClientId(cid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.log("GeTuiPushService onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.log("GeTuiPushService onReceiveCommandResult -> " + cmdMessage);

        // The action decides both which handler runs and which subclass the message is cast to,
        // and actions other than the four listed are only logged above.
        int action = cmdMessage.getAction();

        // Getui command actions: set tag, bind alias, unbind alias, third-party feedback
        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            handleUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Logger.log("GeTuiPushService onNotificationMessageArrived -> " + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Logger.log("GeTuiPushService onNotificationMessageClicked -> " + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }

    /**
     * The text starts as the unknown-exception string, so any unlisted code keeps it. For example,
     * code "20002" becomes add_tag_error_frequency, while "20007", which has no case, falls to
     * default and logs the unknown-exception text.
     */
    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        int text = R.string.add_tag_unknown_exception;
        // The code must parse as an integer, otherwise Integer.valueOf throws
        // NumberFormatException before anything is logged.
        switch (Integer.valueOf(code)) {
            case 0:

                text = R.string.add_tag_success;

                break;

            case 20001:

                text = R.string.add_tag_error_count;

                break;

            case 20002:

                text = R.string.add_tag_error_frequency;

                break;

            case 20003:

                text = R.string.add_tag_error_repeat;

                break;

            case 20004:

                text = R.string.add_tag_error_unbind;

                break;

            case 20005:

                // This case is listed explicitly but yields the same text as the initial value.
                text = R.string.add_tag_unknown_exception;

                break;

            case 20006:

                text = R.string.add_tag_error_null;

                break;

            case 20008:

                text = R.string.add_tag_error_not_online;

                break;

            case 20009:

                text = R.string.add_tag_error_black_list;

                break;

            case 20010:

                text = R.string.add_tag_error_exceed;

                break;

            default:
                break;
        }

        // The service is itself a Context, so getResources resolves the chosen id to the text for
        // the current locale.
        Logger.log("GeTuiPushService settag result sn = " + sn + ", code = " + code + ", text = " + getResources()
                .getString(text));
    }

    /**
     * This uses the same mapping scheme as handleSetTagResult over codes 30001 to 30008, and both
     * unlisted codes and 30004 yield bind_alias_unknown_exception.
     */
    private void handleBindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:

                text = R.string.bind_alias_success;

                break;
            case 30001:

                text = R.string.bind_alias_error_frequency;

                break;
            case 30002:

                text = R.string.bind_alias_error_param_error;

                break;
            case 30003:

                text = R.string.bind_alias_error_request_filter;

                break;
            case 30004:

                text = R.string.bind_alias_unknown_exception;

                break;
            case 30005:

                text = R.string.bind_alias_error_cid_lost;

                break;
            case 30006:

                text = R.string.bind_alias_error_connect_lost;

                break;
            case 30007:

                text = R.string.bind_alias_error_alias_invalid;

                break;
            case 30008:

                text = R.string.bind_alias_error_sn_invalid;

                break;
            default:
                break;
        }

        Logger.log("GeTuiPushService bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources()
                .getString(text));
    }

    /**
     * It mirrors handleBindAliasResult code for code with the unbind strings, so 30004 and
     * unlisted codes give unbind_alias_unknown_exception.
     */
    private void handleUnBindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:

                text = R.string.unbind_alias_success;

                break;
            case 30001:

                text = R.string.unbind_alias_error_frequency;

                break;
            case 30002:

                text = R.string.unbind_alias_error_param_error;

                break;
            case 30003:

                text = R.string.unbind_alias_error_request_filter;

                break;
            case 30004:

                text = R.string.unbind_alias_unknown_exception;

                break;
            case 30005:

                text = R.string.unbind_alias_error_cid_lost;

                break;
            case 30006:

                text = R.string.unbind_alias_error_connect_lost;

                break;
            case 30007:

                text = R.string.unbind_alias_error_alias_invalid;

                break;
            case 30008:

                text = R.string.unbind_alias_error_sn_invalid;

                break;
            default:
                break;
        }

        Logger.log("GeTuiPushService unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources()
                .getString(text));
    }

    /**
     * Feedback command results are only logged, and nothing here compares or stores the timestamp.
     */
    private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Logger.log("GeTuiPushService oonReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid
                + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

}
