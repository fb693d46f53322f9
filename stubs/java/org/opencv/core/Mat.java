package org.opencv.core;

/** Stand-in for OpenCV's image matrix (a native library, not here): an empty image. */
public class Mat {
}
