package com.melraria.blinking.flashlight;

public final class Manifest {
    /**
     * Holds the flashlight permission name as a plain string constant.
     */
    public static final class permission {
        /**
		 * Allows access to the flashlight
		 */
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
    }
}
