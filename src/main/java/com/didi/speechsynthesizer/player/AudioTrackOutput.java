/*
 * Wraps an AudioTrack in streaming mode for 16 kHz mono 16-bit PCM. The constructor builds the
 * track once with the current stream type. play, pause and stop check the track's state before
 * acting, and write pushes PCM bytes into it from whichever thread calls it. Position callbacks
 * from the track are forwarded to positionListener when one is present.
 */
package com.didi.speechsynthesizer.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

public class AudioTrackOutput implements PlaybackControl {
    private final int baseBufferSize = 6400;
    private final int sampleRate = 16000;
    private final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    private AudioTrack audioTrack;
    private int bufferSize;
    private AudioTrack.OnPlaybackPositionUpdateListener positionListener;

    protected int streamType;

    public AudioTrackOutput() {
        streamType = AudioManager.STREAM_MUSIC;
        createTrack();
    }

    private void createTrack() {
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        SpeechLogger.logD("min buffer size = " + bufferSize);
        // The buffer is the larger of the platform minimum and 6400 bytes, then doubled; for
        // example a minimum of 1280 gives 6400 and then 12800 bytes, which is 400 ms of audio at
        // 32000 bytes per second.
        bufferSize = (baseBufferSize < bufferSize) ? bufferSize : baseBufferSize;
        SpeechLogger.logV("buffer size = " + bufferSize);
        bufferSize = 2 * bufferSize;
        audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onPeriodicNotification(AudioTrack track) {
                if (positionListener != null) {
                    positionListener.onPeriodicNotification(track);
                }
            }

            @Override
            public void onMarkerReached(AudioTrack track) {
                if (positionListener != null) {
                    positionListener.onMarkerReached(track);
                }
            }
        });
    }

    @Override
    public void play()  {
        // AudioTrack.play throws IllegalStateException on an uninitialized track, and a track
        // already playing needs no second start.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.play();
            SpeechLogger.logD(" mAudioTrack.play()---");
        }
    }

    @Override
    public void stop() {
        if (audioTrack != null && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            audioTrack.stop();
        }
    }

    @Override
    public void pause()  {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.pause();
        }
    }

    @Override
    public void setStreamType(int stream) {
        // Only the field changes; the track built in the constructor keeps the stream type it was
        // created with.
        streamType = stream;
    }

    public synchronized void write(byte[] pcm)  {
        try {
        if (audioTrack != null) {
            audioTrack.write(pcm, 0, pcm.length);
        }
        } catch (Exception e) {

        }
    }

}
