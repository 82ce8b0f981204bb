// Stand-in for the host game's fighter wing roles (the ones the mod names).
package com.fs.starfarer.api.loading;

public enum WingRole {
    FIGHTER,
    BOMBER,
    INTERCEPTOR
}
