// Stand-in for the login SDK (com.didi.unifylogin): the ID card page.
package com.didi.unifylogin.view.ability;

public interface ICertificationView extends com.didi.unifylogin.view.contract.IVerifyIdentityView {
}
