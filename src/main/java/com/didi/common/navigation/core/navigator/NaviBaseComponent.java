/*
 * Empty abstract base type with no fields or methods, so subclasses inherit no state or behavior.
 */
package com.didi.common.navigation.core.navigator;

import com.didi.hotpatch.Hack;

public abstract class NaviBaseComponent {

  public NaviBaseComponent() {
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }
}
