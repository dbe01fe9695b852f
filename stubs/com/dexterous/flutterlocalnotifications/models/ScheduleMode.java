// Stand-in for the flutter_local_notifications plugin's ScheduleMode (the constants this project maps to).
package com.dexterous.flutterlocalnotifications.models;

public enum ScheduleMode {
    exact, exactAllowWhileIdle
}
