/*
 * Buffers synthesized audio between a producer and a consumer thread through a blocking FIFO
 * queue. setRawData stamps each byte array with a running write index and the current flag before
 * enqueuing it, while nextChunk blocks until a chunk is available and counts it as taken.
 * setIdle(true) marks the producer as done. release empties the queue and zeroes the counters so
 * the buffer can serve the next utterance.
 */
package com.didi.speechsynthesizer.data.buffer;

import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioDataSource;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.LinkedBlockingQueue;

public class DefaultAudioBuffer implements AudioDataSource {

    protected LinkedBlockingQueue<AudioChunk> queue = new LinkedBlockingQueue<>();
    private int chunkFlag;
    protected boolean ended;
    private int writtenCount;
    protected int takenCount;

    public DefaultAudioBuffer() {

    }



    public void enqueue(AudioChunk chunk) {
        synchronized (queue){
            queue.add(chunk);
        }
    }




    @Override
    public synchronized void setRawData(byte[] data) {
        AudioChunk chunk = new AudioChunk();
        chunk.data = data;
        chunk.index = writtenCount;
        chunk.flag = chunkFlag;
        enqueue(chunk);
        writtenCount++;
    }

    @Override
    public boolean isComplete() {
        // finished only once the producer is done and every written chunk has been taken
        return ended && takenCount >= writtenCount && queue.isEmpty();
    }

    @Override
    public AudioChunk nextChunk() {
        AudioChunk chunk = null;
        try {
            // take() waits indefinitely while the queue is empty; if the thread is interrupted the
            // method returns null and takenCount is left unchanged.
            chunk = queue.take();
            takenCount++;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return chunk;
    }

    public void reset() {
        writtenCount = 0;
        chunkFlag = 0;
        takenCount = 0;
        ended = false;
    }

    @Override
    public void setIdle(boolean idle) {
        ended = idle;
    }

    @Override
    public void release() {
        if (queue != null) {
            queue.clear();
        }
        this.reset();
        SpeechLogger.logD("clearCache data  buffer size =  " + queue.size());
    }
}
