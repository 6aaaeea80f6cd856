package com.didi.soda.nova.skeleton.dsl;

/***
 * 挂载到页面上的组件接口
 */
public interface Component {
}
