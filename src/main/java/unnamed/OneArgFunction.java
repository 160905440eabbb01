package unnamed;

import kotlin.jvm.functions.Function1;

/** A callback taking one value, as the wallpaper grid's item click. */
public interface OneArgFunction extends Function1<Object, Object> {
}
