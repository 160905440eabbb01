package unnamed;

import kotlin.jvm.functions.Function2;

/** A callback taking two values, as the wallpaper grid's favourite toggle (wallpaper, new flag). */
public interface TwoArgFunction extends Function2<Object, Object, Object> {
}
