package com.didi.rider.navigation;

import io.reactivex.functions.Consumer;

/**
 * Error counterpart of PollTickConsumer: routes a stream error to the PollEvent registered under
 * tag.
 */
class PollErrorConsumer implements Consumer<Throwable> {

    /**
     * The tag is looked up on every error, so the event registered at that moment gets it, even
     * one registered after subscribing.
     */
    final PollMachine machine;
    final String tag;

    PollErrorConsumer(PollMachine machine, String tag) {
        this.machine = machine;
        this.tag = tag;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // With no event registered for tag, the error is swallowed and not rethrown.
        PollMachine.PollEvent pollEvent = machine.getEvents().get(tag);
        if (pollEvent != null) {
            pollEvent.onError(throwable);
        }
    }
}
