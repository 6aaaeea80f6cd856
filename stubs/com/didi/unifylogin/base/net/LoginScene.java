// Stand-in for the login SDK (com.didi.unifylogin): why a flow runs; the number goes with each request.
package com.didi.unifylogin.base.net;

public enum LoginScene {
    SCENE_UNDEFINED(0),
    SCENE_CODE_LOGIN(1),
    SCENE_PWD_LOGIN(2),
    SCENE_FORGETPWD(3),
    SCENE_SET_PWD(4),
    SCENE_SET_CELL(5),
    SCENE_RESET_EMAIL(6),
    SCENE_SET_EMAIL(7);

    private final int sceneNum;

    LoginScene(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public int getSceneNum() {
        return sceneNum;
    }

    public static LoginScene fromNum(int sceneNum) {
        for (LoginScene scene : values()) {
            if (scene.sceneNum == sceneNum) {
                return scene;
            }
        }
        return SCENE_UNDEFINED;
    }
}
