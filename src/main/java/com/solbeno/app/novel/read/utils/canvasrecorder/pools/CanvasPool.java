/*
 * Declares an empty final class with no fields or methods.
 */
package com.solbeno.app.novel.read.utils.canvasrecorder.pools;

public final class CanvasPool {}
