package com.didi.map.core.gl;

public interface BaseGLSurfaceView {
    public static class EGLContextFactory {
    }
    public interface Renderer {
    }
}
