// Stand-in for the FlycoTabLayout library's tab entry (not served by any registry here).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
