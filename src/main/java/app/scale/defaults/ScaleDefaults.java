package app.scale.defaults;

import com.gl.glscale.scale.Scale;

/**
 * All three defaults ignore scale, and both checks always return false.
 */
public final class ScaleDefaults {

    /// 设置 YT 协议
    public static void defaultSetYTProtocol(Scale scale) { /* 什么都不做 */ }

    /// 使用 SDK 的类型进行解析
    public static boolean defaultUseSDKParse(Scale scale) { return false; }

    /// 默认皮重模式
    public static boolean defaultIsTareType(Scale scale) { return false; }

}
