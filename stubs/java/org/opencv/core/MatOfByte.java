package org.opencv.core;

/** Stand-in for OpenCV's byte matrix: Imgcodecs' stand-in never fills it, so it stays empty. */
public class MatOfByte extends Mat {

    public byte[] toArray() {
        return new byte[0];
    }
}
