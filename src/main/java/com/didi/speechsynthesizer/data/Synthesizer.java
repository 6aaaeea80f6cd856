package com.didi.speechsynthesizer.data;

/**
 * Common contract for online and offline engines.
 */
public interface Synthesizer {
    /**
     * initialize engine for online and offline,
     * parameters of engine will be set according to config.
     *
     * @return error code
     */
    int init(boolean release);

    AudioDataSource getDataSource();

    /**
     * update domain model
     *
     * @return error code
     */
    int updateTextModel(String domain);

    /**
     * Stops any work and frees the engine; init must run again before synthesize.
     */
    void release2();

    void synthesize(String text, String domain);

    void cancel();

    void setIdle(boolean idle);

    void setStreaming(boolean cache);

    void setListener(AudioCallback playFactory);
}
