package app.toast;

/**
 * 选择器结果回调接口
 * 用于处理选择器的选择结果回调
 */
public interface ResultCallback {
    /**
     * 当选择器完成选择时被调用
     * 
     * @param id1 第一个选择结果
     * @param id2 第二个选择结果（可能为null，根据选择器类型而定）
     * 
     * @note 返回的数据类型取决于具体实现，可能是String、Integer、Double等类型
     */
    void onResult(Object id1, Object id2);
}
