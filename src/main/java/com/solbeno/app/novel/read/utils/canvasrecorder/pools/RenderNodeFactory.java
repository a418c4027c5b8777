/*
 * Builds a fresh named Android RenderNode on each call; nothing is cached.
 */
package com.solbeno.app.novel.read.utils.canvasrecorder.pools;

import android.graphics.RenderNode;

public final class RenderNodeFactory {
    public static RenderNode createRenderNode(String name) {
        return new RenderNode(name);
    }
}
