/*
 * Receives numbered audio chunks from a StreamSynthesizer, passes each one to the callback, and
 * records it so it can be pulled through nextChunk(). Indices start at 1, and a negative index
 * marks the final chunk, which sits at position abs(index) and sets ended. When streaming is off,
 * each chunk is recorded as a null value: hasNext() then stays false, but the key still counts
 * toward completion. Message 1 is sent to the handler whenever a chunk is not stored for reading
 * and more are expected. The handler must be set before chunks arrive.
 */
package com.didi.speechsynthesizer.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.synthesis.StreamSynthesizer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class StreamingAudioSource extends BaseAudioSource {

    private static FileOutputStream outputFile;
    /**
     * Highest chunk index received so far
     */
    private int maxIndex;
    private Handler handler;
    private String tag;
    private StreamSynthesizer synthesizer;
    private boolean saveToFile = false;


    public StreamingAudioSource(Context context, SpeechConfig config) {
        super(context, config);
    }

    @Override
    public void reset() {
        // maxIndex is cleared before the base class resets the chunks and readIndex.
        maxIndex = 0;
        super.reset();
    }

    @Override
    public void synthesize(String text, String tag) {
        speakText(text);
    }

    public void speakText(String text) {
        // Clears earlier chunks and the read position before the synthesizer starts again.
        reset();
        ensureSynthesizer();
        synthesizer.setText(text);
        synthesizer.start();
        if (saveToFile) {
            try {
                String path = Environment.getExternalStorageDirectory() + "/tts/tts_voice.mp3";
                new File(path).delete();
                outputFile = new FileOutputStream(path, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private void ensureSynthesizer() {
        // The synthesizer is created once, with the callback set at that time. Later calls only
        // reset it, and do not pass the callback again.
        if (synthesizer == null) {
            synthesizer = new StreamSynthesizer(context, config, this, callback);
            return;
        }
        synthesizer.reset();
    }

    @Override
    public boolean isComplete() {
        // Example: keys 1, 2 and 3 are stored, and 3 arrived as -3. findMissingIndex returns 4, so
        // the source is complete once readIndex is 3.
        return ended && readIndex == findMissingIndex(null) - 1;
    }

    @Override
    public AudioChunk nextChunk() {
        synchronized(chunks) {
            if (!hasNext()) return null;
            AudioChunk data = chunks.get(readIndex + 1);
            ++readIndex;
            // After this read no further chunk is waiting, and more are expected, so message 1 is
            // sent to the handler.
            if (!hasNext() && !ended) {
                handler.sendEmptyMessage(1);
            }
            return data;
        }

    }

    @Override
    public void cancel() {
        if (synthesizer != null) {
            synthesizer.cancel();
        }
    }

    /**
     * Returns the smallest index, counting from 1, that is found neither among the chunk keys nor
     * in exclude. Example: keys {1, 2, 4} give 3, and no keys give 1.
     */
    public int findMissingIndex(Set<Integer> exclude) {
        TreeSet<Integer> indexSet = new TreeSet<Integer>();
        if (exclude != null) {
            indexSet.addAll(exclude);
        }

        synchronized (chunks) {
            for (int i = 0; i < chunks.size(); ++i) {
                indexSet.add(chunks.keyAt(i));
            }
        }

        int missing = 1;
        Iterator<Integer> iter = indexSet.iterator();
        while (iter.hasNext() && missing == iter.next()) {
            ++missing;
        }
        return missing;
    }

    @SuppressLint("NewApi")
    public void onAudioChunk(AudioChunk chunk) {
        SpeechLogger.logI("get audio data length: " + chunk.data.length);
        int new_progress_callback = chunk.progress;
        SpeechLogger.logV("new_progress_callback: " + new_progress_callback);
        callback.onProgress(this, new_progress_callback);
        // The chunk is stored before its status is handled: a reader that sees the end flag must
        // also find the final chunk, or isComplete() could end playback before it is played.
        storeChunk(chunk);

        handleChunkStatus(chunk);
    }

    private void handleChunkStatus(AudioChunk chunk) {
        if (chunk.index < 0) {
            // Example: index -7 gives maxIndex 7 and sets ended. The end of the stream is reported
            // as onError with code 0.
            maxIndex = -chunk.index;
            ended = true;
            callback.onError(this, 0, "");
        } else if (chunk.index > maxIndex) {
            maxIndex = chunk.index;
        }
    }

    private void storeChunk(AudioChunk chunk) {
        if (saveToFile) {
            try {
                outputFile.write(chunk.data);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (chunk.index < 0) {
                try {
                    outputFile.write(chunk.data);
                    outputFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The end flag given to the callback is true only for the final chunk, the one with a
        // negative index.
        callback.onAudioData(this, chunk.data, chunk.index < 0);

        synchronized (chunks) {
            // Keyed by the absolute index, so the final chunk takes its real position. Without
            // keepData, only the key is recorded.
            chunks.put(Math.abs(chunk.index), !keepData ? null : chunk);
        }

        // While not streaming, each chunk that arrives before the end sends message 1 to the
        // handler.
        if (!keepData && !ended) {
            handler.sendEmptyMessage(1);
        }
    }
}
