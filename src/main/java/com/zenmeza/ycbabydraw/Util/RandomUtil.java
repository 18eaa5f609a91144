package com.zenmeza.ycbabydraw.Util;

import java.util.Random;

public class RandomUtil {
    private static final Random mRandom = new Random();

    /** Random int in [min, max], both ends included. */
    public static int getRandomNum(int min, int max) {
        return min + mRandom.nextInt(max - min + 1);
    }
}
