package com.didichuxing.diface.biz.bioassay.self.record.strategy;

/**
 * What the self-check recorded: a video with the rider's face, one without, or nothing because
 * the rider left.
 */
public enum RecordAction {
    /**
     * A switch over these values must also handle EXIT, which has no video.
     */
    HAVE_FACE_RECORD,
    NO_FACE_RECORD,
    EXIT
}
