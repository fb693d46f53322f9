package org.opencv.imgcodecs;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;

/**
 * Stand-in for OpenCV's image codecs. The Mat stand-in holds no pixels, so encoding gives no
 * bytes and answers false, as encoding an empty image does.
 */
public class Imgcodecs {

    public static boolean imencode(String ext, Mat img, MatOfByte buf) {
        return false;
    }
}
