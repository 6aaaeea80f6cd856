/*
 * A process-wide singleton that plays spoken trip prompts through TtsManager, optionally preceded
 * by a sound clip and followed by a vibration. init must run first: it builds the table of named
 * prompts from string resources and obtains the TTS service and the system Vibrator. The named
 * play methods look up a prompt in that table, play it and vibrate when the prompt asks for it.
 * The online, offline and receive-order methods build a one-off prompt that is only spoken and
 * never vibrated. playSound turns a prompt into a linked chain of PlayData items that TtsManager
 * receives as one request.
 */
package com.didi.rider.business.trip;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.service.tts.TtsManager;
import com.didi.sdk.logging.Logger2;
import com.didi.tts.PlayData;
import com.didi.tts.PlayData.TtsPriority;
import com.didichuxing.swarm.launcher.util.ContextHolder;

import java.util.HashMap;
import java.util.Map;

public final class TripSoundManager {
    private Logger2 logger = Loggers.getLogger("TripSoundManager");

    private TtsManager ttsService;
    private Vibrator vibrator;

    /**
     * Filled by init and keyed by prompt name; get returns null for a name that was never put.
     */
    private Map<String, TripSoundModel> ttsModels = new HashMap<>();
    /**
     * Set by init; checkInitialized only logs when it is false and does not stop playback.
     */
    private boolean initialized = false;

    public static TripSoundManager getInstance() {
        return SingletonHolder.getInstance(TripSoundManager.class);
    }

    private TripSoundManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Calling init again re-reads every prompt into the same map, and entries with the same name
     * are replaced.
     */
    public void init(Application application) {
        logger.info("init application: " + application);

        initSoundModels();

        ttsService = TtsManager.getInstance();
        vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);

