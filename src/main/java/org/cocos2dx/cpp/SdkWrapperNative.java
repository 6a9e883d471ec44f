/*
 * Declares an empty package-private class with no fields or methods.
 */
package org.cocos2dx.cpp;

class SdkWrapperNative {
}
