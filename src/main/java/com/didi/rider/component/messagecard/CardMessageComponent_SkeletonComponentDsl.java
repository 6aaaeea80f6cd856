/*
 * Builds the skeleton DSL description of the card-message component: getComponentDslInfo fills a
 * ResolveDslResult with an empty repo list, a new CardMessageView as template and a new
 * CardMessagePresenter as view model, creating fresh instances on every call.
 */
package com.didi.rider.component.messagecard;

import android.support.annotation.Keep;

import com.didi.hotpatch.Hack;
import com.didi.soda.nova.skeleton.dsl.ResolveDslResult;

import java.util.ArrayList;

public final class CardMessageComponent_SkeletonComponentDsl {
    public CardMessageComponent_SkeletonComponentDsl() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Keep
    public static final ResolveDslResult getComponentDslInfo() {
        ResolveDslResult result = new ResolveDslResult();
        result.repos = new ArrayList<>();
        result.template = new CardMessageView();
        result.viewModels = new CardMessagePresenter();
        return result;
    }
}
