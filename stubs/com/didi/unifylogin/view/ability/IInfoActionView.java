// Stand-in for the login SDK (com.didi.unifylogin): the page of the e-mail and name.
package com.didi.unifylogin.view.ability;

public interface IInfoActionView extends com.didi.unifylogin.view.contract.ISetEmailView {
}
