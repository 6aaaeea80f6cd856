// Stand-in for the face SDK: one face check's inputs: its kind, the rider's session and the scene.
package com.didichuxing.diface;

import java.io.Serializable;

public class DiFaceParam implements Serializable {

    private int type;
    private String token;
    private String scene;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
