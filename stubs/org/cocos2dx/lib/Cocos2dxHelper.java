/*
 * Stand-in for the Cocos2d-x engine's helper, which is not rebuilt: the game sets the flag once its
 * main frame is entered (in tests, the test sets it).
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static boolean hasEnterMainFrame = false;

    public static boolean nativeHasEnterMainFrame() {
        return hasEnterMainFrame;
    }
}
