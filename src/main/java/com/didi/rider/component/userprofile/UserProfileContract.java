/*
 * Declares the contract between the user-profile view and presenter: the presenter fetches profile
 * data and pushes it through the view's four setters, and it also serves as the click listener the
 * view attaches to the level row.
 */
package com.didi.rider.component.userprofile;

import com.didi.hotpatch.Hack;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;

interface UserProfileContract {

    abstract class View extends RiderMvpView<UserProfileContract.Presenter> {

        public View() {
            // never runs; only references Hack
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        abstract void setUserPortrait(String imageUrl);

        abstract void setUserName(String userName);

        abstract void setPhoneNumber(String phoneNumber);

        /**
         * levelName or levelDescription may be empty; the view then hides part of the level row,
         * or the whole row when both are empty.
         */
        abstract void setLevel(String iconUrl, String levelName, String levelDescription);
    }

    abstract class Presenter extends RiderMvpPresenter<UserProfileContract.View> implements android.view.View.OnClickListener {

        public Presenter() {
            // never runs; only references Hack
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        abstract void getUserProfileInfo();
    }

}
