package com.evsatro.gifmaker;

/** Permission information for the entire application */
public final class Manifest {

    /** Subclass containing permission string constants */
    public static final class permission {

        /** This application's permissions */
        public static final String C2D_MESSAGE = "com.appdoctor.videotogif.gifmaker.permission.C2D_MESSAGE";
    }
}
