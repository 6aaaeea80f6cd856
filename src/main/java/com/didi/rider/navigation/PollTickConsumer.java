/*
 * Forwards each interval tick to whichever PollEvent is registered under tag at that moment. It
 * looks the event up on every tick, so ticks that arrive after PollMachine.stop removed the tag
 * are dropped.
 */
package com.didi.rider.navigation;

import io.reactivex.functions.Consumer;

class PollTickConsumer implements Consumer<Long> {

    final PollMachine machine;
    final String tag;

    PollTickConsumer(PollMachine machine, String tag) {
        this.machine = machine;
        this.tag = tag;
    }

    @Override
    public void accept(Long track) throws Exception {
        PollMachine.PollEvent pollEvent = machine.getEvents().get(tag);
        if (pollEvent != null) {
            pollEvent.onNext(track);
        }
    }
}
