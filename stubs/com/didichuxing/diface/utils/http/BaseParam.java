// Stand-in for the face SDK's HTTP layer: what every request of the face service carries.
package com.didichuxing.diface.utils.http;

import java.io.Serializable;

public class BaseParam implements Serializable {
    /** The rider's session at the face service. */
    public String token;
    /** Details of the rider that the app hands on, as JSON. */
    public String userInfo;
}
