/*
 * Drives the guide screen: start asks the view to show the guide, and handleResult takes a
 * GuideResult, caches it for getResult and pushes the name or appeal details to the view according
 * to the result code. A GuideManager is built once from the view's Activity and exposed through
 * getModel.
 */
package com.didichuxing.diface.biz.guide.presenter;

import com.didichuxing.diface.biz.guide.GuideManager;
import com.didichuxing.diface.biz.guide.IGuideView;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.core.MVP.BasePresenter;

import java.util.List;

/**
 * Guide Presenter
 */
public class GuidePresenter extends BasePresenter<IGuideView> {

    private GuideResult result;
    private final GuideManager model;

    public GuidePresenter(IGuideView view) {
        super(view);
        model = new GuideManager(view.getActivity());
    }

    public void start() {
        getView().showGuide();
    }

    public GuideResult getResult() {
        return result;
    }

    public GuideManager getModel(){
        return model;
    }

    // 处理结果
    public void handleResult(GuideResult result) {
        // result and result.data must be non-null, because both are dereferenced right away; for
        // code 100000, data.result must be non-null as well.
        this.result = result; // 缓存
        int code      = this.result.data.code;
        String msg    = this.result.data.message;
        GuideResult.Result data = this.result.data.result;

        // Any code other than 100000 or 100006 leaves the view untouched.
        if (code == 100000) {
            List<String> flipCameraType = data.flipCameraType;
            String userName = data.user_name;

            getView().showName(userName);
        } else if (code == 100006) {
            // 该结果码携带申诉信息
            final GuideResult.Result.AppealInfo appealInfo = this.result.data.result.getAppealInfo();
            getView().showAppeal(msg, appealInfo.offlineLink);
            getView().showName(appealInfo.name);
        }
    }
}
