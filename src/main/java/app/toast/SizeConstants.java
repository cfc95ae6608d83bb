package app.toast;

/**
 * 尺寸常量类
 */
public class SizeConstants
{
    /**
     * 默认大小值
     */
    public static float defaultSize = 30.0f;
}
