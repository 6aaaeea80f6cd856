// Stand-in for the maker's face base SDK (dfbasesdk): the result of a call that returns nothing.
package com.didichuxing.dfbasesdk.data;

import java.io.Serializable;

public class ResultNothing implements Serializable {
}
