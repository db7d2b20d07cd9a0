package info.velsatec.igofuseki;

/** Automatically generated file. Do not modify! */
public final class Manifest {
    /**
     * Generated permission name, built from the app package plus C2D_MESSAGE.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="info.velsatec.igofuseki.permission.C2D_MESSAGE";
    }
}
