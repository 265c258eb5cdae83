/*
 * Stand-in for the Cocos2d-x engine's renderer. No GL runs here, so it draws nothing.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
}
