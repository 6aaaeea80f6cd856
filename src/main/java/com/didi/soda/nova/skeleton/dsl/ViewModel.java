package com.didi.soda.nova.skeleton.dsl;

/***
 * ViewModel 标记接口
 */
public interface ViewModel {
}
