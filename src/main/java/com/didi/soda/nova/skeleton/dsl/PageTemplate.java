package com.didi.soda.nova.skeleton.dsl;

/***
 * 页面模板标记接口
 */
public interface PageTemplate {
}
