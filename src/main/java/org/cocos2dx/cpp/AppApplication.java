/*
 * Application subclass whose only addition is the multidex support inherited from
 * MultiDexApplication; onCreate does nothing extra.
 */
package org.cocos2dx.cpp;

import android.support.multidex.MultiDexApplication;

public class AppApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
