package ch.lorvoria.a_TKOFF_2_01;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