        initialized = true;
    }

    /**
     * Prompts created with a play count of 2 repeat their sound and text twice and the others play
     * once; only prompts with vibrate set to true shake the device.
     */
    private void initSoundModels() {
        // ==========================  order related ==========================
        // new trip
        ttsModels.put("new_trip", new TripSoundModel(R.string.rider_tts_text_new_trip,
                R.raw.rider_sound_new_trip, true, PlayData.TtsPriority.HIGH_PRIORITY, 2));
        ttsModels.put("pack_up_new_trip", new TripSoundModel(R.string.rider_tts_text_pack_up_new_trip,
                R.raw.rider_sound_new_trip, true, PlayData.TtsPriority.HIGH_PRIORITY, 2));
        ttsModels.put("destination_changed", new TripSoundModel(R.string.rider_tts_text_destination_changed,
                R.raw.rider_sound_new_trip, true, PlayData.TtsPriority.HIGH_PRIORITY, 2));

        // trip finished
        ttsModels.put("trip_finished", new TripSoundModel(R.string.rider_tts_text_trip_finished,
                TripSoundModel.NO_SOUND, false, PlayData.TtsPriority.HIGH_PRIORITY));

        // delivery added/removed
        ttsModels.put("delivery_added", new TripSoundModel(R.string.rider_tts_text_delivery_added,
                R.raw.rider_sound_trip_changed, true, PlayData.TtsPriority.MIDDLE_PRIORITY));
        ttsModels.put("delivery_removed", new TripSoundModel(R.string.rider_tts_text_delivery_removed,
                R.raw.rider_sound_trip_changed, true, PlayData.TtsPriority.MIDDLE_PRIORITY));

        // ==========================  arrive related ==========================
        // arrive station timeout predict
        ttsModels.put("arrive_timeout_predict", new TripSoundModel(R.string.rider_tts_text_arrive_timeout_predict,
                R.raw.rider_sound_timeout, false, PlayData.TtsPriority.NORMAL_PRIORITY));

        // arrive station timeout
        ttsModels.put("arrive_timeout", new TripSoundModel(R.string.rider_tts_text_arrive_timeout,
                TripSoundModel.NO_SOUND, false, PlayData.TtsPriority.NORMAL_PRIORITY));

        // take order timeout
        ttsModels.put("take_timeout", new TripSoundModel(R.string.rider_tts_text_take_timeout,
                TripSoundModel.NO_SOUND, false, PlayData.TtsPriority.NORMAL_PRIORITY));

        // deliver order timeout
        ttsModels.put("deliver_timeout", new TripSoundModel(R.string.rider_tts_text_deliver_timeout,
                TripSoundModel.NO_SOUND, false, PlayData.TtsPriority.NORMAL_PRIORITY));

        ttsModels.put("pack_up_delivery_expired", new TripSoundModel(R.string.rider_tts_text_pack_up_delivery_expired,
                R.raw.rider_sound_timeout, true, PlayData.TtsPriority.NORMAL_PRIORITY, 2));

        // face detect
        ttsModels.put("face_detect", new TripSoundModel(R.string.rider_tts_text_face_detect,
                TripSoundModel.NO_SOUND, true, PlayData.TtsPriority.MIDDLE_PRIORITY));

        // equipment check
        ttsModels.put("equipment_check", new TripSoundModel(R.string.rider_tts_text_equipment_check,
                TripSoundModel.NO_SOUND, true, PlayData.TtsPriority.MIDDLE_PRIORITY));
    }

    /**
     * name must be one of the keys put by initSoundModels.
     */
    private void playSoundModel(String name) {
        checkInitialized();

        TripSoundModel model = ttsModels.get(name);
        logger.info("playSoundModel: " + name + " model: " + model);

        // The speech chain is handed to TtsManager before the vibration starts, and both use the
        // same model.
        playSound(model);
        vibrateIfNeeded(model);
    }

    private void checkInitialized() {
        if (!initialized) {
            logger.error("Service has not mInitialized yet!!");
        }
    }

    /**
     * With a sound and 2 plays the chain is sound, text, sound, text: each sound node carries
     * resId, each text node is built from the text and priority, and an empty node is linked in
     * before each repeat. Without a sound, each node carries only the text, so 2 plays give text,
     * text.
     */
    private void playSound(TripSoundModel model) {
        if (ttsService == null) {
            logger.error("playSound error: mTtsService is null!!");
            return;
        }

        // head is what TtsManager receives, while current moves along to the tail as nodes are
        // added.
        PlayData head = new PlayData();
        int playTimes = 0;

        // Builds a chain of play items: per repeat an optional sound followed by the spoken text.
        PlayData current = head;
        while (playTimes < model.mPlayTimes) {
            if (model.mSoundResId != TripSoundModel.NO_SOUND) {
                current.resId = model.mSoundResId;
                current.next = new PlayData(model.mTtsText, model.mTtsPriority);

                current = current.next;
            } else {
                current.text = model.mTtsText;
                current.priority = model.mTtsPriority;
            }

            playTimes++;

            // A new node is added only before another repeat, so the chain never ends with an
            // empty node.
            if (playTimes < model.mPlayTimes) {
                current.next = new PlayData();
                current = current.next;
            }
        }

        ttsService.play(head);
    }

    private void vibrateIfNeeded(TripSoundModel model) {
        if (vibrator == null) {
            logger.error("vibrateIfNeeded error: mVibrator is null!!");
            return;
        }

        if (model.mVibrate) {
            // Waits 0ms, vibrates 500ms, pauses 500ms and vibrates 500ms again; the repeat index
            // of -1 plays the pattern once.
            vibrator.vibrate(new long[]{0, 500, 500, 500}, -1);
        }
    }

    /**
     * An inner class rather than a static one, so each model keeps a reference to the manager;
     * every constructor ends in the five-argument one.
     */
    private class TripSoundModel {
        /**
         * 0 marks a prompt without a clip, since Android never assigns 0 as a resource id.
         */
        static final int NO_SOUND = 0;

        String mTtsText;
        int mSoundResId = NO_SOUND;
        boolean mVibrate = false;
        TtsPriority mTtsPriority = TtsPriority.MIDDLE_PRIORITY;
        int mPlayTimes = 1;

        TripSoundModel(int ttsTextId) {
            this(ttsTextId, TtsPriority.MIDDLE_PRIORITY);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        TripSoundModel(int ttsTextId, TtsPriority priority) {
            this(ttsTextId, NO_SOUND, false, priority);
        }

        TripSoundModel(int ttsTextId, int soundResId, boolean vibrate, TtsPriority priority) {
            this(ttsTextId, soundResId, vibrate, priority, 1);
        }

        TripSoundModel(int ttsTextId, int soundResId, boolean vibrate, TtsPriority priority, int playTimes) {
            // The text is resolved once, at construction, from the Application held by
            // ContextHolder.
            mTtsText = ContextHolder.get(Application.class).getString(ttsTextId);
            mSoundResId = soundResId;
            mVibrate = vibrate;
            mTtsPriority = priority;

            // A count of zero or below becomes 1, so each model plays at least once.
            mPlayTimes = playTimes > 0 ? playTimes : 1;
        }

        @Override
        public String toString() {
            return "{" +
                    "ttsText: " + mTtsText +
                    " soundResId: " + mSoundResId +
                    " vibrate: " + mVibrate +
                    " ttsPriority: " + mTtsPriority +
                    "}";
        }
    }

    /**
     * A new model is built on each call, with no sound and no vibration, and played directly
     * without checkInitialized; before init, ttsService is null and only an error is logged.
     */
    public void playOnline() {
        playSound(new TripSoundModel(R.string.rider_tts_text_online));
    }

    public void playOffline() {
        playSound(new TripSoundModel(R.string.rider_tts_text_offline));
    }

    /**
     * close set to true speaks the stop-receiving text, and false speaks the resume text.
     */
    public void playReceiveOrderSwitch(boolean close) {
        playSound(new TripSoundModel(close ? R.string.rider_tts_text_stop_receive_order : R.string.rider_tts_text_resume_receive_order));
    }

    public void playOnlineBackground() {
        // Uses NORMAL_PRIORITY instead of the MIDDLE_PRIORITY default that the one-argument
        // constructor applies.
        playSound(new TripSoundModel(R.string.rider_tts_text_online_background, TtsPriority.NORMAL_PRIORITY));
    }

    public void playNewTrip() {
        playSoundModel("new_trip");
    }

    public void playPackUpNewTrip() {
        playSoundModel("pack_up_new_trip");
    }

    public void playDestinationChanged() {
        playSoundModel("destination_changed");
    }

    public void playTripFinished() {
        playSoundModel("trip_finished");
    }

    public void playDeliveryAdded() {
        playSoundModel("delivery_added");
    }

    public void playDeliveryRemoved() {
        playSoundModel("delivery_removed");
    }

    public void playArriveTimeoutPredict() {
        playSoundModel("arrive_timeout_predict");
    }

    public void playArriveTimeout() {
        playSoundModel("arrive_timeout");
    }

    public void playTakeTimeout() {
        playSoundModel("take_timeout");
    }
    public void playPackUpDeliveryExpired() {
        playSoundModel("pack_up_delivery_expired");
    }

    public void playDeliverTimeout() {
        playSoundModel("deliver_timeout");
    }

    /**
     * Stops the vibration of the prompt that is playing.
     */
    public void stopSound() {
        // Queued speech is left alone here, and before init vibrator is null, so the call does
        // nothing.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public void playFaceDetect() {
        playSoundModel("face_detect");
    }

    public void playEquipmentCheck() {
        playSoundModel("equipment_check");
    }
}
