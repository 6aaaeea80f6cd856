/*
 * Lets a host provide a card's view and its style number.
 */
package com.didi.rider.component;

import android.view.View;

public interface TripCardHost {

    View getCardView();

    int getViewStyle();
}
