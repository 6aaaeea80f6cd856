package com.didichuxing.tracklib.processing;

import com.didi.hotpatch.Hack;

/**
 * 风险行为类型
 *
 */
public enum RiskType {

    /**
     * The risk type decides tracker equality in BaseRiskTracker.
     */
    DEC_AND_SWERVE, // 传感器急变
    DEC_AND_SWERVE_V2, // 传感器急变V2版本
    /**
     * 车载传感器急变风险的通用类型
     */
    SENSOR_GENERIC,
    DECELERATION, // 急减速
    SWERVE, // 急转弯
    LANE_CHANGING, // 急变道
    TURN_AROUND, // 急掉头
    ACCELERATION, // 急加速
    SPEEDING, // 超速
    OBD_GENERIC; // OBD急变

    RiskType() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
